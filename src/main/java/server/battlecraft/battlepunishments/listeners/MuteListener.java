/*
 * Applies the same mute check to the Bukkit chat event: a muted non-operator gets the reason and
 * minutes left and the message is cancelled. An expired mute is cleared and the event is left as
 * it is.
 */
package server.battlecraft.battlepunishments.listeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class MuteListener implements Listener {
	@EventHandler
	public void onPlayerChat(PlayerChatEvent event) {
		Player player = event.getPlayer();
		String name = player.getName().toLowerCase();
		BattlePlayer bp = new BattlePlayer(name);
		if(bp.getMuteEditor().isMuted() && !Bukkit.getServer().getPlayer(name).isOp()){
			if(bp.getMuteEditor().getMuteTime() < System.currentTimeMillis() && bp.getMuteEditor().getMuteTime() != -1){
			    // Unlike the Herochat listener, nothing is set on the event here, so the
			    // uncancelled message goes through.
			    bp.getMuteEditor().unmutePlayer();
		    } else {
				String reason = bp.getMuteEditor().getMuteReason();
				long t = bp.getMuteEditor().getMuteTime();
				if(t != -1)
					t = t - System.currentTimeMillis();
				player.sendMessage(ChatColor.RED + "You can not talk. Reason: " + reason);
				if(t == -1){
					player.sendMessage(ChatColor.RED + "You are permamuted.");
				}else{
					// 90,000 ms left gives 90 seconds and then 1 minute, because both divisions
					// round down.
					long nt = t / 1000;
					nt = nt / 60;
					player.sendMessage(ChatColor.RED + "You will be unmuted in: ~" + nt + " minute(s).");
				}
				// Only the sender sees the notices above; cancelling stops the chat message itself
				// from being sent.
				event.setCancelled(true);
			}
		}
	}
}
