/* Stand-in for Bukkit's Cancellable (not Bukkit). */
package org.bukkit.event;

public interface Cancellable {
	boolean isCancelled();

	void setCancelled(boolean cancel);
}
