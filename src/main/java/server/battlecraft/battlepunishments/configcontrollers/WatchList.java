package server.battlecraft.battlepunishments.configcontrollers;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import server.battlecraft.battlepunishments.BattlePunishments;

/**
 * The server-wide watchlist, the list "watchlist" in watchlist.yml.
 */
public class WatchList {
	public static YamlConfiguration config;

	static File getFile(){
		return new File(BattlePunishments.path + "/watchlist.yml");
	}

	/**
	 * An empty list while the file is missing.
	 */
	public static List<String> getWatchlist(){
		// A fresh config on each call, kept in the static field, so save writes back the file that
		// was just read.
		config = new YamlConfiguration();
		if(getFile().exists()){
			try{
				config.load(getFile());
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return config.getStringList("watchlist");
	}

	public static void addPlayer(String name){
		List<String> list = getWatchlist();
		// There is no check for a name already listed, so adding it twice keeps both copies.
		list.add(name);
		save(list);
	}

	/**
	 * Returns false when the name, compared ignoring case, is not on the list.
	 */
	public static boolean removePlayer(String name){
		List<String> list = getWatchlist();
		// Removes every copy, ignoring case; nothing is written when none matched.
		if(!list.removeIf(name::equalsIgnoreCase)){
			return false;
		}
		save(list);
		return true;
	}

	static void save(List<String> list){
		config.set("watchlist", list);
		try{
			config.save(getFile());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
