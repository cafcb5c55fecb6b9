/* Stand-in for Bukkit's GameMode (not Bukkit). */
package org.bukkit;

public enum GameMode { SURVIVAL, CREATIVE }
