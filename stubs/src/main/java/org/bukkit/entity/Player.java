/* Stand-in for Bukkit's Player (not Bukkit): prints what it receives and where it is teleported. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	/** every message received, in order */
	public final List<String> messages = new ArrayList<>();
	private Location location;
	private double health = 20;
	private int foodLevel = 20;
	private GameMode gameMode = GameMode.SURVIVAL;
	private boolean op;
	private final PlayerInventory inventory = new PlayerInventory();

	public Player(Server server, String name, Location location) {
		this.server = server;
		this.name = name;
		this.location = location;
	}

	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + message);
	}

	public boolean teleport(Location location) {
		this.location = location;
		System.out.println("[server] " + name + " -> " + location);
		return true;
	}

	public Location getLocation() {
		return location;
	}

	public double getHealth() {
		return health;
	}

	public void setHealth(double health) {
		this.health = health;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	/** every permission of the plug-in defaults to op */
	public boolean hasPermission(String permission) {
		return op;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	/** runs a command without the preprocess event, as the game does */
	public boolean performCommand(String command) {
		return server.dispatch(this, command);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public class Spigot {
		/** a dead player comes back at world 0 64 0 with health and food 20 */
		public void respawn() {
			if (health > 0) return;
			health = 20;
			foodLevel = 20;
			location = new Location(server.world("world"), 0, 64, 0);
		}
	}

	@Override
	public String toString() {
		return name + " at " + location + ", health " + health + ", food " + foodLevel + ", " + gameMode + ", " + inventory;
	}
}
