/*
 * Handles block, unblock and blocklist, which manage the per-player list of commands that player
 * may not use, kept in BattlePlayer's blocked-commands list. All three need
 * battlepunishments.blockcommands. Player names are used exactly as typed, so case matters. Each
 * change checks the list's current state first, so a command is never added twice and a missing
 * one is never removed.
 */
package server.battlecraft.battlepunishments.commands;

import java.io.File;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class BlockCommands {
	public static void onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		String commandStr = cmd.getName().toLowerCase();
		int length = args.length;
		// The permission is part of the match condition, so a sender without it gets no reply at
		// all.
		if (commandStr.equalsIgnoreCase("block") && sender.hasPermission("battlepunishments.blockcommands")) {
			if(length < 2 ){
				sender.sendMessage(ChatColor.RED + "Usage: /block <player> <command>");
			}else{
				String pname = args[0];
				String command = args[1];
				// Only blocking requires a saved player data file under world/players; unblock and
				// blocklist accept any name.
				File f = new File("world/players/"+pname + ".dat");
				if(!f.exists()){
					sender.sendMessage(ChatColor.RED + "You can not block commands on somebody who has never even logged into the server!");
					return;
				}
				BattlePlayer bp = new BattlePlayer(pname);
				// Checked first so the same command is never added twice for one player.
				if(bp.getBlockedCommandsList().isBlocked(command)){
					sender.sendMessage(ChatColor.RED + "That command is already blocked for that player.");
					return;
				}
				bp.getBlockedCommandsList().blockCommand(command);
				sender.sendMessage(ChatColor.GREEN + "You have blocked that command for this player.");
			}
		}
		if (commandStr.equalsIgnoreCase("unblock") && sender.hasPermission("battlepunishments.blockcommands")) {
			if(length < 2 ){
				sender.sendMessage(ChatColor.RED + "Usage: /unblock <player> <command>");
			}else{
				String pname = args[0];
				String command = args[1];
				BattlePlayer bp = new BattlePlayer(pname);
				if(!bp.getBlockedCommandsList().isBlocked(command)){
					sender.sendMessage(ChatColor.RED + "That command is not blocked for this player.");
					return;
				}
				bp.getBlockedCommandsList().unBlockCommand(command);
				sender.sendMessage(ChatColor.GREEN + "You have unblocked that command for this player.");
			}
		}
		if (commandStr.equalsIgnoreCase("blocklist") && sender.hasPermission("battlepunishments.blockcommands")) {
			if(length < 1 ){
				sender.sendMessage(ChatColor.RED + "Usage: /blocklist <player>");
				sender.sendMessage(ChatColor.RED + "Player name is CaSe SeNsItIvE");
			}else{
				String pname = args[0];
				BattlePlayer bp = new BattlePlayer(pname);
				// A missing list and an empty list both report that nothing is blocked.
				if(bp.getBlockedCommandsList().getBlockedCommands() == null){
					sender.sendMessage(ChatColor.RED + "There are no commands blocked for this player.");
					return;
				}
				if(bp.getBlockedCommandsList().getBlockedCommands().size() == 0){
					sender.sendMessage(ChatColor.RED + "There are no commands blocked for this player.");
					return;
				}
				sender.sendMessage(ChatColor.DARK_GRAY + "---- " + ChatColor.BLUE + "Blocked Commands For Player: " + pname + ChatColor.DARK_GRAY + " ----");
				for(String s : bp.getBlockedCommandsList().getBlockedCommands()){
					// Each entry is shown with a leading slash added.
					sender.sendMessage(ChatColor.YELLOW + "/" + s);
				}
			}
		}
	}
}
