// Stand-in for Bukkit's Player: a player of the stand-in host (org.bukkit.Server), who prints what is sent to them.
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
	private final Server server;
	private final String name;
	private final InetSocketAddress address;

	public Player(Server server, String name, InetSocketAddress address) {
		this.server = server;
		this.name = name;
		this.address = address;
	}

	public String getName() {
		return name;
	}

	public String getDisplayName() {
		return name;
	}

	public InetSocketAddress getAddress() {
		return address;
	}

	public Location getLocation() {
		return new Location();
	}

	/**
	 * Does nothing here; Bukkit plays the effect at the location for this player.
	 */
	public void playEffect(Location location, Effect effect, int data) {
	}

	public boolean isOp() {
		return server.ops.contains(name.toLowerCase());
	}

	/** Ops have every permission; others have what they were given and what plugin.yml gives by default. */
	public boolean hasPermission(String permission) {
		return isOp() || server.defaults.contains(permission) || server.permissions.contains(name.toLowerCase() + " " + permission);
	}

	public void sendMessage(String message) {
		server.print(name, message);
	}

	public void kickPlayer(String message) {
		server.online.remove(name.toLowerCase());
		server.out.println(name + " was kicked: " + message);
	}
}
