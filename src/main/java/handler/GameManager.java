package handler;

import java.util.HashMap;
import java.util.Map;

import main.FileManager;
import main.Main;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Handles the whole variety of arena games 
 *
 */
public class GameManager {

	//stands for Integer: ID and Player[0]: First Player
	public static Map<Integer, Player[]> queue = new HashMap<>();

	/**
	 * Adds a player to a queue or starts a match
	 * 
	 * @param id stands for the map id
	 * @param p the player to add to the queue
	 * 
	 * @requires id != null, p != null
	 * 
	 */
	public static void setQueue(Integer id, Player p) {
		//if its not waiting in a queue
		if(!(hasQueue(id))) {
			//new array, queued player and language-based messages
			Player[] pa = new Player[2];
			// Only slot 0 is filled while waiting. Slot 1 stays null, so the queue lookups compare
			// p against null there.
			pa[0] = p;
			if(FileManager.isEnglish()) {
				p.sendMessage(FileManager.getPrefix() + "You have been put in the queue of the arena " + FileManager.getMapName(id) + ".");
			} else {
				p.sendMessage(FileManager.getPrefix() + "Du wurdest in die Warteschlange der Map " + FileManager.getMapName(id) + " hinzugefügt.");
			}
			//add to the queue
			queue.put(id, pa);
		} else {
			
			//if one waits already
			Player[] pa = queue.get(id);
			//a message to both players + language-based
			if(FileManager.isEnglish()) {
				p.sendMessage(FileManager.getPrefix() + "You have been put in the queue of the arena " + FileManager.getMapName(id) + ".");
				pa[0].sendMessage(FileManager.getPrefix() + "A player entered your queue!");
			} else {
				p.sendMessage(FileManager.getPrefix() + "Du wurdest in die Warteschlange der Map " + FileManager.getMapName(id) + " hinzugefügt.");
				pa[0].sendMessage(FileManager.getPrefix() + "Ein Spieler hat deine Warteschlange betreten!");
			}
			//start the match and remove the queue
			startGame(id, pa[0], p);
			// The queue entry is removed only after the fight is registered. From then on hasQueue
			// is false and isInGame is true for this id.
			queue.remove(id);
		}
	}

	/**
	 * Is a player waiting inside of a queue of any arena?
	 * 
	 * @param p the player
	 * @return boolean if is waiting or not
	 * 
	 * @requires p != null
	 * 
	 */
	public static boolean isInAQueue(Player p) {
		//loop through all map ids
		for(Integer i : queue.keySet()) {
			//get the first players
			Player[] pa = queue.get(i);
			// The non-short-circuit | evaluates both comparisons. Players are matched by identity,
			// not equals.
			boolean onQueue = pa[0] == p | pa[1] == p;
			if(onQueue) {
				return true;
			}
		}
		//not found, so false
		return false;
	}
	
	/**
	 * Active leavement from a queue
	 * 
	 * @param p the player
	 * 
	 * @requires p != null
	 * 
	 */
	public static void leaveQueue(Player p) {
		if(isInAQueue(p)) {
			Integer id = getQueue(p);
			// This removes the whole entry for the arena. With one waiting player, that empties
			// the arena's queue.
			queue.remove(id);
		}
	}
	
	/**
	 * Gets the id of the arena to a player
	 * 
	 * @param p the player
	 * @return the integer of the map id
	 * 
	 * @requires p != null
	 * 
	 */
	public static Integer getQueue(Player p) {
		//loops through every map
		for(Integer i : queue.keySet()) {
			//gets the map id and the two players in the map id's array
			Player[] pa = queue.get(i);
			//evaluation if the player is in the queue and returns the id
			boolean onQueue = pa[0] == p | pa[1] == p;
			if(onQueue) {
				return i;
			}
		}
		//returns null-integer if player is not in a queue
		return null;
	}

	/**
	 * Checks if the map has a waiting queue
	 * 
	 * @param id the map id
	 * @return boolean if a player is waiting or not
	 * 
	 * @requires id != null
	 * 
	 */
	public static boolean hasQueue(Integer id) {
		//Contains the id a queue?
		return queue.containsKey(id);
	}	

	//public map for running fights: id stands for map id, the player array for the two corresponding players
	public static Map<Integer, Player[]> fight = new HashMap<>();

