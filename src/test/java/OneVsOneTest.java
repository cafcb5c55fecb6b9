/*
 * Runs the plug-in end to end through the Server class: tests type commands with server.chat,
 * advance time with server.scheduler.tick and fire player events, then check messages, locations,
 * inventories, sign lines and config.yml. Before every test, start deletes config.yml and empties
 * GameManager's static queue and fight maps, because static state outlives each new server. Ann is
 * op and so passes Permission.isAdmin, while Bob and Cid are not. restart disables and enables the
 * same plug-in so that onEnable reads config.yml again, which proves a value was stored and not
 * only held in memory.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Test;

import handler.GameManager;
import main.FileManager;

/** The jobs of the plug-in, loaded from plugin.yml by the stand-in server. */
public class OneVsOneTest {
	/**
	 * The default prefix from FileManager.setup is 13 characters, below the 15 that getPrefix
	 * keeps, so messages start with it unchanged.
	 */
	static final String PRE = "§8[§c1vs1§8] ";
	static final File PLUGINS = new File("target/test-plugins");
	/**
	 * load puts the data folder at PLUGINS plus the name in plugin.yml, so this path matches only
	 * when that name is 1vs1.
	 */
	static final File CONFIG = new File(PLUGINS, "1vs1/config.yml");
	Server server;
	JavaPlugin plugin;
	Player ann, bob, cid;

	@Before
	public void start() throws Exception {
		// Without the delete, an earlier test's map count would be read back and Arena would not
		// get id 1.
		CONFIG.delete();
		GameManager.queue.clear();
		GameManager.fight.clear();
		server = new Server();
		plugin = server.load(PLUGINS);
		ann = server.player("Ann");
		ann.setOp(true);
		bob = server.player("Bob");
		cid = server.player("Cid");
	}

	void restart() {
		server.getPluginManager().disablePlugin(plugin);
		server.getPluginManager().enablePlugin(plugin);
	}

	/**
	 * Throws IndexOutOfBoundsException when the player has no messages, which is why tests that
	 * expect silence check isEmpty instead.
	 */
	String last(Player p) {
		return p.messages.get(p.messages.size() - 1);
	}

	/** Ann adds Arena with spawns at x 10 and -10 and the lobby at 0 70 0 */
	void arena() {
		// On a fresh config.yml the map count is 0, so Arena gets id 1, the id later passed to
		// FileManager and GameManager.
		server.chat(ann, "/1vs1 addmap Arena");
		// Yaw 90 is set only here, so that spawnsAndLobbyAreWhereTheAdminStood can check that the
		// view is stored too.
		ann.teleport(new Location(server.world("world"), 10, 64, 0, 90, 0));
		server.chat(ann, "/1vs1 setfirstspawn Arena");
		ann.teleport(new Location(server.world("world"), -10, 64, 0));
		server.chat(ann, "/1vs1 setsecondspawn Arena");
		ann.teleport(new Location(server.world("world"), 0, 70, 0));
		server.chat(ann, "/1vs1 setlobby");
	}

	/** Bob, with 3 diamonds, and Cid fight in Arena, the countdown over */
	void fight() {
		arena();
		bob.getInventory().addItem(new ItemStack(Material.DIAMOND, 3));
		server.chat(bob, "/1vs1 join Arena");
		server.chat(cid, "/1vs1 join Arena");
		// The countdown lines come at ticks 1, 21, 41, 61, 81 and 101, with NOW last, so 101 ticks
		// is the fewest that leave the fight started.
		server.scheduler.tick(101);
	}

	void assertInLobbyWithOwnItems() {
		assertEquals("world 0.0 70.0 0.0", bob.getLocation().toString());
		assertEquals("world 0.0 70.0 0.0", cid.getLocation().toString());
		assertEquals("inventory [DIAMOND x3], armour []", bob.getInventory().toString());
		assertEquals("inventory [], armour []", cid.getInventory().toString());
	}

	@Test
	public void startWritesSettingsAndCommandAnswers() throws Exception {
		String config = Files.readString(CONFIG.toPath());
		// Passing config as the message prints the whole file when the check fails.
		assertTrue(config, config.contains("language: en") && config.contains("mapcount: 0"));
		server.chat(bob, "/1vs1 leave");
		assertEquals(PRE + "You are not in a queue / an arena!", last(bob));
	}

	@Test
	public void helpForAdminsAndPlayersInBothLanguages() throws Exception {
		server.chat(ann, "/1vs1");
		server.chat(bob, "/1vs1");
		assertEquals(15, ann.messages.size());
		assertEquals(PRE + "1vs1 ADMIN HELP", ann.messages.get(0));
		assertEquals(List.of(PRE + "1vs1 PLAYER HELP", "§7/1vs1 join <Mapname>", "§7/1vs1 leave"), bob.messages);
		// isEnglish accepts only en, so de switches to German, and restart makes setup read the
		// edited file.
		Files.writeString(CONFIG.toPath(), Files.readString(CONFIG.toPath()).replace("language: en", "language: de"));
		restart();
		server.chat(bob, "/1vs1");
		// Index 3, because the three English lines from the first /1vs1 are still in the list.
		assertEquals(PRE + "1vs1 SPIELER HILFE", bob.messages.get(3));
	}

