/* Stand-in for Bukkit's Plugin (not Bukkit). */
package org.bukkit.plugin;

public interface Plugin {
}