	/**
	 * Starts a game in a specific arena
	 * 
	 * @param id the map id
	 * @param p1 the first player
	 * @param p2 the second player
	 * 
	 * @requires id != null, EXISTING!, p1 != null, p2 != null
	 * 
	 */
	public static void startGame(Integer id, Player p1, Player p2) {
		//create a new array for the fight with two new players
		Player[] pa = new Player[2];
		// Slot order decides the spawn: pa[0] is sent to the first location and pa[1] to the
		// second.
		pa[0] = p1;
		pa[1] = p2;
		//put the new array in the public map
		fight.put(id, pa);
		//save all inventories
		EquipmentManager.save(p1);
		// Inventories are saved before the countdown, so the restore calls on leaving or death
		// bring them back.
		EquipmentManager.save(p2);
		//start countdown
		startCountdown(id, p1, p2);
	}

	/**
	 * Starts/init a countdown for a fight to begin
	 * 
	 * @param id the map id
	 * @param p1 the first player
	 * @param p2 the second player
	 * 
	 * @requires id != null, EXISTING!, p1 != null, p2 != null
	 * 
	 */
	public static void startCountdown(final Integer id, final Player p1, final Player p2) {
		//creates a new runnable
		new BukkitRunnable() {
			//countdowns start
			Integer countdown = 5;

			@Override
			public void run() {
				// The task is scheduled with delay 0 and period 20. The runs at ticks 0, 20, 40,
				// 60 and 80 announce 5 down to 1, and the run at tick 100 starts the fight and
				// cancels the task. If the fight is gone, fight.get returns null and the exception
				// cancels it too, as does another fight on this id.
				try {
					//gets the first player and matchs it to our player
					Player[] pa = GameManager.fight.get(id);
					// The fight may end during the countdown. Messages and the teleport happen
					// only while this id still holds the same first player.
					if(pa[0] == p1) {
						//if there are seconds remaining
						if(countdown > 0) {
							//sends a message to both players and language-based
							if(FileManager.isEnglish()) {
								p1.sendMessage(FileManager.getPrefix() + "The fight against " + p2.getName() + " is starting in " + countdown + " seconds!");
								p2.sendMessage(FileManager.getPrefix() + "The fight against " + p1.getName() + " is starting in " + countdown + " seconds!");
							} else {
								p1.sendMessage(FileManager.getPrefix() + "Der Kampf gegen " + p2.getName() + " beginnt in " + countdown + " Sekunden!");
								p2.sendMessage(FileManager.getPrefix() + "Der Kampf gegen " + p1.getName() + " beginnt in " + countdown + " Sekunden!");
							}
							//countdown decreases
							countdown--;
						} else {
							//only if the countdown is at 0
							if(countdown == 0) {
								//sends a message to both players and language-based
								if(FileManager.isEnglish()) {
									p1.sendMessage(FileManager.getPrefix() + "The fight against " + p2.getName() + " is starting NOW!");
									p2.sendMessage(FileManager.getPrefix() + "The fight against " + p1.getName() + " is starting NOW!");
								} else {
									p1.sendMessage(FileManager.getPrefix() + "Der Kampf gegen " + p2.getName() + " beginnt JETZT!");
									p2.sendMessage(FileManager.getPrefix() + "Der Kampf gegen " + p1.getName() + " beginnt JETZT!");
								}
								//teleports the players to their location and resets their inventory
								teleportPlayers(id, p1, p2);
								EquipmentManager.setInventory(p1);
								EquipmentManager.setInventory(p2);
								//stops the countdown
								countdown = -1;
								cancel();
							}
						}
					} else {
						cancel();
					}
					//exceptions
				} catch(Exception e) { cancel(); }
			}
		}.runTaskTimer(Main.instance, 0, 20);
	}

	/**
	 * Gets the first player of the fight
	 * @param id the map id
	 * @return the playerobject of the first player requester
	 * 
	 * @requires id != null, EXISTING
	 * 
	 */
	public static Player getP1(Integer id) {
		//if theres an existing map id in the fight list
		if(isInGame(id)) {
			// Returns null when no fight runs on that id.
			Player[] pa = fight.get(id);
			return pa[0];
		}
		return null;
	}

