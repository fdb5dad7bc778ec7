package server.battlecraft.battlepunishments.objects;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

import server.battlecraft.battlepunishments.BattlePunishments;
import server.battlecraft.battlepunishments.configcontrollers.ConfigLoader;

/**
 * Broadcasts config.yml's "announcements" in turn, one every "announceinterval" seconds.
 */
public class Announcement {
	/**
	 * ConfigLoader must have loaded config.yml first. Nothing is scheduled without messages or
	 * with an interval of 0 or less.
	 */
	public static void runAnnouncement(){
		final List<String> messages = ConfigLoader.config.getStringList("announcements");
		// Seconds to ticks at 20 a second: an interval of 30 gives 600 ticks, used both as the
		// first delay and as the period, so the first message waits one full interval.
		long ticks = ConfigLoader.config.getLong("announceinterval") * 20;
		if(messages.size() == 0 || ticks <= 0){
			return;
		}
		Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(BattlePunishments.plugin, new Runnable(){
			// Wraps round, so with three messages the order is 0, 1, 2, 0; the list is read once,
			// when this method runs.
			int next = 0;
			public void run(){
				broadcast(messages.get(next));
				next = (next + 1) % messages.size();
			}
		}, ticks, ticks);
	}

	/**
	 * Sends the message, colour codes applied, to every online player.
	 */
	public static void broadcast(String msg){
		for(Player p : Bukkit.getOnlinePlayers()){
			p.sendMessage(BattlePunishments.colorChat(msg));
		}
	}
}
