package events;

import handler.GameManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import main.FileManager;
import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Handles the creation and management of the arena status signs
 *
 */
public class SignHandler {

	//statics, the file and its manager
	private static File file = new File(Main.instance.getDataFolder(), "signs.yml");
	/**
	 * The file is read once when the class initializes. A missing file gives an empty
	 * configuration.
	 */
	private static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	//sign locations mapped to their arena ids
	private static Map<Location, Integer> signs = new HashMap<Location, Integer>();

	/**
	 * Adds a sign to the configuration
	 * 
	 * @param loc the location of the block
	 * @param id the fight id
	 * 
	 * @requires loc != null, id != null
	 * 
	 */
	public static void addSign(Location loc, Integer id) {
		cfg.options().copyDefaults(true);
		cfg.options().header("|| SIGN CONFIGURATION OF 1VS1 BY SAMPLEDEV ||");
		
		// Keys are the arena id plus a suffix, e.g. id 3 gives 3.w, 3.x, 3.y and 3.z. A second
		// sign for the same id overwrites the first.
		cfg.set(id + ".w", loc.getWorld().getName());
		cfg.set(id + ".x", loc.getX());
		cfg.set(id + ".y", loc.getY());
		cfg.set(id + ".z", loc.getZ());
		
		saveConfig();
		loadSigns();
		Main.instance.getServer().getPluginManager().disablePlugin(Main.instance);
		Main.instance.getServer().getPluginManager().enablePlugin(Main.instance);
	}
	
	/**
	 * Loads every signs
	 */
	public static void loadSigns() {
		// Only ids 0 to 98 are scanned. A sign loads only if both its arena and its world entry
		// exist. Location compares world and coordinates, so loading again overwrites equal keys
		// instead of adding duplicates.
		for(int i = 0; i < 99; i++) {
			if(FileManager.isMapExisting(i) && (isSignExisting(i))) {
				String world = cfg.getString(i + ".w");
				// Bukkit.getWorld returns null for an unknown or unloaded world name; such a sign
				// stays in the file and is skipped until a later load finds its world.
				World w = Bukkit.getWorld(world);
				double x = cfg.getDouble(i + ".x");
				double y = cfg.getDouble(i + ".y");
				double z = cfg.getDouble(i + ".z");
				if(w != null) signs.put(new Location(w, x, y, z), i);
			}
		}
	}
	
	/**
	 * Saves the configuration
	 */
	private static void saveConfig() {
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * is the sign for an arena existing
	 * 
	 * @param id the fight id
	 * @return boolean if exists or not
	 * 
	 * @requires id != null
	 * 
	 */
	public static boolean isSignExisting(Integer id) {
		// A world name stored as a string marks a sign as set for that id.
		return cfg.isString(id + ".w");
	}
	
	/**
	 * Starts the listener for the signs
	 */
	public static void startSignListener() {
		new BukkitRunnable() {
			
			@Override
			public void run() {
				//every registered sign location with its arena id
				for(Location loc : signs.keySet()) {
					Integer id = signs.get(loc);
					String name = FileManager.getMapName(id);
					
					//if the block is a sign
					if(loc.getBlock().getState() instanceof Sign) {
						//the sign and lines
						Sign s = (Sign) loc.getBlock().getState();
						s.setLine(0, FileManager.getPrefix());
						s.setLine(1, "§b" + name);
						
						//language handling
						if(FileManager.isEnglish()) {
							// A running fight takes priority over a waiting queue on the third
							// line.
							if(GameManager.isInGame(id)) {
								s.setLine(2, "§cInGame");
							} else {
								if(GameManager.hasQueue(id)) {
									s.setLine(2, "§aQueue");
								} else {
									s.setLine(2, "§eAt-rest");
								}
							}
						} else {
							if(GameManager.isInGame(id)) {
								s.setLine(2, "§cIm Kampf");
							} else {
								if(GameManager.hasQueue(id)) {
									s.setLine(2, "§aWarteschlange");
								} else {
									s.setLine(2, "§eLeerlauf");
								}
							}
						}

						// getState returns a copy of the block, so the new lines reach the block
						// only through update().
						s.update();
					}
				}
			}
		}.runTaskTimer(Main.instance, 20, 7);
	}
	
}
