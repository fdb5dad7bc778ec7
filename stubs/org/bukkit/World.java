// Stand-in for Bukkit's World: the host's one world, which holds every online player.
package org.bukkit;

import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.Player;

public class World {
	public List<Player> getPlayers() {
		return Arrays.asList(Bukkit.getOnlinePlayers());
	}
}
