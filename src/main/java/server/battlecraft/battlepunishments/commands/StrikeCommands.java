/*
 * Handles two strike commands: editstk adds or subtracts strikes for a named player and reports
 * the new total, and strikes only reports the current count. Both need the
 * battlepunishments.strikes permission and stop early when ConfigLoader reports strikes as
 * disabled. Each call builds a fresh BattlePlayer from the lowercased name and goes through its
 * StrikesList, which saves any change before the count is read back.
 */
package server.battlecraft.battlepunishments.commands;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

import server.battlecraft.battlepunishments.BattlePunishments;
import server.battlecraft.battlepunishments.configcontrollers.ConfigLoader;
import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class StrikeCommands {
		public static void onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args){
			String commandStr = cmd.getName().toLowerCase();
			// The two branches are separate if-blocks, but a command name can match at most one of
			// them.
			if(commandStr.equalsIgnoreCase("editstk")){
				if(sender.hasPermission("battlepunishments.strikes")){
					if(!ConfigLoader.strikesEnabled()){
						sender.sendMessage(ChatColor.RED + "Strikes are disabled.");
						return;
					}
					int argCount = args.length;
					if(argCount == 0){
						sender.sendMessage(ChatColor.RED + "Usage: /editstk <player> [-]<strikes>");
					}else{
						if(argCount < 2){
							sender.sendMessage(ChatColor.RED + "Please enter the amount of strikes you'd like to add.");
						}else{
							String strikes = args[1];
							int amount = 0;
							boolean valid;
							try{
								// A leading minus parses as a negative number, so "-2" removes two
								// strikes; text that is not a number, or is outside the int range,
								// goes to the catch.
								amount = Integer.parseInt(strikes);
								valid = true;
							}catch(NumberFormatException nFE){
								valid = false;
							}
							if(!valid){
								sender.sendMessage(ChatColor.RED + "You entered an invalid number of strikes!");
							}else{
								String player = args[0].toLowerCase();
								BattlePlayer bp = new BattlePlayer(player);
								bp.getStrikes().editStrikes(amount);
								// The count is read back because editStrikes clamps it to 0..3, so
								// 2 strikes plus 5 reports 3, not 7.
								amount = bp.getStrikes().getStrikes();
								sender.sendMessage(ChatColor.RED + player + " now has " + amount + "/3 strikes.");
							}
						}
					}
				}else{
					BattlePunishments.noPermission(sender);
				}
			}
			if(commandStr.equalsIgnoreCase("strikes")){
				if(sender.hasPermission("battlepunishments.strikes")){
					if(!ConfigLoader.strikesEnabled()){
						sender.sendMessage(ChatColor.RED + "Strikes are disabled.");
						return;
					}
					int argCount = args.length;
					if(argCount == 0){
						sender.sendMessage(ChatColor.RED + "Usage: /strikes <player>");
					}else{
						// Only args[0] is read; any further arguments are ignored.
						String player = args[0].toLowerCase();
						BattlePlayer bp = new BattlePlayer(player);
						int strikes = bp.getStrikes().getStrikes();
						sender.sendMessage(ChatColor.RED + player + " has " + strikes + "/3 strikes.");
					}
				}else{
					BattlePunishments.noPermission(sender);
				}
			}
		}
}
