// Bukkit API stand-in.
package org.bukkit.plugin.java;

import java.io.*;
import java.util.logging.*;

import org.bukkit.plugin.*;

public class JavaPlugin {

	private final PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader());
	/**
	 * Bukkit's plugin logger adds a [name] prefix; this one doesn't.
	 */
	private final Logger logger = Logger.getLogger(description.getName());

	public File getDataFolder() {
		return new File("plugins", description.getName());
	}

	public PluginDescriptionFile getDescription() {
		return description;
	}

	public Logger getLogger() {
		return logger;
	}

	public void onEnable() {
	}
}
