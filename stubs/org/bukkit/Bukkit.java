// Stand-in for the Bukkit server; main is the start example.
package org.bukkit;

import java.io.*;

import org.bukkit.event.player.*;
import org.bukkit.event.server.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

public class Bukkit {

	private static PluginManager pluginManager;
	private static BukkitScheduler scheduler = new BukkitScheduler();

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static PluginManager start() throws Exception {
		// Unlike Bukkit, whose scheduler lasts for the whole server, each start drops the old
		// scheduler and its tasks.
		scheduler.shutdownNow();
		scheduler.awaitTermination(5, java.util.concurrent.TimeUnit.SECONDS);
		pluginManager = new PluginManager();
		scheduler = new BukkitScheduler();
		for (File jar : new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"))) {
			pluginManager.loadPlugin(jar).onEnable();
		}
		return pluginManager;
	}

	public static String pingAndLogin() throws Exception {
		PlayerPreLoginEvent login = pluginManager.callEvent(new PlayerPreLoginEvent());
		return pluginManager.callEvent(new ServerListPingEvent("A Minecraft Server")).getMotd() + " | "
				+ login.getResult() + " " + login.getKickMessage();
	}

	public static void main(String[] players) throws Exception {
		start();
		for (String player : players) {
			Thread.sleep(1000);
			System.out.println(player + ": " + pingAndLogin());
		}
		System.exit(0);
	}
}
