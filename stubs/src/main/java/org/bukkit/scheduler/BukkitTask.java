package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for Bukkit's BukkitTask: a task's id, owner, next tick and period (-1: runs once).
 */
public class BukkitTask {

	final int taskId;
	final JavaPlugin owner;
	final Runnable runnable;
	long nextTick;
	final long period;

	BukkitTask(int taskId, JavaPlugin owner, Runnable runnable, long nextTick, long period) {
		this.taskId = taskId;
		this.owner = owner;
		this.runnable = runnable;
		this.nextTick = nextTick;
		this.period = period;
	}

	public int getTaskId() {
		return taskId;
	}
}
