/*
 * Tasks are held in a TreeMap keyed by id, so tasks due on the same tick run in id order; here it
 * is a class built from a Server, whereas Bukkit's BukkitScheduler is an interface.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.Server;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's scheduler, counted in ticks (20 a second): time passes only through
 * tick(), which runs the tasks that come due, in the order they were scheduled.
 */
public class BukkitScheduler {

	private final Server server;
	private final Map<Integer, BukkitTask> tasks = new TreeMap<>();
	private int nextId = 1;
	private long currentTick = 0;

	public BukkitScheduler(Server server) {
		this.server = server;
	}

	public BukkitTask runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
		return schedule(plugin, task, delay, -1);
	}

	public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
		return schedule(plugin, task, delay, Math.max(1, period));
	}

	private BukkitTask schedule(JavaPlugin plugin, Runnable runnable, long delay, long period) {
		BukkitTask task = new BukkitTask(nextId++, plugin, runnable, currentTick + Math.max(1, delay), period);
		tasks.put(task.taskId, task);
		return task;
	}

	public void cancelTask(int taskId) {
		tasks.remove(taskId);
	}

	public void cancelTasks(JavaPlugin plugin) {
		tasks.values().removeIf(task -> task.owner == plugin);
	}

	public boolean isQueued(int taskId) {
		return tasks.containsKey(taskId);
	}

	public void tick(long ticks) {
		for (long i = 0; i < ticks; i++) {
			currentTick++;
			for (BukkitTask task : new ArrayList<>(tasks.values())) {
				if (task.nextTick > currentTick || !tasks.containsKey(task.taskId)) {
					continue;
				}
				if (task.period < 0) {
					tasks.remove(task.taskId);
				} else {
					task.nextTick += task.period;
				}
				try {
					task.runnable.run();
				} catch (RuntimeException ex) {
					server.print("Task #" + task.taskId + " of " + task.owner.getName() + " generated an exception: " + ex);
					ex.printStackTrace(server.out);
				}
			}
		}
	}
}
