/* Stand-in for Bukkit's Block (not Bukkit): a place in a world; its content lives in World.blocks. */
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.World;

public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	/** a fresh copy each call: a Sign where the block is a sign */
	public BlockState getState() {
		String[] lines = get();
		return lines != null && lines.length == 4 ? new Sign(this, lines.clone()) : new BlockState();
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	/** null for air, no lines for a plain block, four for a sign */
	public String[] get() {
		return world.blocks.get(key());
	}

	public void set(String[] lines) {
		if (lines == null) world.blocks.remove(key());
		else world.blocks.put(key(), lines);
	}

	private String key() {
		return x + " " + y + " " + z;
	}
}
