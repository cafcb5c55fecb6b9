/* Stand-in for Bukkit's Sign (not Bukkit): a copy of a sign's lines, written back by update(). */
package org.bukkit.block;

public class Sign extends BlockState {
	private final Block block;
	private final String[] lines;

	Sign(Block block, String[] lines) {
		this.block = block;
		this.lines = lines;
	}

	public String getLine(int index) {
		return lines[index];
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}

	public boolean update() {
		block.set(lines.clone());
		return true;
	}
}
