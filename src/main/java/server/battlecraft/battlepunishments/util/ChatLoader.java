package server.battlecraft.battlepunishments.util;

import org.bukkit.Bukkit;

public class ChatLoader {
	/**
	 * True when the server has a plugin named "Herochat".
	 */
	public static boolean isInstalled(){
		// Only presence is checked, not whether the plugin is enabled.
		return Bukkit.getServer().getPluginManager().getPlugin("Herochat") != null;
	}
}
