/*
 * Runs a staff help-request system. Needhelp lets a player without responder permission alert
 * every online responder, and respond lets a responder either list open requests or take one. The
 * shared timeout map holds, for each requesting player name, the time in milliseconds when their
 * 60 second cooldown ends, and its keys also serve as the list of open requests. Taking a request
 * removes its entry, which closes the request and also lifts that player's cooldown.
 */
package server.battlecraft.battlepunishments.commands;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Effect;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import server.battlecraft.battlepunishments.BattlePunishments;
import server.battlecraft.battlepunishments.util.ChatLoader;

public class NeedHelp {
	/**
	 * Keyed by the player's getName value, with values in epoch milliseconds. A concurrent map
	 * lets respond remove entries while iterating over its keys.
	 */
	public static ConcurrentHashMap<String, Long> timeout = new ConcurrentHashMap<String, Long>();
	public static boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
		String commandStr = cmd.getName().toLowerCase();
		if (commandStr.equalsIgnoreCase("needhelp")) {
			if (sender.hasPermission("battlepunishments.respond")) {
				sender.sendMessage(ChatColor.RED + "You ARE a staff member, you can't request help.");
			} else {
				if(sender instanceof Player) {
				    Player ps = (Player) sender;
					if(ps.hasPermission("battlepunishments.needhelp")) {
					    // Defaults to now, so a player with no entry passes the check below.
					    long time = System.currentTimeMillis();
					    if(timeout.containsKey(ps.getName())) {
							time = timeout.get(ps.getName());
					    }
					    // While still inside the 60 second window the request is refused and the
					    // entry is left unchanged.
					    if(time > System.currentTimeMillis()) {
							sender.sendMessage(ChatColor.RED + "You can not use this yet!");
							return true;
					    }
					    timeout.remove(ps.getName());
						sender.sendMessage(ChatColor.BLUE + "You notified the staff that you need help.");
						sender.sendMessage(ChatColor.BLUE + "You can not use this command again for 60 seconds.");
						sender.sendMessage(ChatColor.BLUE + "If you don't get a reply within 60 seconds, feel free to request help again.");
						// Stores the expiry as now + 60,000 ms; for example, a request at
						// t=1,000,000 blocks another until t=1,060,000.
						timeout.put(ps.getName(), System.currentTimeMillis()+60000);
						String reason = null;
						int amt = args.length;
						if (amt > 0) {
						    StringBuilder sb = new StringBuilder();
						    // Joins the arguments with single spaces and then applies colour
						    // codes, so "&cmy house" reaches staff in red.
						    for (int i = 0; i<args.length; i++){
							// The last word gets no trailing space.
							if (i != amt - 1){ 
							    sb.append(args[i] + " ");
							}else{
						 	   sb.append(args[i]);
							}
						    }
						    reason = sb.toString();
							reason = BattlePunishments.colorChat(reason);
						}
						// With no arguments, reason stays null; staff still get the alert, just
						// without the reason line.
						if (reason == null) {
							sender.sendMessage(ChatColor.BLUE + "Next time you use this command please add a short reason as to why you need help!");
						}
						String requester = sender.getName();
						for (Player p : Bukkit.getServer().getOnlinePlayers()) {
							if (p.hasPermission("battlepunishments.respond")) {
								p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[ATTENTION] " + ChatColor.AQUA + ChatColor.ITALIC + requester + " has requested staff help!");
								p.playEffect(p.getLocation(), Effect.POTION_BREAK, 5);
								if (reason != null) {
								    p.sendMessage(ChatColor.DARK_RED + "" + ChatColor.BOLD + "[ATTENTION] " + ChatColor.AQUA + ChatColor.ITALIC +
										    "Reason For Request: " + ChatColor.YELLOW + reason);
								}
							}
						}
					}

					else {
						sender.sendMessage(ChatColor.RED + "No permission.");
					}
				}	else {
					sender.sendMessage(ChatColor.RED + "Invalid sender.");
				}
			}
		}
		if (commandStr.equalsIgnoreCase("respond") && sender.hasPermission("battlepunishments.respond")) {
			if (args.length < 1) {
				sender.sendMessage(ChatColor.DARK_GRAY + "----- " + ChatColor.BLUE
						+ "Help Request List" + ChatColor.DARK_GRAY + " -----");
				sender.sendMessage(ChatColor.YELLOW + "Usage: /respond <player>");
				sender.sendMessage(ChatColor.YELLOW + "Players who still need help:");
				if(timeout.size() == 0){
					sender.sendMessage(ChatColor.GRAY + "Nobody needs help right now.");
					return true;
				}
				// Requests whose 60 seconds have passed are removed before listing, so only live
				// ones are shown.
				for(String p: timeout.keySet()){
					if(timeout.get(p) < System.currentTimeMillis()){
						timeout.remove(p);
					}
				}
				if(timeout.size() == 0){
					sender.sendMessage(ChatColor.GRAY + "Nobody needs help right now.");
					return true;
				}
				for(String p: timeout.keySet()){
					sender.sendMessage(ChatColor.GREEN + p);
				}
				return true;
			}
			if (!(sender instanceof Player)) {
				sender.sendMessage(ChatColor.RED + "Invalid sender.");
				return true;
			}
			String player = args[0];
			if (Bukkit.getPlayer(player) == null) {
				sender.sendMessage(ChatColor.RED + "This player is not online.");
				} else {
					// Looks up the request by the online player's own name, which is the key
					// needhelp stored.
					if(timeout.containsKey(Bukkit.getPlayer(player).getName())) {
						Player p = Bukkit.getPlayer(player);
						p.sendMessage(ChatColor.GREEN + "[HELP] " + ((Player)sender).getDisplayName() + ChatColor.GREEN + " will help you shortly, thank you" +
								" for using our ingame support system.");
						for(Player pl : Bukkit.getOnlinePlayers()) {
							if(pl.hasPermission("battlepunishments.respond")){
									pl.sendMessage(ChatColor.GREEN + "[HELP] " +
											((Player)sender).getDisplayName() + 
											ChatColor.GREEN + " responded to " +
											Bukkit.getPlayer(player).getDisplayName() +
											ChatColor.GREEN + "'s help request.");
							}
						}
						// When ChatLoader reports HeroChat, tell is also run with the requester's
						// name, as if typed by the responder.
						if(ChatLoader.isInstalled()){
							Bukkit.dispatchCommand(sender, "tell " + p.getName());
						}
						// Removing the entry closes the request and ends the requester's cooldown
						// early.
						timeout.remove(Bukkit.getPlayer(player).getName());
						return true;
					}else{
						sender.sendMessage(ChatColor.RED + "Player didn't request help or the request has expired.");
					}
				}	
		}
		return true;
	}

}
