// Stand-in for the BungeeCord proxy, made by Mockito; main is the start example.
package net.md_5.bungee;

import static org.mockito.Mockito.*;

import java.io.*;
import java.util.*;
import java.util.concurrent.*;
import java.util.logging.*;

import net.md_5.bungee.api.*;
import net.md_5.bungee.api.event.*;
import net.md_5.bungee.api.plugin.*;
import net.md_5.bungee.api.scheduler.*;

public abstract class BungeeCord extends ProxyServer {

	private final TaskScheduler scheduler = spy(Scheduler.class);
	private static PluginManager pluginManager;

	public static BungeeCord getInstance() {
		return (BungeeCord) ProxyServer.getInstance();
	}

	static {
		ProxyServer.setInstance(spy(BungeeCord.class));
	}

	public static PluginManager start() {
		pluginManager = new PluginManager(getInstance());
		pluginManager.detectPlugins(new File("plugins"));
		pluginManager.loadPlugins();
		pluginManager.enablePlugins();
		return pluginManager;
	}

	@Override
	public Logger getLogger() {
		return Logger.getLogger("BungeeCord");
	}

	@Override
	public File getPluginsFolder() {
		return new File("plugins");
	}

	@Override
	public PluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public TaskScheduler getScheduler() {
		return scheduler;
	}

	abstract static class Scheduler extends ScheduledThreadPoolExecutor implements TaskScheduler {

		private final Map<ScheduledTask, Future<?>> tasks = new ConcurrentHashMap<>();

		Scheduler() {
			super(1);
		}

		@Override
		public ScheduledTask schedule(Plugin owner, Runnable task, long delay, long period, TimeUnit unit) {
			// The handle is a Mockito mock, so its own cancel() does nothing, unlike BungeeCord,
			// where it stops the task; here only cancel(handle) stops it.
			ScheduledTask handle = mock(ScheduledTask.class);
			tasks.put(handle, scheduleAtFixedRate(task, delay, period, unit));
			return handle;
		}

		@Override
		public void cancel(ScheduledTask task) {
			tasks.remove(task).cancel(false);
		}
	}

	public static String pingAndLogin() {
		ServerPing ping = new ServerPing(null, null, "A Minecraft Proxy", (String) null);
		PreLoginEvent login = pluginManager.callEvent(new PreLoginEvent(null, (event, error) -> {}));
		return pluginManager.callEvent(new ProxyPingEvent(null, ping, (event, error) -> {})).getResponse().getDescription()
				+ " | " + (login.isCancelled() ? "turned away " + login.getCancelReason() : "let in");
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
