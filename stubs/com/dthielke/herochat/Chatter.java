// Stand-in for HeroChat's Chatter (no registry serves HeroChat): the player behind a channel chat line.
package com.dthielke.herochat;

import org.bukkit.entity.Player;

public class Chatter {
	public enum Result {
		ALLOWED, MUTED
	}

	private final Player player;

	public Chatter(Player player) {
		this.player = player;
	}

	public String getName() {
		return player.getName();
	}

	public Player getPlayer() {
		return player;
	}
}
