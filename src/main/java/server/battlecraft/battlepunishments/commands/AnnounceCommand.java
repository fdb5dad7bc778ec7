/*
 * Sends an immediate server-wide message for /announce. A sender without
 * battlepunishments.announce is refused, an empty argument list gets a usage line, and anything
 * else is joined and passed to Announcement.broadcast.
 */
package server.battlecraft.battlepunishments.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import server.battlecraft.battlepunishments.BattlePunishments;
import server.battlecraft.battlepunishments.objects.Announcement;

/**
 * Handles /announce, which broadcasts a message to every online player now.
 */
public class AnnounceCommand {
	public static void onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		String commandStr = cmd.getName().toLowerCase();
		if(commandStr.equalsIgnoreCase("announce")){
			if(!sender.hasPermission("battlepunishments.announce")){
				BattlePunishments.noPermission(sender);
			}else if(args.length == 0){
				sender.sendMessage(ChatColor.RED + "Usage: /announce <message>");
			}else{
				// Words are rejoined with single spaces; colour codes such as &c are applied by
				// broadcast, not here.
				Announcement.broadcast(String.join(" ", args));
			}
		}
	}
}
