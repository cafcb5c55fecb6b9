package events;

import handler.EquipmentManager;
import handler.GameManager;

import main.FileManager;
import main.Main;
import main.Permission;

import org.bukkit.ChatColor;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;

/**
 * All other tiny events 
 *
 */
public class OtherListener implements Listener {

	//Constructor: Register events
	public OtherListener() {
		Main.instance.getServer().getPluginManager().registerEvents(this, Main.instance);
	}

	//Deny drops
	@EventHandler
	public void onDrop(PlayerDropItemEvent e) {
		// The drop, pickup and block rules apply only while the player is in a running fight. A
		// player who is only waiting in a queue is not affected.
		if(GameManager.isInAGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}
	
	//Deny pick ups
	@EventHandler
	public void onPickup(PlayerPickupItemEvent e) {
		if(GameManager.isInAGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	//Deny block break events
	@EventHandler
	public void onBreak(BlockBreakEvent e) {
		if(GameManager.isInAGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	//Deny block place events
	@EventHandler
	public void onPlace(BlockPlaceEvent e) {
		if(GameManager.isInAGame(e.getPlayer())) {
			e.setCancelled(true);
		}
	}

	//Quit event if a player is in a fight: Leave!
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		if(GameManager.isInAGame(p)) {
			//the arena, the opponent's index and both fighters
			Integer id = GameManager.getGame(p);
			// The id, opponent index and array must all be read before the fight entry is removed
			// at the end.
			Integer enemy = GameManager.getOpponentID(p);
			Player[] pa = GameManager.fight.get(id);
			//handle it
			pa[enemy].teleport(FileManager.getLobby());
			//message
			if(FileManager.isEnglish()) {
				pa[enemy].sendMessage(FileManager.getPrefix() + p.getName() + " left the fight!");
			} else {
				pa[enemy].sendMessage(FileManager.getPrefix() + p.getName() + " hat den Kampf verlassen!");
			}
			//inventory
			EquipmentManager.restore(pa[enemy]);
			// The leaving player is also teleported and restored here, so the saved inventory is
			// put back before the quit completes.
			p.teleport(FileManager.getLobby());
			EquipmentManager.restore(p);
			//removes from list
			GameManager.fight.remove(id);
		}
		
	}

	//Right clicks on arena signs: make a join sign a status sign, join from a status sign, leave from a leave sign
	@EventHandler
	public void onSignClick(PlayerInteractEvent e) {
		if(e.getAction() == Action.RIGHT_CLICK_BLOCK && e.getClickedBlock().getState() instanceof Sign) {
			Player p = e.getPlayer();
			Sign s = (Sign) e.getClickedBlock().getState();
			if(s.getLine(0).equals("1vs1j")) {
				//admins only, as the admin subcommands
				if(!Permission.isAdmin(p)) return;
				if(FileManager.isMapExisting(s.getLine(1))) {
					SignHandler.addSign(e.getClickedBlock().getLocation(), FileManager.getMapID(s.getLine(1)));
				} else {
					if(FileManager.isEnglish()) {
						p.sendMessage(FileManager.getPrefix() + "This map doesnt exist!");
					} else {
						p.sendMessage(FileManager.getPrefix() + "Diese Map existiert nicht!");
					}
				}
			} else if(s.getLine(0).equals(FileManager.getPrefix())) {
				//a status sign: join its map as /1vs1 join does
				p.performCommand("1vs1 join " + ChatColor.stripColor(s.getLine(1)));
			} else if(s.getLine(0).equals("1vs1l")) {
				p.performCommand("1vs1 leave");
			}
		}
	}

}
