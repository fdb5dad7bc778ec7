// Stand-in for Bukkit's BukkitScheduler: the host runs repeating tasks as its ticks pass (20 a second).
package org.bukkit.scheduler;

import org.bukkit.plugin.Plugin;

public interface BukkitScheduler {
	int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period);
}
