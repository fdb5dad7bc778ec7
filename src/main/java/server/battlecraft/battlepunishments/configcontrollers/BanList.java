/*
 * Reads and writes one player's ban record under ban.reason, ban.time and ban.by in the YAML file
 * given by BattlePlayer.getConfig(). The file is loaded once, in the constructor, and each change
 * saves the whole configuration straight away. isBanned also removes an expired ban as a side
 * effect.
 */
package server.battlecraft.battlepunishments.configcontrollers;

import org.bukkit.configuration.file.YamlConfiguration;

import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class BanList {
	public YamlConfiguration config;
	BattlePlayer bp = null;
	
	public BanList(BattlePlayer bp){
		this.bp = bp;
		config = new YamlConfiguration();
		try {
			config.load(bp.getConfig());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void banPlayer(String reason, long time, String banner){
		config.set("ban.reason", reason);
		// isBanned compares this value with System.currentTimeMillis(), and -1 means permanent.
		config.set("ban.time", time);
		config.set("ban.by", banner);
		try{
			config.save(bp.getConfig());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public void unbanPlayer(){
		// Setting the ban section to null removes all three keys at once, so contains("ban")
		// becomes false.
		config.set("ban", null);
		try{
			config.save(bp.getConfig());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean isBanned(){
		boolean banned = false;
		if(config.contains("ban")){
			banned = true;
			// A time of -1 never expires; a time of 1000 checked at clock 2000 has expired and is
			// removed.
			if(getBanTime() < System.currentTimeMillis() && getBanTime() != -1){
				unbanPlayer();
				try{
					config.save(bp.getConfig());
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			// Checked again because unbanPlayer may have cleared the section, so an expired ban
			// reports false.
			if(config.contains("ban")){
				banned = true;
			}else{
				banned = false;
			}
		}
		return banned;
	}
	
	public String getBanReason(){
		return config.getString("ban.reason");
	}
	
	public long getBanTime(){
		// getLong gives 0 when the key is missing.
		return config.getLong("ban.time");
	}

	public String getBanner() {
		return config.getString("ban.by");
	}
}
