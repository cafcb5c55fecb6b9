/* Stand-in for Bukkit's ChatColor (not Bukkit). */
package org.bukkit;

public class ChatColor {
	/** the text without its colour and format codes */
	public static String stripColor(String text) {
		return text == null ? null : text.replaceAll("(?i)§[0-9a-fk-or]", "");
	}
}
