/*
 * Shows or edits the watchlist kept by WatchList, refusing senders without
 * battlepunishments.watchlist before reading any arguments. With no arguments it lists the names;
 * add and remove need a second word, and every other shape ends in the usage line.
 */
package server.battlecraft.battlepunishments.commands;

import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import server.battlecraft.battlepunishments.BattlePunishments;
import server.battlecraft.battlepunishments.configcontrollers.WatchList;

/**
 * Handles /watchlist, /watchlist add <player> and /watchlist remove <player>. Requires
 * battlepunishments.watchlist, the permission of IPListener's alert.
 */
public class WatchCommand {
	public static void onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		String commandStr = cmd.getName().toLowerCase();
		if(commandStr.equalsIgnoreCase("watchlist")){
			if(!sender.hasPermission("battlepunishments.watchlist")){
				BattlePunishments.noPermission(sender);
				return;
			}
			if(args.length == 0){
				// WatchList reloads watchlist.yml on every call, so the list shown is what is on
				// disk now.
				List<String> watchlist = WatchList.getWatchlist();
				if(watchlist.size() == 0){
					sender.sendMessage(ChatColor.RED + "Nobody is on the watchlist.");
					return;
				}
				sender.sendMessage(ChatColor.DARK_GRAY + "---- " + ChatColor.BLUE + "Watchlist" + ChatColor.DARK_GRAY + " ----");
				for(String s : watchlist){
					sender.sendMessage(ChatColor.YELLOW + s);
				}
			}else if(args.length > 1 && args[0].equalsIgnoreCase("add")){
				// The name is stored exactly as typed; any words after it are ignored.
				WatchList.addPlayer(args[1]);
				sender.sendMessage(ChatColor.GREEN + args[1] + " was added to the watchlist.");
			}else if(args.length > 1 && args[0].equalsIgnoreCase("remove")){
				// Removal ignores case and drops every matching entry, so /watchlist remove bob
				// takes out Bob.
				if(WatchList.removePlayer(args[1])){
					sender.sendMessage(ChatColor.GREEN + args[1] + " was removed from the watchlist.");
				}else{
					sender.sendMessage(ChatColor.RED + args[1] + " is not on the watchlist.");
				}
			}else{
				sender.sendMessage(ChatColor.RED + "Usage: /watchlist [add|remove <player>]");
			}
		}
	}
}
