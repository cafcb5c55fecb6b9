/* Stand-in for Bukkit's Listener (not Bukkit). */
package org.bukkit.event;

public interface Listener {
}
