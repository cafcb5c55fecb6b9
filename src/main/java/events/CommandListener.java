package events;

import handler.GameManager;

import main.FileManager;
import main.Main;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

/**
 * Cancels the execution of unallowed commands
 * 
 * @comment If a player is in a match and tries to execute a non-match command: Cancel it
 *
 */
public class CommandListener implements Listener {

	//Constructor: Register events
	public CommandListener() {
		Main.instance.getServer().getPluginManager().registerEvents(this, Main.instance);
	}

	//Cancels the execution, sends a message to the player
	@EventHandler
	public void onCommand(PlayerCommandPreprocessEvent e) {
		// Only the start of the raw message is compared, and the comparison is case-sensitive. Any
		// command beginning with "/1vs1" runs. Every other command is cancelled while the player
		// is in a fight.
		Player p = e.getPlayer();
		if(GameManager.isInAGame(p)) {
			if(!(e.getMessage().startsWith("/1vs1"))) {
				e.setCancelled(true);
				if(FileManager.isEnglish()) {
					p.sendMessage(FileManager.getPrefix() + "You cant do this inGame!");
				} else {
					p.sendMessage(FileManager.getPrefix() + "Du darfst in der Arena nur 1vs1 Commands ausführen!");
				}
			}
		}
	}
	
}
