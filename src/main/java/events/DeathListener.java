package events;

import handler.EquipmentManager;
import handler.GameManager;

import main.FileManager;
import main.Main;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * If a player die in an arena
 *
 */
public class DeathListener implements Listener {

	//Constructor: Register events
	public DeathListener() {
		Main.instance.getServer().getPluginManager().registerEvents(this, Main.instance);
	}
	
	//If a player die: Good bye!
	@EventHandler
	public void onDeath(PlayerDeathEvent e) {
		Player p = e.getEntity();
		if(GameManager.isInAGame(p)) {
			
			//the arena, both fighters and the opponent's index
			Integer id = GameManager.getGame(p);
			final Player[] pa = GameManager.fight.get(id);
			// This is an index into pa, not an arena id. It is 1 when p sits in slot 0 and 0 when
			// p sits in slot 1.
			Integer enemy = GameManager.getOpponentID(p);
			
			//no death message, no exp, no drops
			e.setDeathMessage(null);
			// The death message, experience and drops are removed, so nothing of the fighter's
			// inventory lands in the arena.
			e.setDroppedExp(0);
			e.getDrops().clear();
			
			//broadcasts a message
			if(FileManager.isEnglish()) {
				Bukkit.broadcastMessage(FileManager.getPrefix() + pa[enemy].getName() + " won in the arena " + FileManager.getMapName(id) + " against " + p.getName() + "!");
			} else {
				Bukkit.broadcastMessage(FileManager.getPrefix() + "Der Spieler " + pa[enemy].getName() + " hat in der Arena " + FileManager.getMapName(id) + " gegen " + p.getName() + " gewonnen!");
			}
			
			//both players leave the fight
			GameManager.leaveGame(p);
			// The first leaveGame already teleports and restores both fighters and removes the
			// fight, so this call finds no fight and does nothing. pa and enemy were read earlier
			// and stay usable.
			GameManager.leaveGame(pa[enemy]);
			
			//sends a message to the player
			if(FileManager.isEnglish()) {
				p.sendMessage(FileManager.getPrefix() + p.getName() + " left the fight!");
				pa[enemy].sendMessage(FileManager.getPrefix() + p.getName() + " left the fight!");
			} else {
				p.sendMessage(FileManager.getPrefix() + p.getName() + " hat den Kampf verlassen!");
				pa[enemy].sendMessage(FileManager.getPrefix() + p.getName() + " hat den Kampf verlassen!");
			}
			
			//respawn + tp to the lobby by a runnable
			p.spigot().respawn();
			// This runs 35 ticks later (1.75 seconds at 20 ticks per second), after the respawn.
			// It then teleports and restores both players once more.
			new BukkitRunnable() {
				
				@Override
				public void run() {
					p.teleport(FileManager.getLobby());
					pa[enemy].teleport(FileManager.getLobby());
					EquipmentManager.restore(p);
					EquipmentManager.restore(pa[enemy]);
				}
			}.runTaskLater(Main.instance, 35);
		}
	}
	
	
	
}
