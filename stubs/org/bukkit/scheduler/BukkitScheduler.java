package org.bukkit.scheduler;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler: one server thread, which runs repeating tasks on their period
 * (20 ticks a second) and the calls handed to it in turn.
 */
public class BukkitScheduler {

	private final ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();

	public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		thread.scheduleAtFixedRate(() -> {
			try {
				task.run();
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}, delay * 50, period * 50, TimeUnit.MILLISECONDS);
	}

	public <T> Future<T> callSyncMethod(JavaPlugin plugin, Callable<T> task) {
		return thread.submit(task);
	}

	public void cancelTasks(JavaPlugin plugin) {
		// Shuts down all tasks; Bukkit cancels only this plugin's.
		thread.shutdownNow();
	}
}
