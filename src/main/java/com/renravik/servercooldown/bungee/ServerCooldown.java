/*
 * Holds players off a BungeeCord proxy the same way: cooldown.time seeds a counter that a task
 * lowers once per second. While it stays above zero, proxy pings show the MOTD and pre-logins are
 * cancelled with the kick text. The task ends the hold by unregistering the listeners and
 * cancelling itself.
 */
package com.renravik.servercooldown.bungee;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import net.md_5.bungee.BungeeCord;
import net.md_5.bungee.api.ChatColor;
import net.md_5.bungee.api.ServerPing;
import net.md_5.bungee.api.event.PreLoginEvent;
import net.md_5.bungee.api.event.ProxyPingEvent;
import net.md_5.bungee.api.plugin.Listener;
import net.md_5.bungee.api.plugin.Plugin;
import net.md_5.bungee.api.scheduler.ScheduledTask;
import net.md_5.bungee.config.Configuration;
import net.md_5.bungee.config.ConfigurationProvider;
import net.md_5.bungee.config.YamlConfiguration;
import net.md_5.bungee.event.EventHandler;

public class ServerCooldown extends Plugin implements Listener {

	// Configuration
	File f = new File("plugins/ServerCooldown/", "config.yml");
	Configuration fc = new Configuration();

	BungeeCord bungee = BungeeCord.getInstance();
	// Time

	int cooldown = 0;

	// On Enable
	public void onEnable() {
		bungee.getPluginManager().registerListener(this, this);
		// On first run an empty file is created and loaded, so the defaults are set on a
		// Configuration tied to it and then saved as YAML.
		if (!f.exists()) {
			this.getDataFolder().mkdirs();
			try {
				f.createNewFile();
			} catch (IOException e2) {
				e2.printStackTrace();
			}
			try {
				fc = ConfigurationProvider.getProvider(YamlConfiguration.class).load(f);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			fc.set("cooldown.time", 60);
			fc.set("cooldown.motd", "&c&lSERVER STARTING: &8You can join in &b%time% &8seconds.");
			fc.set("cooldown.kick", "&c&lSERVER STARTING: &8You can join in &b%time% &8seconds.");
			try {
				ConfigurationProvider.getProvider(YamlConfiguration.class).save(fc, f);
			} catch (IOException e) {
				e.printStackTrace();
			}

		}
		try {
			// Reloads from disk in every case, replacing what fc held; a missing time key gives 0.
			fc = ConfigurationProvider.getProvider(YamlConfiguration.class).load(f);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		cooldown = fc.getInt("cooldown.time");

		startCooldown();
	}

	/**
	 * Set from schedule's return value; the runnable reads it only on a run one second later, well
	 * after this assignment.
	 */
	ScheduledTask task = null;

	public void startCooldown() {

		task = bungee.getScheduler().schedule(this, new Runnable() {

			@Override
			public void run() {
				cooldown -= 1;
				// Zero or below stops the task; a start value of 0 or below stops it at the first tick.
				if (cooldown <= 0) {
					getLogger().info("Disabling plugin to clear up RAM usage. Have a nice day! :)");
					// ServerCooldown.this names the plugin, because plain this here is the
					// anonymous Runnable; once unregistered, pings and logins pass unchanged.
					bungee.getPluginManager().unregisterListeners(ServerCooldown.this);
					bungee.getScheduler().cancel(task);
				}
			}

		}, 1, 1, TimeUnit.SECONDS);
	}

	/**
	 * Silences the warning for the deprecated String form of setCancelReason.
	 */
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onConnect(PreLoginEvent e) {
		String kick = net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&',
				fc.getString("cooldown.kick").replaceAll("%n", "\n")
				.replaceAll("%time%", String.valueOf(cooldown)));
		if (cooldown > 0) {
			e.setCancelReason(kick);
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onPing(ProxyPingEvent ping) {
		String motd = net.md_5.bungee.api.ChatColor.translateAlternateColorCodes('&',
				fc.getString("cooldown.motd").replaceAll("%n", "\n")
				.replaceAll("%time%", String.valueOf(cooldown)));
		if (cooldown > 0) {
			ServerPing s = ping.getResponse();
			// The response is edited and set back on the event; at 0 or below the proxy's own
			// description stays.
			s.setDescription(motd);
			ping.setResponse(s);
		}
	}
}
