package main;

import org.bukkit.entity.Player;

/**
 * The permissions of the plugin
 *
 */
public class Permission {

	/**
	 * Is the player an admin of the arenas (declared in plugin.yml, default op)
	 * 
	 * @param p the player
	 * @return boolean if admin or not
	 * 
	 * @requires p != null
	 * 
	 */
	public static boolean isAdmin(Player p) {
		return p.hasPermission("1vs1.admin");
	}

}
