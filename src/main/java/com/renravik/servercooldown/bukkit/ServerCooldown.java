/*
 * Keeps players off a Bukkit server for a configured number of seconds after the plugin enables.
 * onEnable loads the config, writing defaults first if the file is missing, and seeds the shared
 * cooldown counter that a repeating task lowers each second. While that counter is above zero,
 * pings show the configured MOTD and pre-logins are refused with the kick text. At zero the plugin
 * disables itself.
 */
package com.renravik.servercooldown.bukkit;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPreLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class ServerCooldown extends JavaPlugin implements Listener {

	// Plugin Manager
	PluginManager pm = Bukkit.getPluginManager();

	// Plugin Name
	String name = "";

	// Configuration
	File f = new File(getDataFolder() + "/", "config.yml");
	FileConfiguration fc = new YamlConfiguration();

	// Time
	int cooldown = 0;

	// On Enable
	public void onEnable() {

		// Enable Events
		pm.registerEvents(this, this);

		// Defaults are written only when no file exists, so edited values survive restarts.
		if (!this.f.exists()) {
			fc.set("cooldown.time", 60);
			fc.set("cooldown.motd", "&c&lSERVER STARTING: &8You can join in &b%time% &8seconds.");
			fc.set("cooldown.kick", "&c&lSERVER STARTING: &8You can join in &b%time% &8seconds.");
			try {
				this.fc.save(f);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			// Loaded even right after saving defaults, so fc matches the disk; a missing
			// cooldown.time key reads as 0.
			this.fc.load(f);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
		cooldown = this.fc.getInt("cooldown.time");

		// Plugin Name
		name = this.getDescription().getName().toString();

		// Start Cooldown
		startCooldown();
	}

	// On Disable
	public void onDisable() {

	}

	public void startCooldown() {
		// The first run and each repeat come 20 ticks apart, one second at the normal tick rate;
		// with a time of 60 the counter reaches 0 on the sixtieth run.
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new BukkitRunnable() {

			@Override
			public void run() {
				cooldown -= 1;
				// Ends at zero or below, so a configured time of 0 or less ends it at the first tick.
				if (cooldown <= 0) {
					getLogger().info("Disabling plugin to clear up RAM usage. Have a nice day! :)");
					Bukkit.getPluginManager()
							.disablePlugin(Bukkit.getPluginManager().getPlugin(name));
				}
			}

		}, 20L, 20L);
	}

	// On Ping
	@EventHandler
	public void onPing(ServerListPingEvent event) {

		// Built on every ping so %time% shows the live count; at 0 or below the server's own MOTD
		// is kept.
		String motd = ChatColor.translateAlternateColorCodes('&',
				this.fc.getString("cooldown.motd", "").replaceAll("%n", "\n")
						.replaceAll("%time%", String.valueOf(cooldown)));
		if (cooldown > 0) {
			event.setMotd(motd);
		}
	}

	// On Prelogin
	@EventHandler
	public void onJoin(PlayerPreLoginEvent event) {
		String kick = ChatColor.translateAlternateColorCodes('&',
				this.fc.getString("cooldown.kick", "").replaceAll("%n", "\n")
						.replaceAll("%time%", String.valueOf(cooldown)));

		if (cooldown > 0) {
			event.disallow(PlayerPreLoginEvent.Result.KICK_OTHER, kick);
		}
	}
}
