/*
 * Cancels a command whose first word is on the player's blocked list and tells the player. Players
 * with battlepunishments.blockcommands have the typed command removed from their list and are let
 * through. The record is looked up by the name as typed, not lowercased as in BanListener and the
 * mute listeners.
 */
package server.battlecraft.battlepunishments.listeners;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class CommandListener implements Listener{

	@EventHandler
	public void playerUsesCommand(PlayerCommandPreprocessEvent event){
		Player p = event.getPlayer();
		String pname = p.getName();
		BattlePlayer bp = new BattlePlayer(pname);
		// Returning early when nothing is blocked skips splitting the message and the permission
		// check.
		if(bp.getBlockedCommandsList().getBlockedCommands() == null) return;
		if(bp.getBlockedCommandsList().getBlockedCommands().size() == 0) return;
		String[] commandsplit = event.getMessage().split(" ");
		// This word keeps its leading slash, but isBlocked removes slashes, so "/home set" checks
		// "home".
		String command = commandsplit[0];
		if(p.hasPermission("battlepunishments.blockcommands")){
			bp.getBlockedCommandsList().unBlockCommand(command);
			return;
		}
		if(bp.getBlockedCommandsList().isBlocked(command)){
			p.sendMessage(ChatColor.RED + "You are not allowed to use this command!");
			event.setCancelled(true);
		}
	}
	
	
}