	@Test
	public void addmapCountsUpFromTheStoredCount() {
		server.chat(ann, "/1vs1 addmap Arena");
		// Desert getting id 2 after the restart shows that the count of 1 was written to
		// config.yml and read back.
		restart();
		server.chat(ann, "/1vs1 addmap Desert");
		assertEquals(PRE + "You have added the map Desert with the ID 2!", last(ann));
		server.chat(ann, "/1vs1 addmap Arena");
		assertEquals(PRE + "This map already exist!", last(ann));
		server.chat(bob, "/1vs1 addmap Forest");
		assertTrue(bob.messages.isEmpty());
		assertFalse(FileManager.isMapExisting("Forest"));
		assertEquals("Desert", FileManager.getMapName(2));
	}

	@Test
	public void spawnsAndLobbyAreWhereTheAdminStood() {
		arena();
		restart();
		Location first = FileManager.getFirstLocation(1);
		assertEquals(new Location(server.world("world"), 10, 64, 0), first);
		// Location.equals ignores yaw here, so the stored view is asserted separately.
		assertEquals(90, first.getYaw(), 0);
		assertEquals(new Location(server.world("world"), -10, 64, 0), FileManager.getSecondLocation(1));
		assertEquals(new Location(server.world("world"), 0, 70, 0), FileManager.getLobby());
		server.chat(ann, "/1vs1 setsecondspawn Nowhere");
		assertEquals(PRE + "This map doesnt exist!", last(ann));
	}

	@Test
	public void joinQueuesThenCountsDownAndStartsTheFight() {
		arena();
		// Creative mode and health 5 are set so that the checks after the countdown show the fight
		// start resets them.
		bob.setGameMode(GameMode.CREATIVE);
		bob.setHealth(5);
		server.chat(bob, "/1vs1 join Arena");
		assertEquals(PRE + "You have been put in the queue of the arena Arena.", last(bob));
		server.chat(bob, "/1vs1 join Arena");
		assertEquals(PRE + "You are already in a queue!", last(bob));
		server.chat(cid, "/1vs1 join Arena");
		for (String second : new String[] { "in 5 seconds", "in 4 seconds", "in 3 seconds", "in 2 seconds", "in 1 seconds", "NOW" }) {
			// Each pass ticks 1 and then 19, which is 20 ticks a second, so every line is checked
			// on the tick it appears.
			server.scheduler.tick(1);
			assertEquals(PRE + "The fight against Cid is starting " + second + "!", last(bob));
			assertEquals(PRE + "The fight against Bob is starting " + second + "!", last(cid));
			server.scheduler.tick(19);
		}
		assertEquals(new Location(server.world("world"), 10, 64, 0), bob.getLocation());
		assertEquals(new Location(server.world("world"), -10, 64, 0), cid.getLocation());
		String kit = "inventory [IRON_SWORD x1], armour [IRON_BOOTS x1, IRON_LEGGINGS x1, IRON_CHESTPLATE x1, IRON_HELMET x1]";
		assertEquals(kit, bob.getInventory().toString());
		assertEquals(kit, cid.getInventory().toString());
		assertEquals(20, bob.getHealth(), 0);
		assertEquals(20, bob.getFoodLevel());
		assertEquals(GameMode.SURVIVAL, bob.getGameMode());
		Player dan = server.player("Dan");
		server.chat(dan, "/1vs1 join Arena");
		assertEquals(PRE + "This arena is inGame!", last(dan));
		server.chat(dan, "/1vs1 join Nowhere");
		assertEquals(PRE + "This map doesnt exist!", last(dan));
	}

	@Test
	public void leaveFromAQueue() {
		arena();
		server.chat(bob, "/1vs1 join Arena");
		server.chat(bob, "/1vs1 leave");
		assertEquals(PRE + "You have left the queue!", last(bob));
		assertFalse(GameManager.hasQueue(1));
	}

	@Test
	public void leaveARunningFight() {
		fight();
		// Cleared so that the list holds only what the leave sends: Bob's own line first, then the
		// line Cid also gets.
		bob.messages.clear();
		server.chat(bob, "/1vs1 leave");
		assertEquals(List.of(PRE + "You left the fight!", PRE + "Bob left the fight!"), bob.messages);
		assertEquals(PRE + "Bob left the fight!", last(cid));
		assertInLobbyWithOwnItems();
		server.chat(bob, "/1vs1 join Arena");
		assertEquals(PRE + "You have been put in the queue of the arena Arena.", last(bob));
	}

