/*
 * Handles the ban, unban and isbanned commands, all gated by the battlepunishments.ban permission.
 * Ban validates its numeric arguments and turns hours and minutes into an absolute expiry in epoch
 * milliseconds, or -1 for a permanent ban. It records the ban with the sender as banner through
 * the player's ban editor, sets strikes, kicks the target if they are online and not an operator,
 * then logs the ban and notifies staff. Unban and isbanned read the same ban editor state. Player
 * names are lower-cased first so all three commands address the same BattlePlayer record.
 */
package server.battlecraft.battlepunishments.commands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import server.battlecraft.battlepunishments.BattlePunishments;
import server.battlecraft.battlepunishments.configcontrollers.ConfigLoader;
import server.battlecraft.battlepunishments.objects.BattlePlayer;
import server.battlecraft.battlepunishments.util.KickPlayer;

public class BanCommands {
	public static void onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		String commandStr = cmd.getName().toLowerCase();
		if(commandStr.equalsIgnoreCase("ban")) {
			if (sender.hasPermission("battlepunishments.ban")) {
				// Five arguments are needed even when strikes are disabled; the strike slot is
				// then replaced by "0" and ignored.
				if(args.length < 5){
					sender.sendMessage(ChatColor.RED + "Usage: /ban <player> <strikes> <hours> <minutes> <reason>");
					sender.sendMessage(ChatColor.RED + "Use -1 for either the hours or the minutes to permaban a player.");
				}else{
				String strikes = "0";
				if(ConfigLoader.strikesEnabled()){
					strikes = args[1];
				}
				String hours = args[2];
				String mins = args[3];
				// Declared long so h*3600000 and m*60000 are computed in long arithmetic and
				// cannot overflow int for large hour counts.
				long h = 0;
				long m = 0;
				int s = 0;
				boolean valid = false;
				try{
				h = Integer.parseInt(hours);
				m = Integer.parseInt(mins);
				s = Integer.parseInt(strikes);
				valid = true;
				}catch(NumberFormatException nFE){
					valid = false;
				}
				if(!valid){
				sender.sendMessage(ChatColor.RED + "You need to enter a valid time and/or strike amount.");	
				}else{
					// Negative strikes are only rejected when strikes are enabled; when they are
					// disabled s is always 0.
					if(s<0 && ConfigLoader.strikesEnabled()){
						sender.sendMessage(ChatColor.RED + "This is not a valid strike amount.");
					}else{
				// -1 is the permaban marker and anything lower is rejected, so the accepted values
				// are -1 and up.
				if((h < -1) || (m < -1)){
				sender.sendMessage(ChatColor.RED + "This is not a valid time.");
				}else{
				String player = args[0].toLowerCase();
				BattlePlayer bp = new BattlePlayer(player);
				StringBuilder reason = new StringBuilder();
				// The reason starts after the minutes argument (index 4), whether strikes are on
				// or off.
				for (int i = 4; i < args.length; i++) {
					reason.append(args[i] + " ");
				}
				long time = -1;
				// If either value is -1, time stays -1 (permanent). Otherwise, for example, h=2
				// and m=30 give now + 7,200,000 + 1,800,000 = now + 9,000,000 ms.
				if((m != -1) && (h != -1)){
				time = System.currentTimeMillis();
				time = time + h*3600000 + m*60000;
				}
				String r = reason.toString();
				bp.getBanEditor().banPlayer(r, time, sender.getName());
				bp.getStrikes().editStrikes(s);
				// Online operators are still banned but are not kicked.
				if((Bukkit.getServer().getPlayer(player) != null) && (!Bukkit.getServer().getPlayer(player).isOp())) {
				 KickPlayer kp = new KickPlayer(Bukkit.getServer().getPlayer(player), r);
				 kp.kickPlayer();
				 sender.sendMessage(ChatColor.RED + player + " was kicked.");
				}
				BattlePunishments.log.info("[" + BattlePunishments.name + "] " + sender.getName() + " just banned " + player + "!");
				for(World world : Bukkit.getServer().getWorlds()) {
					for(Player onlinePlayer : world.getPlayers()) {
						if((onlinePlayer.isOp()) || (onlinePlayer.hasPermission("battlepunishments.ban"))) {
							// These parses cannot fail here because args[2] and args[3] were
							// already parsed successfully above.
							if(Integer.parseInt(args[2]) == -1 || Integer.parseInt(args[3]) == -1) {
							onlinePlayer.sendMessage(ChatColor.RED + sender.getName() + " just permabanned " + player + ": " + reason);
							}else{
							onlinePlayer.sendMessage(ChatColor.RED + sender.getName() + " just banned " + player + " for " + h + "h " + m + "m: " + reason);
							}
						}
					}
				}
				}
				}
				}
				}
			} else {
			BattlePunishments.noPermission(sender);
			 }
			}
		if(commandStr.equalsIgnoreCase("unban")) {
			if (sender.hasPermission("battlepunishments.ban")) {
			if (args.length == 0) {
			sender.sendMessage(ChatColor.RED + "Usage: /unban <player>");
			} else {
			String p = args[0].toLowerCase();
		    BattlePlayer bp = new BattlePlayer(p);
			// The record is saved only when a ban was lifted; the not-banned branch writes
			// nothing.
			if(bp.getBanEditor().isBanned()){
					bp.getBanEditor().unbanPlayer();
					sender.sendMessage(ChatColor.RED + p + " unbanned.");
					bp.save();
				} else {
					sender.sendMessage(ChatColor.RED + p + " is not banned.");
				}
				}
				} else {
					BattlePunishments.noPermission(sender);
				}
				}
		if (commandStr.equalsIgnoreCase("isbanned")) {
			 if (sender.hasPermission("battlepunishments.ban")) {
			 if (args.length == 0) {
				sender.sendMessage(ChatColor.RED + "Use /isbanned <player> to check how long someone is banned for, who banned them, and why.");
			} else {
			String p = args[0].toLowerCase();
			BattlePlayer bp = new BattlePlayer(p);
			try{
			if (bp.getBanEditor().isBanned()) {
				String banner = bp.getBanEditor().getBanner();
				String reason = bp.getBanEditor().getBanReason();
				if (banner == null) {
					banner = "There is no banner for this player";
				}
				// Remaining time is turned into whole hours by integer division, which truncates:
				// 90 minutes left gives 5,400,000 / 3,600,000 = 1, and anything under an hour
				// gives 0.
				long t = bp.getBanEditor().getBanTime();
				if(t != -1){
				t = t - System.currentTimeMillis();
				t = t/3600000;
				}
				if(t == -1){
				sender.sendMessage(ChatColor.RED + p + " is permabanned. Banner: " + banner + ". Reason: " + reason);
				}else{
				if(t == 0){
				sender.sendMessage(ChatColor.RED + p + " is banned for less than 1 hour. Banner: " + banner + ". Reason: " + reason);
				}else{
				sender.sendMessage(ChatColor.RED + p + " is banned for " + t + " hour(s). Banner: " + banner + ". Reason: " + reason);
				}
			}
			} else {
				sender.sendMessage(ChatColor.RED + p + " is not banned.");
			}
			}catch(Exception e){
				e.printStackTrace();
			}

			}
			} else {
				BattlePunishments.noPermission(sender);
			}
			}
	}
}
