/* Stand-in for Bukkit's static entry point (not Bukkit): hands on to the stand-in Server. */
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitScheduler;

public class Bukkit {
	public static Server server;

	public static BukkitScheduler getScheduler() {
		return server.scheduler;
	}

	public static void broadcastMessage(String message) {
		for (Player p : server.players.values()) p.sendMessage(message);
	}

	/** null for an unknown world */
	public static World getWorld(String name) {
		return server.worlds.get(name);
	}
}
