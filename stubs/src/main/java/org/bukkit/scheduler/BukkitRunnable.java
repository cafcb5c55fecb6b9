/* Stand-in for Bukkit's BukkitRunnable (not Bukkit). */
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Scheduling twice or an early cancel don't throw, unlike Bukkit.
 */
public abstract class BukkitRunnable implements Runnable {
	public void runTaskLater(Plugin plugin, long delay) {
		Bukkit.getScheduler().runTask(plugin, this, delay, 0);
	}

	public void runTaskTimer(Plugin plugin, long delay, long period) {
		Bukkit.getScheduler().runTask(plugin, this, delay, period);
	}

	public void cancel() {
		Bukkit.getScheduler().cancel(this);
	}
}
