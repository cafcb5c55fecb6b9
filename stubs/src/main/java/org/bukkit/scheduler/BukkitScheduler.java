/* Stand-in for Bukkit's scheduler (not Bukkit): counts ticks, 20 a second; tick(n) runs them. */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static class Task {
		Plugin plugin;
		Runnable runnable;
		long next, period;
	}

	private final List<Task> tasks = new ArrayList<>();
	private long tick;

	/** first runs delay ticks on (0: the next tick), then every period ticks if period > 0 */
	public void runTask(Plugin plugin, Runnable runnable, long delay, long period) {
		Task t = new Task();
		t.plugin = plugin;
		t.runnable = runnable;
		t.next = tick + Math.max(delay, 1);
		t.period = period;
		tasks.add(t);
	}

	public void cancelTasks(Plugin plugin) {
		tasks.removeIf(t -> t.plugin == plugin);
	}

	public void cancel(Runnable runnable) {
		tasks.removeIf(t -> t.runnable == runnable);
	}

	public void tick(int count) {
		for (int i = 0; i < count; i++) {
			tick++;
			for (Task t : new ArrayList<>(tasks)) {
				if (t.next != tick || !tasks.contains(t)) continue;
				if (t.period > 0) t.next += t.period;
				else tasks.remove(t);
				try {
					t.runnable.run();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
