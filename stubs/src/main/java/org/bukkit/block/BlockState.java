/* Stand-in for Bukkit's BlockState (not Bukkit): a copy of a block. */
package org.bukkit.block;

public class BlockState {
}
