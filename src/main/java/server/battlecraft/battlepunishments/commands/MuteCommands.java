/*
 * Turns /mute arguments into a reason and an expiry time and stores them through a fresh MuteList
 * editor of the player's file; /unmute clears that section only when it is present. Each failure
 * path answers the sender and returns before any player file is touched.
 */
package server.battlecraft.battlepunishments.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import server.battlecraft.battlepunishments.BattlePunishments;
import server.battlecraft.battlepunishments.objects.BattlePlayer;

/**
 * Handles /mute and /unmute. Both require battlepunishments.mute. Names are lower-cased, as the
 * mute listeners read them.
 */
public class MuteCommands {
	public static void onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		String commandStr = cmd.getName().toLowerCase();
		if(commandStr.equalsIgnoreCase("mute")){
			if(sender.hasPermission("battlepunishments.mute")){
				// Three words are the minimum: player, minutes and at least one reason word.
				if(args.length < 3){
					sender.sendMessage(ChatColor.RED + "Usage: /mute <player> <minutes> <reason>");
					sender.sendMessage(ChatColor.RED + "Use -1 for the minutes to permamute a player.");
					return;
				}
				long m;
				try{
					// parseInt rejects decimals and anything outside int range; the result is
					// widened to long so the millisecond product below cannot overflow.
					m = Integer.parseInt(args[1]);
				}catch(NumberFormatException nFE){
					sender.sendMessage(ChatColor.RED + "You need to enter a valid time.");
					return;
				}
				// -1 is the permanent-mute marker, as with /ban.
				if(m < -1){
					sender.sendMessage(ChatColor.RED + "This is not a valid time.");
					return;
				}
				String player = args[0].toLowerCase();
				StringBuilder reason = new StringBuilder();
				for(int i = 2; i < args.length; i++){
					// Every reason word gets a trailing space, so "spam" is stored as "spam ".
					reason.append(args[i] + " ");
				}
				long time = -1;
				if(m != -1){
					// Example: 5 minutes gives now + 300000 ms; 0 gives an expiry of now, so the
					// mute lapses at once.
					time = System.currentTimeMillis() + m*60000;
				}
				new BattlePlayer(player).getMuteEditor().mutePlayer(reason.toString(), time);
				sender.sendMessage(ChatColor.RED + player + " was muted.");
			}else{
				BattlePunishments.noPermission(sender);
			}
		}
		if(commandStr.equalsIgnoreCase("unmute")){
			if(sender.hasPermission("battlepunishments.mute")){
				if(args.length == 0){
					sender.sendMessage(ChatColor.RED + "Usage: /unmute <player>");
					return;
				}
				String player = args[0].toLowerCase();
				BattlePlayer bp = new BattlePlayer(player);
				// isMuted only looks for the section, so a mute that has expired but not yet been
				// cleared still counts here.
				if(bp.getMuteEditor().isMuted()){
					bp.getMuteEditor().unmutePlayer();
					sender.sendMessage(ChatColor.RED + player + " unmuted.");
				}else{
					sender.sendMessage(ChatColor.RED + player + " is not muted.");
				}
			}else{
				BattlePunishments.noPermission(sender);
			}
		}
	}
}