	@Test
	public void otherCommandsAreCancelledInAFightOnly() {
		// Outside a fight nothing cancels the preprocess event, and dispatch answers Unknown
		// command because only commands from plugin.yml are registered.
		server.chat(bob, "/spawn");
		assertEquals("Unknown command.", last(bob));
		fight();
		server.chat(bob, "/spawn");
		assertEquals(PRE + "You cant do this inGame!", last(bob));
	}

	@Test
	public void deathEndsTheFight() {
		fight();
		// Server.die fires the death event and then empties the inventory, so right after it Bob
		// holds nothing.
		server.die(bob);
		assertEquals(PRE + "Cid won in the arena Arena against Bob!", ann.messages.get(ann.messages.size() - 1));
		assertEquals("inventory [], armour []", bob.getInventory().toString());
		server.scheduler.tick(35);
		assertInLobbyWithOwnItems();
		assertFalse(GameManager.isInGame(1));
	}

	@Test
	public void quitEndsTheFight() {
		fight();
		server.quit(cid);
		// Only Bob is checked, because quit has removed Cid from the server's players.
		assertEquals(PRE + "Cid left the fight!", last(bob));
		assertEquals("world 0.0 70.0 0.0", bob.getLocation().toString());
		assertEquals("inventory [DIAMOND x3], armour []", bob.getInventory().toString());
		assertFalse(GameManager.isInGame(1));
	}

	@Test
	public void dropPickupBreakAndPlaceAreCancelledInAFightOnly() {
		fight();
		for (Player p : new Player[] { bob, ann }) {
			// Ann is in no arena, so each of her four events must stay uncancelled, while each of
			// Bob's must be cancelled.
			boolean free = p == ann;
			assertEquals(free, server.fire(new PlayerDropItemEvent(p)));
			assertEquals(free, server.fire(new PlayerPickupItemEvent(p)));
			assertEquals(free, server.fire(new BlockBreakEvent(p)));
			assertEquals(free, server.fire(new BlockPlaceEvent(p)));
		}
	}

	/** a sign with these lines at x, 64, 5 */
	Block sign(int x, String... lines) {
		// Only x differs between calls, so each test uses its own x to keep its signs apart in the
		// shared world.
		Block block = new Block(server.world("world"), x, 64, 5);
		block.set(lines);
		return block;
	}

	void click(Player p, Block block) {
		server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block));
	}

	@Test
	public void signsShowTheArenaJoinAndLeave() {
		arena();
		Block join = sign(5, "1vs1j", "Arena", "", ""), leave = sign(6, "1vs1l", "", "", "");
		click(ann, join);
		// After 20 ticks the test expects the prefix, map name and status to be written over the
		// raw lines.
		server.scheduler.tick(20);
		assertEquals(List.of(PRE, "§bArena", "§eAt-rest", ""), List.of(join.get()));
		click(bob, join);
		server.scheduler.tick(7);
		assertEquals("§aQueue", join.get()[2]);
		click(bob, leave);
		assertEquals(PRE + "You have left the queue!", last(bob));
		click(bob, join);
		// The second player in the queue starts the fight, so the status line is expected to turn
		// to InGame.
		click(cid, join);
		server.scheduler.tick(7);
		assertEquals("§cInGame", join.get()[2]);
	}

	@Test
	public void joinSignRefusesUnknownMapsAndNonAdmins() {
		arena();
		// not at 5 64 5: SignHandler keeps the status signs of earlier tests
		Block join = sign(7, "1vs1j", "Nowhere", "", "");
		click(ann, join);
		assertEquals(PRE + "This map doesnt exist!", last(ann));
		join = sign(7, "1vs1j", "Arena", "", "");
		click(bob, join);
		server.scheduler.tick(30);
		// Bob is not an admin, so after 30 ticks the raw first line must still be there and he
		// must have no message.
		assertEquals("1vs1j", join.get()[0]);
		assertTrue(bob.messages.isEmpty());
	}

	@Test
	public void aSignInAWorldThatIsNotLoadedLeavesTheOthersWorking() {
		arena();
		server.chat(ann, "/1vs1 addmap Far");
		Block far = new Block(server.world("far"), 8, 64, 5), join = sign(8, "1vs1j", "Arena", "", "");
		far.set(new String[] {"1vs1j", "Far", "", ""});
		click(ann, far);
		click(ann, join);
		// With far removed, Bukkit.getWorld returns null for that world when restart loads the
		// signs again.
		server.worlds.remove("far");
		restart();
		// The blanked lines can come back only through the sign update, so the check shows that it
		// still runs while the far sign cannot be found.
		join.set(new String[] {"", "", "", ""});
		server.scheduler.tick(20);
		assertEquals("§bArena", join.get()[1]);
	}
}
