package server.battlecraft.battlepunishments.commands;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import server.battlecraft.battlepunishments.BattlePunishments;
import server.battlecraft.battlepunishments.configcontrollers.IPList;
import server.battlecraft.battlepunishments.objects.BattlePlayer;

/**
 * Handles /ipcheck. An argument with a dot is an address and lists the players seen on it;
 * otherwise it is a player name, as typed, and lists that player's addresses.
 */
public class IPCheck {
	public static void onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		String commandStr = cmd.getName().toLowerCase();
		if(commandStr.equalsIgnoreCase("ipcheck")){
			if(!sender.hasPermission("battlepunishments.ipcheck")){
				BattlePunishments.noPermission(sender);
				return;
			}
			if(args.length == 0){
				sender.sendMessage(ChatColor.RED + "Usage: /ipcheck <player|address>");
				return;
			}
			List<String> found;
			// Any dot anywhere makes the argument an address; its form is not checked further.
			if(args[0].contains(".")){
				found = IPList.getName(args[0]);
			}else{
				// Constructing BattlePlayer creates players/<name>.yml, so checking a name that
				// never joined leaves an empty file behind and lists nothing.
				found = new BattlePlayer(args[0]).getIps().getIp();
			}
			if(found.size() == 0){
				sender.sendMessage(ChatColor.RED + "Nothing is recorded for " + args[0] + ".");
				return;
			}
			sender.sendMessage(ChatColor.DARK_GRAY + "---- " + ChatColor.BLUE + "IP Check: " + args[0] + ChatColor.DARK_GRAY + " ----");
			for(String s : found){
				sender.sendMessage(ChatColor.YELLOW + s);
			}
		}
	}
}
