// Stand-in for Bukkit's Event: what the host hands to the listeners.
package org.bukkit.event;

public abstract class Event {
}
