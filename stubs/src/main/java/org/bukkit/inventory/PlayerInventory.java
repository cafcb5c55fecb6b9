/* Stand-in for Bukkit's PlayerInventory (not Bukkit): 36 slots and 4 armour slots, boots first. */
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PlayerInventory {
	private ItemStack[] contents = new ItemStack[36];
	private ItemStack[] armor = new ItemStack[4];

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setContents(ItemStack[] items) {
		contents = items.clone();
	}

	public ItemStack[] getArmorContents() {
		return armor.clone();
	}

	public void setArmorContents(ItemStack[] items) {
		armor = items.clone();
	}

	/** empties the slots and the armour */
	public void clear() {
		contents = new ItemStack[36];
		armor = new ItemStack[4];
	}

	/** each item into the first empty slot */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) contents[Arrays.asList(contents).indexOf(null)] = item;
	}

	/** the items, then the armour, without empty slots */
	public Stream<ItemStack> items() {
		return Stream.concat(Arrays.stream(contents), Arrays.stream(armor)).filter(Objects::nonNull);
	}

	@Override
	public String toString() {
		return "inventory " + list(contents) + ", armour " + list(armor);
	}

	private static String list(ItemStack[] items) {
		return Arrays.stream(items).filter(Objects::nonNull).map(String::valueOf).collect(Collectors.joining(", ", "[", "]"));
	}
}
