/* Stand-in for Bukkit's Material (not Bukkit): the fight kit's items and a few more. */
package org.bukkit;

public enum Material { IRON_SWORD, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS, DIAMOND, BREAD, STONE }
