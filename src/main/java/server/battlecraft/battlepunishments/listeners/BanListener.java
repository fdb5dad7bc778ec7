/*
 * Checks each login against the player's ban record and refuses it with a message that names the
 * banner and the reason and gives the hours left. Players with battlepunishments.ban have any ban
 * on them cleared and are not checked. An expired ban is removed and the login is allowed.
 */
package server.battlecraft.battlepunishments.listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;

import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class BanListener implements Listener {
	@EventHandler
	public void onPlayerLogin(PlayerLoginEvent event){
		Player player = event.getPlayer();
		String playerName = player.getName().toLowerCase();
		BattlePlayer bp = new BattlePlayer(playerName);
		if(player.hasPermission("battlepunishments.ban")){
			// Having the permission clears the stored ban rather than only skipping the check.
			bp.getBanEditor().unbanPlayer();
			return;
		}
		
		if(bp.getBanEditor().isBanned()){
			if(bp.getBanEditor().getBanTime() < System.currentTimeMillis() && bp.getBanEditor().getBanTime() != -1){
				bp.getBanEditor().unbanPlayer();
				event.allow();
			}else{
				String reason = bp.getBanEditor().getBanReason();
				long hours = bp.getBanEditor().getBanTime();
				if(hours != -1){
					hours = hours - System.currentTimeMillis();
					// An hour is 3600000 ms and integer division rounds down, so 5,400,000 ms left
					// gives 1; anything under an hour is raised to 1.
					hours = hours/3600000;
					if(hours < 1){
						hours = 1;
					}
				}
				String banner = bp.getBanEditor().getBanner();
				// Shown as "No banner" when ban.by was never set.
				if(banner == null){
					banner = "No banner";
				}
				if(hours == -1){
					event.disallow(null, "Reason: " + "Permabanned by " + banner + "! " +  reason);
				}else{
					event.disallow(null, "Reason: " + "Banned for ~" + hours + " hour(s) by " + banner + "! " + reason);
				}
			}
		}
	}
}
