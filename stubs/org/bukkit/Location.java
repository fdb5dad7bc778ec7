// Stand-in for Bukkit's Location: the host has no positions, so it holds nothing.
package org.bukkit;

/**
 * Holds nothing, unlike Bukkit's Location, which carries a world and coordinates.
 */
public class Location {
}
