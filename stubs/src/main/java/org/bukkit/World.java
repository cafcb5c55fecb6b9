/* Stand-in for Bukkit's World (not Bukkit): a name and the blocks placed in it. */
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

public class World {
	private final String name;
	/** blocks by "x y z": an empty array for a plain block, four lines for a sign */
	public final Map<String, String[]> blocks = new HashMap<>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	@Override
	public String toString() {
		return name;
	}
}
