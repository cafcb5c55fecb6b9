package main;

import org.bukkit.plugin.java.JavaPlugin;

import command.Command_1vs1;
import events.CommandListener;
import events.DeathListener;
import events.OtherListener;
import events.SignHandler;

/**
 * The start of the plugin
 *
 */
public class Main extends JavaPlugin {

	//the running plugin, read everywhere
	public static Main instance;

	@Override
	public void onEnable() {
		instance = this;
		//settings first: everything else reads them
		FileManager.setup();
		//the command and the listeners register themselves
		new Command_1vs1();
		new CommandListener();
		new DeathListener();
		new OtherListener();
		//arena status signs
		SignHandler.loadSigns();
		SignHandler.startSignListener();
	}

}
