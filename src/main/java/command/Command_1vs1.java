/*
 * Handles the /1vs1 command for players. With no arguments it prints help, and admins also see the
 * map-setup and sign instructions. With one or two arguments it branches on the first argument to
 * leave, setlobby, join, addmap, setfirstspawn or setsecondspawn. Queue and fight state lives in
 * GameManager, which this code reads and updates; map data, the lobby, the message prefix and the
 * language switch come from FileManager. Each message exists in English and German, picked by
 * FileManager.isEnglish(), and admin-only subcommands are gated by Permission.isAdmin.
 */
package command;

import handler.GameManager;

import main.FileManager;
import main.Main;
import main.Permission;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Command_1vs1 implements CommandExecutor {

	/**
	 * Registers itself as the executor of "1vs1", so Main.instance must already be set when this
	 * runs. The command must also be declared in the plugin description, otherwise getCommand
	 * returns null.
	 */
	public Command_1vs1() {
		Main.instance.getCommand("1vs1").setExecutor(this);
	}
	
	/**
	 * Every path returns true, so Bukkit never prints the usage text. Argument counts above two
	 * and unknown subcommands do nothing and send no reply.
	 */
	@Override
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		// Console and command-block senders are ignored, because every branch needs a Player to
		// message, queue or read a position from.
		if(!(cs instanceof Player)) return true;
		Player p = (Player)cs;
		
		if(args.length == 0) {
			String pre = "§7";
			// Admins get the full help, including how to write join and leave signs; everyone else
			// only sees the join and leave commands.
			if(Permission.isAdmin(p)) {
				if(FileManager.isEnglish()) {
					p.sendMessage(FileManager.getPrefix() + "1vs1 ADMIN HELP");
					p.sendMessage(pre + "/1vs1 addmap <Mapname>");
					p.sendMessage(pre + "/1vs1 setfirstspawn <Mapname>");
					p.sendMessage(pre + "/1vs1 setsecondspawn <Mapname>");
					p.sendMessage(pre + "/1vs1 setlobby");
					p.sendMessage(FileManager.getPrefix() + "1vs1 SIGN HELP");
					p.sendMessage("§cJoin Sign:");
					p.sendMessage(pre + "1vs1j");
					p.sendMessage(pre + "<Mapname>");
					p.sendMessage("§cLeave Sign:");
					p.sendMessage(pre + "1vs1l");
					p.sendMessage("§4You have to right click the sign after placing!");
					p.sendMessage(FileManager.getPrefix() + "1vs1 PLAYER HELP");
					p.sendMessage(pre + "/1vs1 join <Mapname>");
					p.sendMessage(pre + "/1vs1 leave");
				} else {
					p.sendMessage(FileManager.getPrefix() + "1vs1 ADMIN HILFE");
					p.sendMessage(pre + "/1vs1 addmap <Mapname>");
					p.sendMessage(pre + "/1vs1 setfirstspawn <Mapname>");
					p.sendMessage(pre + "/1vs1 setsecondspawn <Mapname>");
					p.sendMessage(pre + "/1vs1 setlobby");
					p.sendMessage(FileManager.getPrefix() + "1vs1 SCHILDER HILFE");
					p.sendMessage("§cJoin Schild:");
					p.sendMessage(pre + "1vs1j");
					p.sendMessage(pre + "<Mapname>");
					p.sendMessage("§cLeave Schild:");
					p.sendMessage(pre + "1vs1l");
					p.sendMessage("§4Nach dem Setzen muss ein RECHTSKLICK auf das Schild ausgeführt werden!");
					p.sendMessage(FileManager.getPrefix() + "1vs1 SPIELER HILFE");
					p.sendMessage(pre + "/1vs1 join <Mapname>");
					p.sendMessage(pre + "/1vs1 leave");
				}
			} else {
				if(FileManager.isEnglish()) {
					p.sendMessage(FileManager.getPrefix() + "1vs1 PLAYER HELP");
					p.sendMessage(pre + "/1vs1 join <Mapname>");
					p.sendMessage(pre + "/1vs1 leave");
				} else {
					p.sendMessage(FileManager.getPrefix() + "1vs1 SPIELER HILFE");
					p.sendMessage(pre + "/1vs1 join <Mapname>");
					p.sendMessage(pre + "/1vs1 leave");
				}
			}
		} else if(args.length == 1) {
			if(args[0].equalsIgnoreCase("leave")) {
				// A running fight is checked before the queue, so a player who is fighting leaves
				// the fight rather than a queue.
				if(GameManager.isInAGame(p)) {
					// The opponent is told before leaveGame removes the fight.
					if(FileManager.isEnglish()) {
						p.sendMessage(FileManager.getPrefix() + "You left the fight!");
						p.sendMessage(FileManager.getPrefix() + p.getName() + " left the fight!");
						// fight maps a game to an array of its players; getOpponentID gives the
						// array slot of the other player. This lookup must run before leaveGame,
						// while the game entry still exists.
						GameManager.fight.get(GameManager.getGame(p))[GameManager.getOpponentID(p)].sendMessage(FileManager.getPrefix() + p.getName() + " left the fight!");
						GameManager.leaveGame(p);
					} else {
						p.sendMessage(FileManager.getPrefix() + "Du hast den Kampf verlassen!");
						p.sendMessage(FileManager.getPrefix() + p.getName() + " hat den Kampf verlassen!");
						GameManager.fight.get(GameManager.getGame(p))[GameManager.getOpponentID(p)].sendMessage(FileManager.getPrefix() + p.getName() + " hat den Kampf verlassen!");
						GameManager.leaveGame(p);
					}
				} else if(GameManager.isInAQueue(p)) {
					if(FileManager.isEnglish()) {
						p.sendMessage(FileManager.getPrefix() + "You have left the queue!");
						GameManager.leaveQueue(p);
					} else {
						p.sendMessage(FileManager.getPrefix() + "Du hast deine Warteschlange verlassen!");
						GameManager.leaveQueue(p);
					}
				} else {
					if(FileManager.isEnglish()) {
						p.sendMessage(FileManager.getPrefix() + "You are not in a queue / an arena!");
					} else {
						p.sendMessage(FileManager.getPrefix() + "Du bist in keine(r) Warteschlange / Arena!");
					}
				}
			} else if(args[0].equalsIgnoreCase("setlobby")) {
				// Non-admins get no reply here or in the other admin subcommands.
				if(!Permission.isAdmin(p)) return true;
				FileManager.setLobby(p);
				if(FileManager.isEnglish()) {
					p.sendMessage(FileManager.getPrefix() + "Successfully set the lobby!");
				} else {
					p.sendMessage(FileManager.getPrefix() + "Du hast die Lobby gesetzt!");
				}
			}
		} else if(args.length == 2) {
			if(args[0].equalsIgnoreCase("join")) {
				String name = args[1];
				// The map name is checked first so that getMapID is only called for names
				// FileManager knows.
				if(!FileManager.isMapExisting(name)) {
					if(FileManager.isEnglish()) {
						p.sendMessage(FileManager.getPrefix() + "This map doesnt exist!");
					} else {
						p.sendMessage(FileManager.getPrefix() + "Diese Map existiert nicht!");
					}
					return true;
				}
				Integer id = FileManager.getMapID(name);
				// A player already waiting in any queue cannot join a second one until they leave
				// it.
				if(GameManager.isInAQueue(p)) {
					if(FileManager.isEnglish()) {
						p.sendMessage(FileManager.getPrefix() + "You are already in a queue!");
					} else {
						p.sendMessage(FileManager.getPrefix() + "Du bist bereits in einer Warteschlange!");
					}
					return true;
				}
				// Queueing is refused while this map's arena is running a fight, so a new player
				// cannot be placed into that match.
				if(GameManager.isInGame(id)) {
					if(FileManager.isEnglish()) {
						p.sendMessage(FileManager.getPrefix() + "This arena is inGame!");
					} else {
						p.sendMessage(FileManager.getPrefix() + "In dieser Arena läuft gerade ein Kampf!");
					}
					return true;
				}
				// GameManager takes over from here, and any reply to the player comes from it.
				GameManager.setQueue(id, p);
			} else if(args[0].equalsIgnoreCase("addmap")) {
				if(!Permission.isAdmin(p)) return true;
				String name = args[1];
				// A duplicate name is rejected before the counter changes, so a failed addmap does
				// not use up an ID.
				if(FileManager.isMapExisting(name)) {
					if(FileManager.isEnglish()) {
						p.sendMessage(FileManager.getPrefix() + "This map already exist!");
					} else {
						p.sendMessage(FileManager.getPrefix() + "Diese Map existiert bereits!");
					}
					return true;
				}
				// A new map gets the stored count plus one as its ID. For example, with a count of
				// 3 the count is saved as 4 and the map is stored under ID 4, so IDs run from 1
				// upward.
				int mapcount = FileManager.getMapCount();
				mapcount++;
				FileManager.setMapCount(mapcount);
				FileManager.setMap(name, mapcount);
				if(FileManager.isEnglish()) {
					p.sendMessage(FileManager.getPrefix() + "You have added the map " + name + " with the ID " + mapcount + "!");
				} else {
					p.sendMessage(FileManager.getPrefix() + "Du hast die Map " + name + " mit der ID " + mapcount + " erfolgreich erstellt!");
				}
			} else if(args[0].equalsIgnoreCase("setfirstspawn")) {
				if(!Permission.isAdmin(p)) return true;
				String name = args[1];
				if(!FileManager.isMapExisting(name)) {
					if(FileManager.isEnglish()) {
						p.sendMessage(FileManager.getPrefix() + "This map doesnt exist!");
					} else {
						p.sendMessage(FileManager.getPrefix() + "Diese Map existiert nicht!");
					}
					return true;
				}
				// Passes the player and map name to FileManager, which stores the first spawn for
				// that map; setsecondspawn works the same way for the other spawn.
				FileManager.setFirstLocation(p, name);
				if(FileManager.isEnglish()) {
					p.sendMessage(FileManager.getPrefix() + "You have set the first spawn in the map " + name + "!");
				} else {
					p.sendMessage(FileManager.getPrefix() + "Du hast den ersten Spawn in der Map " + name + " gesetzt!");
				}
			} else if(args[0].equalsIgnoreCase("setsecondspawn")) {
				if(!Permission.isAdmin(p)) return true;
				String name = args[1];
				if(!FileManager.isMapExisting(name)) {
					if(FileManager.isEnglish()) {
						p.sendMessage(FileManager.getPrefix() + "This map doesnt exist!");
					} else {
						p.sendMessage(FileManager.getPrefix() + "Diese Map existiert nicht!");
					}
					return true;
				}
				FileManager.setSecondLocation(p, name);
				if(FileManager.isEnglish()) {
					p.sendMessage(FileManager.getPrefix() + "You have set the second spawn in the map " + name + "!");
				} else {
					p.sendMessage(FileManager.getPrefix() + "Du hast den zweiten Spawn in der Map " + name + " gesetzt!");
				}
			}
		}
		
		return true;
	}
}
