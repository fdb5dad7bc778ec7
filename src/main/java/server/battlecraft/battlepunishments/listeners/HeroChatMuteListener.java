/*
 * Applies mutes to Herochat channel messages at highest priority: for a muted non-operator it
 * sends the reason and minutes left and sets the result to MUTED. An expired mute is cleared and
 * the result set to ALLOWED. The lowercased name is used both for the mute record and for the
 * online-player lookup.
 */
package server.battlecraft.battlepunishments.listeners;

import com.dthielke.herochat.ChannelChatEvent;
import com.dthielke.herochat.Chatter;

import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;

import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class HeroChatMuteListener implements Listener {
	@EventHandler(priority = EventPriority.HIGHEST)
	public void onPlayerChat(ChannelChatEvent event) throws IOException{
		Chatter player = event.getSender();
		String name = player.getName().toLowerCase();
		BattlePlayer bp = new BattlePlayer(name);
		if(bp.getMuteEditor().isMuted() && !Bukkit.getServer().getPlayer(name).isOp()){
			// A mute time of -1 means permanent, so it is never treated as expired.
			if(bp.getMuteEditor().getMuteTime() < System.currentTimeMillis() && bp.getMuteEditor().getMuteTime() != -1){
				bp.getMuteEditor().unmutePlayer();
				event.setResult(Chatter.Result.ALLOWED);
		    } 
			else
			{
				String reason = bp.getMuteEditor().getMuteReason();
				long t = bp.getMuteEditor().getMuteTime();
				if(t != -1)
					t = t - System.currentTimeMillis();
				Player pl = player.getPlayer();
				pl.sendMessage(ChatColor.RED + "You can not talk. Reason: " + reason);
				if(t == -1){
					pl.sendMessage(ChatColor.RED + "You are permamuted.");
				}else{
					// Milliseconds become whole minutes, rounded down: 150,000 ms gives 2, and
					// less than a minute shows 0.
					long nt = t / 1000;
					nt = nt / 60;
					pl.sendMessage(ChatColor.RED + "You will be unmuted in: ~" + nt + " minute(s).");
				}
				event.setResult(Chatter.Result.MUTED);
			}
		}
	}	
}
