// Bukkit API stand-in: a tick is 50 ms.
package org.bukkit.scheduler;

import java.util.*;
import java.util.concurrent.*;

import org.bukkit.plugin.java.*;

public class BukkitScheduler extends ScheduledThreadPoolExecutor {

	private final Map<Future<?>, JavaPlugin> tasks = new ConcurrentHashMap<>();

	public BukkitScheduler() {
		super(1);
	}

	/**
	 * Bukkit returns a task id and runs tasks on the main thread.
	 */
	public void scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.put(scheduleAtFixedRate(task, delay * 50, period * 50, TimeUnit.MILLISECONDS), plugin);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.entrySet().removeIf(task -> task.getValue() == plugin && task.getKey().cancel(false));
	}
}
