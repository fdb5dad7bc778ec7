// Stand-in for Bukkit's EventPriority: the priorities the plug-in uses, in the order they run.
package org.bukkit.event;

public enum EventPriority {
	NORMAL, HIGHEST
}