	/**
	 * Gets the second player of the fight
	 * @param id the map id
	 * @return the playerobject of the second player requester
	 * 
	 * @requires id != null, EXISTING
	 * 
	 */
	public static Player getP2(Integer id) {
		//if theres an existing map id in the fight list
		if(isInGame(id)) {
			Player[] pa = fight.get(id);
			return pa[1];
		}
		return null;
	}

	/**
	 * teleports two players to their arena location
	 * @param id the map id
	 * @param p1 the first player
	 * @param p2 the second player
	 * 
	 * @requires id != null, EXISTING, p1 != null, p2 != null
	 * 
	 */
	private static void teleportPlayers(Integer id, Player p1, Player p2) {
		//teleport
		p1.teleport(FileManager.getFirstLocation(id));
		// Full health, full food (20 each) and survival mode are set after the teleport, so both
		// fighters start on equal terms.
		p2.teleport(FileManager.getSecondLocation(id));
		//set health
		p1.setHealth(20);
		p2.setHealth(20);
		//set food level
		p1.setFoodLevel(20);
		p2.setFoodLevel(20);
		//set game mode
		p1.setGameMode(GameMode.SURVIVAL);
		p2.setGameMode(GameMode.SURVIVAL);
	}
	
	/**
	 * Is the player in an arena fight
	 * 
	 * @param p the player
	 * @return player in a fight or not
	 * 
	 * @requires p != null
	 * 
	 */
	public static boolean isInAGame(Player p) {
		//loop through all map ids
		for(Integer i : fight.keySet()) {
			//the two players of the fight
			Player[] pa = fight.get(i);
			// A player is found in either slot. The first matching arena id wins.
			boolean inGame = pa[0] == p | pa[1] == p;
			if(inGame) {
				return true;
			}
		}
		//returns false if player is not having a fight yet
		return false;
	}
	
	/**
	 * Leaves a player from a fight
	 * 
	 * @param p the player
	 * 
	 * @requires p != null
	 * 
	 */
	public static void leaveGame(Player p) {
		if(isInAGame(p)) {
			//gets the two players of the fight
			Player[] pa = fight.get(getGame(p));
			Player p1 = pa[0];
			Player p2 = pa[1];
			//teleports to lobby
			p1.teleport(FileManager.getLobby());
			p2.teleport(FileManager.getLobby());
			EquipmentManager.restore(p1);
			EquipmentManager.restore(p2);
			//removes the match from the list
			fight.remove(getGame(p));
		}
	}
	
	/**
	 * Returns the id of the game where the player is located
	 * 
	 * @param p the player
	 * @return the id if it has a fight, or null if not
	 * 
	 * @requires p != null
	 * 
	 */
	public static Integer getGame(Player p) {
		//loops through all map id's
		for(Integer i : fight.keySet()) {
			//the players on the field
			Player[] pa = fight.get(i);
			//if one matches our player
			boolean inGame = pa[0] == p | pa[1] == p;
			if(inGame) {
				//the distinct id
				return i;
			}
		}
		//if the player is not having any fight yet
		return null;
	}
	
	/**
	 * Get the opponent number of the array position
	 * 
	 * @param p the player
	 * @return 0 if the opponent is player 1, 1 if its player 2
	 * 
	 * @requires p != null, exists
	 * 
	 */
	public static Integer getOpponentID(Player p) {
		//loop through each map id
		for(Integer i : fight.keySet()) {
			// p in slot 0 gives 1 and p in slot 1 gives 0. It returns null if p is in no fight.
			Player[] pa = fight.get(i);
			//is the player in my arena fight?
			if(pa[0] == p) {
				//the opponent of the first player
				return 1;
			} else {
				//if the second player matches
				if(pa[1] == p) {
					//the opponent of the second player
					return 0;
				}
			} 
		}
		//returns null if the player is not meant to be listed here
		return null;
	}
	
	/**
	 * Checks if a map has a running fight
	 * 
	 * @param id the map id
	 * @return boolean if running or not
	 * 
	 * @requires id != null, exists
	 * 
	 */
	public static boolean isInGame(Integer id) {
		// Only running fights count here. A waiting queue does not.
		return fight.containsKey(id);
	}

}
