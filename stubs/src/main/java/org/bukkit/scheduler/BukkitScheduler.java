// Stand-in for the Bukkit API: runs delayed and repeating tasks as server ticks pass; an exception in
// a task is printed, and the task stays scheduled.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private final List<Task> tasks = new ArrayList<>();
	private long tick;
	private int ids;

	public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
		return scheduleSyncRepeatingTask(plugin, task, delay, -1);
	}

	/** A negative period runs the task once. */
	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.add(new Task(task, tick + delay, period));
		return ++ids;
	}

	/** One tick passes: the tasks that are due run, in the order they were scheduled. */
	public void tick() {
		tick++;
		for (Task task : new ArrayList<>(tasks)) {
			if (task.next <= tick) {
				try {
					task.runnable.run();
				} catch (Throwable e) {
					e.printStackTrace();
				}
				if (task.period < 0) {
					tasks.remove(task);
				}
				task.next = tick + task.period;
			}
		}
	}

	public void cancelAllTasks() {
		tasks.clear();
	}

	private static class Task {
		final Runnable runnable;
		final long period;
		long next;

		Task(Runnable runnable, long next, long period) {
			this.runnable = runnable;
			this.next = next;
			this.period = period;
		}
	}
}
