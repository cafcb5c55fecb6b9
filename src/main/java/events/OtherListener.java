package events;

import handler.EquipmentManager;
import handler.GameManager;

import main.FileManager;
import main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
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
	
	
	
}
