/*
 * On each join, stores the player's address in their IP list and, if the name is on the watchlist,
 * alerts every online player who has battlepunishments.watchlist.
 */
package server.battlecraft.battlepunishments.listeners;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

import server.battlecraft.battlepunishments.configcontrollers.WatchList;
import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class IPListener implements Listener{
	@EventHandler
	public void onPlayerJoin(PlayerJoinEvent event){
		Player player = event.getPlayer();
		// InetAddress.toString puts a slash before the numeric address, and addIP removes slashes
		// and turns dots into dashes.
		String ip = player.getAddress().getAddress().toString();
		BattlePlayer bp = new BattlePlayer(player.getName());
		bp.getIps().addIP(ip);
		for(String wl : WatchList.getWatchlist()){
			// Names are compared ignoring case; a name listed twice sends the alert twice.
			if(wl.equalsIgnoreCase(player.getName())){
				for(Player p : Bukkit.getOnlinePlayers()){
					if(p.hasPermission("battlepunishments.watchlist")){
						p.sendMessage(ChatColor.RED + player.getName() + ChatColor.BLUE + " logged in and is on the watchlist! Do "
									+ "/watchlist for more information.");
					}
				}
			}
		}
	}
}
