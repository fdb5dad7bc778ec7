package server.battlecraft.battlepunishments.commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * No command of plugin.yml is handled here yet.
 */
public class MiscCommands {
	/**
	 * Does nothing for any command passed in.
	 */
	public static void onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
	}
}
