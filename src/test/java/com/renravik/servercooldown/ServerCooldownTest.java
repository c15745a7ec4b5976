/*
 * Checks the ServerCooldown plugin on both the Bukkit server and the BungeeCord proxy: the default
 * config each writes, and its ping text and login refusals until a countdown ends. start writes a
 * config and starts both, sending each plugin's log messages into one queue that assertEnded reads
 * before checking that pings and logins are back to normal.
 */
package com.renravik.servercooldown;

import static org.junit.Assert.assertEquals;

import java.nio.file.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.logging.*;

import org.bukkit.Bukkit;
import org.junit.*;

import net.md_5.bungee.BungeeCord;

public class ServerCooldownTest {

	private final Path config = Paths.get("plugins/ServerCooldown/config.yml");
	private final BlockingQueue<String> logged = new LinkedBlockingQueue<>();
	/**
	 * add returns true on this unbounded queue, so each record is still logged after its message
	 * is copied.
	 */
	private final Filter watch = record -> logged.add(record.getMessage());

	/**
	 * JUnit builds a new instance per test, so each test starts with no config file.
	 */
	public ServerCooldownTest() throws Exception {
		Files.createDirectories(config.getParent());
		Files.deleteIfExists(config);
	}

	private void start(int time) throws Exception {
		Files.writeString(config,
				"cooldown:\n  time: " + time + "\n  motd: '&aOpen in %time%%nsoon'\n  kick: '&cWait %time%'\n");
		// The proxy first: its first start (Mockito) is slow
		BungeeCord.start().getPlugin("ServerCooldown").getLogger().setFilter(watch);
		Bukkit.start().getPlugin("ServerCooldown").getLogger().setFilter(watch);
	}

	private void assertEnded() throws Exception {
		String end = "Disabling plugin to clear up RAM usage. Have a nice day! :)";
		assertEquals(Set.of(end, "[ServerCooldown] " + end),
				Set.of(logged.poll(5, TimeUnit.SECONDS), logged.poll(5, TimeUnit.SECONDS)));
		assertEquals("A Minecraft Server | ALLOWED ", Bukkit.pingAndLogin());
		assertEquals("§f§fA Minecraft Proxy | let in", BungeeCord.pingAndLogin());
	}

	@Test
	public void bothWriteTheDefaultConfigWhenNoneExists() throws Exception {
		String text = "'&c&lSERVER STARTING: &8You can join in &b%time% &8seconds.'";
		String defaults = "cooldown:\n  time: 60\n  motd: " + text + "\n  kick: " + text + "\n";
		Bukkit.start();
		assertEquals(defaults, Files.readString(config));
		Files.delete(config);
		BungeeCord.start();
		assertEquals(defaults, Files.readString(config));
	}

	@Test
	public void bothTurnAwayLoginsAndSetTheMotdUntilTheCountdownEnds() throws Exception {
		start(1);
		// With time 1, %time% gives 1 and %n a line break, and & codes turn into §.
		assertEquals("§aOpen in 1\nsoon | KICK_OTHER §cWait 1", Bukkit.pingAndLogin());
		assertEquals("§f§aOpen in 1\nsoon | turned away §f§cWait 1", BungeeCord.pingAndLogin());
		assertEnded();

		// Time 0 or less
		start(0);
		assertEnded();
	}
}
