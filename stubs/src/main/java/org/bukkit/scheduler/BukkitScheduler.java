package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Stand-in for Bukkit's scheduler, counting the stand-in server's ticks. */
public class BukkitScheduler {
	List<Runnable> tasks = new ArrayList<Runnable>();
	/** For each task: the tick it runs next, and its period. */
	List<long[]> times = new ArrayList<long[]>();
	long ticks;

	/** The task runs first at tick delay, then every period ticks; a period of 0 means every tick. */
	public int scheduleSyncRepeatingTask(JavaPlugin plugin, Runnable task, long delay, long period) {
		tasks.add(task);
		times.add(new long[] {ticks + delay, Math.max(period, 1)});
		return tasks.size();
	}

	/** The task never runs again. */
	public void cancelTask(int taskId) {
		times.get(taskId - 1)[0] = -1;
	}

	/** One server tick: runs each task that is due. */
	public void tick() {
		for(int i = 0; i < tasks.size(); i++){
			long[] time = times.get(i);
			if(time[0] == ticks){
				tasks.get(i).run();
				time[0] += time[1];
			}
		}
		ticks++;
	}
}
