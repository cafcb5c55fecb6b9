package handler;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Saves the inventories of the fighters, gives the fight kit and gives them back
 *
 */
public class EquipmentManager {

	//stands for Player: the saved inventory[0] and armour[1]
	private static Map<Player, ItemStack[][]> saved = new HashMap<>();

	/**
	 * Keeps a copy of the inventory and the armour
	 * 
	 * @param p the player
	 * 
	 * @requires p != null
	 * 
	 */
	public static void save(Player p) {
		saved.put(p, new ItemStack[][] { p.getInventory().getContents(), p.getInventory().getArmorContents() });
	}

	/**
	 * Empties inventory and armour and gives the fight kit: an iron sword and iron armour
	 * 
	 * @param p the player
	 * 
	 * @requires p != null
	 * 
	 */
	public static void setInventory(Player p) {
		p.getInventory().clear();
		p.getInventory().addItem(new ItemStack(Material.IRON_SWORD));
		//boots first, the helmet last
		p.getInventory().setArmorContents(new ItemStack[] { new ItemStack(Material.IRON_BOOTS), new ItemStack(Material.IRON_LEGGINGS),
				new ItemStack(Material.IRON_CHESTPLATE), new ItemStack(Material.IRON_HELMET) });
	}

	/**
	 * Puts the saved inventory and armour back; the copy stays, as a death restores twice
	 * 
	 * @param p the player
	 * 
	 * @requires p != null, saved before
	 * 
	 */
	public static void restore(Player p) {
		ItemStack[][] s = saved.get(p);
		p.getInventory().setContents(s[0]);
		p.getInventory().setArmorContents(s[1]);
	}

}
