/*
 * Handles the kick command for senders with battlepunishments.kick. A target of "*" kicks every
 * online non-operator with the given reason. Otherwise one named online player is kicked, the kick
 * is logged, and every operator or kick-permitted player is told. Operators are never kicked by
 * either path.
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
import server.battlecraft.battlepunishments.util.KickPlayer;

public class KickCommand {
	public static void onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		String commandStr = cmd.getName().toLowerCase();
		if(commandStr.equalsIgnoreCase("kick")) {
			if (sender.hasPermission("battlepunishments.kick")) {
				if(args.length == 0){
				sender.sendMessage(ChatColor.RED + "Usage: /kick <player> <reason>");
				}else{
				// A lone player name is accepted only when the config does not require a reason,
				// and the reason is then empty.
				if((args.length < 2) && (ConfigLoader.requireKickReason())){
				sender.sendMessage(ChatColor.RED + "You need to enter a reason to kick someone.");
				}else{
				String player = args[0];
				// The words given are the reason, whether or not the config requires one.
				StringBuilder reason = new StringBuilder();
				// Words from index 1 on become the reason, each followed by a space, so the result
				// keeps a trailing space.
				for (int i = 1; i < args.length; i++) {
				reason.append(args[i] + " ");
				}
				String r = reason.toString();
				// The mass kick sends no log line, no staff broadcast and no confirmation to the
				// sender.
				if ("*".equals(player)) {
					for(Player pl : Bukkit.getOnlinePlayers()) {
					if (!pl.isOp()) {
						KickPlayer kp = new KickPlayer(pl, r);
						kp.kickPlayer();
					}
					}
					return;
					}
					else
					{
					Player p = Bukkit.getPlayer(player);
					if(p == null){
						sender.sendMessage(ChatColor.RED + "Player not found");
						return;
					}
					// The matched player's own name is used for the log and the broadcast instead
					// of the typed text.
					String pname = p.getName();
					KickPlayer kp = new KickPlayer(p, r);
					// Operators are not kicked.
					if (p.isOp()) {
						sender.sendMessage(ChatColor.RED + "Operators can't be kicked.");
						return;
					}
					kp.kickPlayer();
				BattlePunishments.log.info("[" + BattlePunishments.name + "] " + sender.getName() + " just kicked " + pname
						+ "!");
				for (World world : Bukkit.getServer().getWorlds()) {
					for (Player onlinePlayer : world.getPlayers()) {
						if ((onlinePlayer.isOp()) || (onlinePlayer.hasPermission("battlepunishments.kick"))) {
							onlinePlayer.sendMessage(ChatColor.RED + sender.getName() + " just kicked " + pname + "! " + r);
						}
					}
				}
				return;
				}
				}
				}
		}
		else {
		BattlePunishments.noPermission(sender);
		}
		}	

	}
}
