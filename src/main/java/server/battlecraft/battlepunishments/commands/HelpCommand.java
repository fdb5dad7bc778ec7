/*
 * Prints a header with the plug-in's name, then one yellow line per command declared in
 * plugin.yml, taken from that command's usage entry; no permission is checked, so any sender, the
 * console included, gets the list.
 */
package server.battlecraft.battlepunishments.commands;

import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import server.battlecraft.battlepunishments.BattlePunishments;

/**
 * Handles /battlepunishments, which lists each command of plugin.yml with its usage.
 */
public class HelpCommand {
	public static void onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		String commandStr = cmd.getName().toLowerCase();
		if(commandStr.equalsIgnoreCase("battlepunishments")){
			sender.sendMessage(ChatColor.DARK_GRAY + "---- " + ChatColor.BLUE + BattlePunishments.name + " Commands" + ChatColor.DARK_GRAY + " ----");
			for(Map<String, Object> command : BattlePunishments.plugin.getDescription().getCommands().values()){
				// A command declared without a usage entry prints as the text null.
				sender.sendMessage(ChatColor.YELLOW + "" + command.get("usage"));
			}
		}
	}
}
