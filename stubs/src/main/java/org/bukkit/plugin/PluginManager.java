/* Stand-in for Bukkit's PluginManager (not Bukkit): the listeners' @EventHandler methods, and enabling. */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Handlers run in registration order, with no priorities, and only public methods are found;
 * Bukkit sorts handlers by priority and also finds declared non-public ones.
 */
public class PluginManager {
	private record Handler(Plugin plugin, Listener listener, Method method) {
	}

	private final List<Handler> handlers = new ArrayList<>();

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method m : listener.getClass().getMethods())
			if (m.isAnnotationPresent(EventHandler.class)) handlers.add(new Handler(plugin, listener, m));
	}

	/** runs each handler whose parameter accepts the event; one that fails is printed */
	public void callEvent(Event event) {
		for (Handler h : new ArrayList<>(handlers)) {
			if (!h.method.getParameterTypes()[0].isInstance(event)) continue;
			try {
				h.method.invoke(h.listener, event);
			} catch (InvocationTargetException e) {
				e.getCause().printStackTrace();
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
	}

	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).onDisable();
		handlers.removeIf(h -> h.plugin == plugin);
		Bukkit.getScheduler().cancelTasks(plugin);
	}

	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).onEnable();
	}
}
