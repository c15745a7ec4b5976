// Bukkit API stand-in.
package org.bukkit.plugin;

import java.io.*;
import java.lang.reflect.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

import org.bukkit.*;
import org.bukkit.event.*;
import org.bukkit.plugin.java.*;

public class PluginManager {

	private final Map<String, JavaPlugin> plugins = new HashMap<>();
	private final Map<Listener, JavaPlugin> listeners = new ConcurrentHashMap<>();

	public JavaPlugin loadPlugin(File file) throws Exception {
		URLClassLoader loader = new URLClassLoader(new URL[] { file.toURI().toURL() });
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(new PluginDescriptionFile(loader).getMain())
				.getConstructor().newInstance();
		plugins.put(plugin.getDescription().getName(), plugin);
		return plugin;
	}

	/**
	 * Unlike Bukkit, this never calls the plugin's onDisable; it only drops the plugin's listeners
	 * and cancels its scheduled tasks.
	 */
	public void disablePlugin(JavaPlugin plugin) {
		listeners.values().removeIf(owner -> owner == plugin);
		Bukkit.getScheduler().cancelTasks(plugin);
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.put(listener, plugin);
	}

	public <T> T callEvent(T event) throws Exception {
		for (Listener listener : listeners.keySet()) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
		return event;
	}
}
