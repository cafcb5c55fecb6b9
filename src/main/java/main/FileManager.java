package main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Handles the settings, the maps, their spawns and the lobby in config.yml
 *
 */
public class FileManager {

	//statics, the file and its manager
	private static File file;
	private static FileConfiguration cfg;

	/**
	 * Loads the file of the running plugin and saves it with the defaults
	 */
	public static void setup() {
		file = new File(Main.instance.getDataFolder(), "config.yml");
		cfg = YamlConfiguration.loadConfiguration(file);
		//"en" for English, anything else for German
		cfg.addDefault("language", "en");
		//at most 15 characters: it is the first line of each status sign
		cfg.addDefault("prefix", "§8[§c1vs1§8] ");
		cfg.addDefault("mapcount", 0);
		cfg.options().copyDefaults(true);
		cfg.options().header("|| CONFIGURATION OF 1VS1 BY SAMPLEDEV ||\nlanguage: en for English, anything else for German");
		saveConfig();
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

	public static boolean isEnglish() {
		return cfg.getString("language").equalsIgnoreCase("en");
	}

	/**
	 * The chat prefix, cut to the 15 characters of a sign line
	 */
	public static String getPrefix() {
		String prefix = cfg.getString("prefix");
		return prefix.length() > 15 ? prefix.substring(0, 15) : prefix;
	}

	public static int getMapCount() {
		return cfg.getInt("mapcount");
	}

	public static void setMapCount(int count) {
		cfg.set("mapcount", count);
		saveConfig();
	}

	/**
	 * Adds a map under its name and its id
	 * 
	 * @param name the map name
	 * @param id the map id
	 * 
	 * @requires name != null
	 * 
	 */
	public static void setMap(String name, int id) {
		cfg.set("maps." + name, id);
		cfg.set("arena." + id + ".name", name);
		saveConfig();
	}

	/**
	 * Gets the id of a map
	 * 
	 * @param name the map name
	 * @return the id, or null if no map has this name
	 * 
	 */
	public static Integer getMapID(String name) {
		return cfg.get("maps." + name) == null ? null : cfg.getInt("maps." + name);
	}

	/**
	 * Gets the name of a map
	 * 
	 * @param id the map id
	 * @return the name, or null if no map has this id
	 * 
	 */
	public static String getMapName(Integer id) {
		return cfg.getString("arena." + id + ".name");
	}

	public static boolean isMapExisting(String name) {
		return getMapID(name) != null;
	}

	public static boolean isMapExisting(Integer id) {
		return getMapName(id) != null;
	}

	//the spawns of the maps, where the admin stands
	public static void setFirstLocation(Player p, String name) {
		setLocation("arena." + getMapID(name) + ".first", p.getLocation());
	}

	public static void setSecondLocation(Player p, String name) {
		setLocation("arena." + getMapID(name) + ".second", p.getLocation());
	}

	public static Location getFirstLocation(Integer id) {
		return getLocation("arena." + id + ".first");
	}

	public static Location getSecondLocation(Integer id) {
		return getLocation("arena." + id + ".second");
	}

	//the lobby, where the fighters go after a fight
	public static void setLobby(Player p) {
		setLocation("lobby", p.getLocation());
	}

	public static Location getLobby() {
		return getLocation("lobby");
	}

	/**
	 * Stores a location with its world, coordinates and view
	 * 
	 * @param path the path in the configuration
	 * @param loc the location
	 * 
	 */
	private static void setLocation(String path, Location loc) {
		cfg.set(path + ".w", loc.getWorld().getName());
		cfg.set(path + ".x", loc.getX());
		cfg.set(path + ".y", loc.getY());
		cfg.set(path + ".z", loc.getZ());
		cfg.set(path + ".yaw", loc.getYaw());
		cfg.set(path + ".pitch", loc.getPitch());
		saveConfig();
	}

	private static Location getLocation(String path) {
		return new Location(Bukkit.getWorld(cfg.getString(path + ".w")), cfg.getDouble(path + ".x"), cfg.getDouble(path + ".y"),
				cfg.getDouble(path + ".z"), (float) cfg.getDouble(path + ".yaw"), (float) cfg.getDouble(path + ".pitch"));
	}

}
