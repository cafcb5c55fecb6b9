/* The stand-in server's console (not Bukkit): loads the plug-in into plugins/ and plays the player actions read from standard input. */
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;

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

/**
 * Click fires the interact event and does nothing after it, so cancelling that event changes
 * nothing, unlike a Bukkit server, where cancelling a right-click on a block stops the block's
 * use.
 */
public class Console {
	private static final String HELP = String.join("\n", "op NAME", "NAME /TEXT", "NAME at WORLD X Y Z [YAW PITCH]",
			"NAME give MATERIAL [AMOUNT]", "NAME place X Y Z [L1|L2|L3|L4]", "NAME break X Y Z", "NAME click X Y Z",
			"NAME drop | pickup | die | quit", "tick N", "look NAME", "look WORLD X Y Z");

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.load(new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			line = line.replaceAll("#.*", "").trim();
			if (line.isEmpty()) continue;
			try {
				run(server, line);
			} catch (RuntimeException e) {
				System.out.println(HELP);
			}
		}
	}

	private static void run(Server server, String line) {
		String[] w = line.split("\\s+");
		if (w[0].equals("op")) server.player(w[1]).setOp(true);
		else if (w[0].equals("tick")) server.scheduler.tick(Integer.parseInt(w[1]));
		else if (w[0].equals("look") && w.length == 2) System.out.println(server.player(w[1]));
		else if (w[0].equals("look")) {
			String[] block = at(server.world(w[1]), w, 2).get();
			System.out.println(block == null ? "air" : block.length == 0 ? "block" : "sign " + String.join("|", block));
		} else if (w[1].startsWith("/")) server.chat(server.player(w[0]), line.substring(w[0].length()).trim());
		else {
			Player p = server.player(w[0]);
			switch (w[1]) {
			case "at" -> p.teleport(new Location(server.world(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]),
					w.length > 7 ? Float.parseFloat(w[6]) : 0, w.length > 7 ? Float.parseFloat(w[7]) : 0));
			case "give" -> p.getInventory().addItem(new ItemStack(Material.valueOf(w[2]), w.length > 3 ? Integer.parseInt(w[3]) : 1));
			case "place" -> {
				if (server.fire(new BlockPlaceEvent(p)))
					at(p.getLocation().getWorld(), w, 2).set(w.length > 5 ? Arrays.copyOf((line.split("\\s+", 6)[5] + "|||").split("\\|", -1), 4) : new String[0]);
			}
			case "break" -> {
				if (server.fire(new BlockBreakEvent(p))) at(p.getLocation().getWorld(), w, 2).set(null);
			}
			case "click" -> server.getPluginManager().callEvent(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, at(p.getLocation().getWorld(), w, 2)));
			case "drop" -> server.fire(new PlayerDropItemEvent(p));
			case "pickup" -> server.fire(new PlayerPickupItemEvent(p));
			case "die" -> server.die(p);
			case "quit" -> server.quit(p);
			default -> System.out.println(HELP);
			}
		}
	}

	private static Block at(org.bukkit.World world, String[] w, int i) {
		return new Block(world, Integer.parseInt(w[i]), Integer.parseInt(w[i + 1]), Integer.parseInt(w[i + 2]));
	}
}
