// Stand-in for Bukkit's Plugin: a plugin the host has loaded.
package org.bukkit.plugin;

public interface Plugin {
}
