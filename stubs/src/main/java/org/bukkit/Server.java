/* Stand-in for a Bukkit server (not Bukkit): loads the plug-in from plugin.yml, keeps worlds, players and ticks, and plays player actions. */
package org.bukkit;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
	public final Map<String, World> worlds = new HashMap<>();
	/** the online players by name */
	public final Map<String, Player> players = new LinkedHashMap<>();
	public final Map<String, PluginCommand> commands = new HashMap<>();
	public final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	/** the server's own world "world" is there from the start */
	public Server() {
		Bukkit.server = this;
		world("world");
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** creates and enables the main class that plugin.yml on the classpath names; its data folder is pluginsFolder/NAME */
	public JavaPlugin load(File pluginsFolder) throws ReflectiveOperationException {
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		if (description.get("commands") instanceof Map<?, ?> declared)
			for (Object name : declared.keySet()) commands.put(String.valueOf(name).toLowerCase(), new PluginCommand());
		JavaPlugin plugin = (JavaPlugin) Class.forName(String.valueOf(description.get("main"))).getDeclaredConstructor().newInstance();
		plugin.init(this, new File(pluginsFolder, String.valueOf(description.get("name"))));
		pluginManager.enablePlugin(plugin);
		return plugin;
	}

	/** a world is made when first named */
	public World world(String name) {
		return worlds.computeIfAbsent(name, World::new);
	}

	/** a player named for the first time joins at world 0 64 0 */
	public Player player(String name) {
		return players.computeIfAbsent(name, n -> new Player(this, n, new Location(world("world"), 0, 64, 0)));
	}

	/** a typed "/..." command: the preprocess event, then, unless cancelled, the command */
	public void chat(Player player, String message) {
		PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, message);
		pluginManager.callEvent(event);
		if (!event.isCancelled()) dispatch(player, message.substring(1));
	}

	public boolean dispatch(Player player, String commandLine) {
		String[] words = commandLine.split(" ");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			player.sendMessage("Unknown command.");
			return false;
		}
		try {
			return command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			player.sendMessage("An internal error occurred while attempting to perform this command");
			return false;
		}
	}

	/** fires a cancellable player event and prints whether the plug-in cancelled it; true if not */
	public boolean fire(PlayerEvent event) {
		pluginManager.callEvent(event);
		System.out.println("[server] " + event.getClass().getSimpleName() + (event.isCancelled() ? " cancelled" : " not cancelled"));
		return !event.isCancelled();
	}

	/** the death event with the inventory as drops; after it the inventory is emptied */
	public void die(Player player) {
		player.setHealth(0);
		PlayerDeathEvent event = new PlayerDeathEvent(player, player.getInventory().items().collect(Collectors.toList()), 0, player.getName() + " died");
		pluginManager.callEvent(event);
		if (event.getDeathMessage() != null) Bukkit.broadcastMessage(event.getDeathMessage());
		System.out.println("[server] " + player.getName() + " dropped " + event.getDrops());
		player.getInventory().clear();
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
	}
}
