package server.battlecraft.battlepunishments.configcontrollers;

import org.bukkit.configuration.file.YamlConfiguration;

import server.battlecraft.battlepunishments.objects.BattlePlayer;

/**
 * Reads and writes the mute section of one player's file.
 */
public class MuteList {
	public YamlConfiguration config;
	BattlePlayer bp = null;

	public MuteList(BattlePlayer bp){
		this.bp = bp;
		config = new YamlConfiguration();
		try {
			// Loaded once: changes made to the file after this are not seen, and save writes this
			// whole copy back.
			config.load(bp.getConfig());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * time is an expiry in epoch milliseconds; -1 means the mute never expires.
	 */
	public void mutePlayer(String reason, long time){
		config.set("mute.reason", reason);
		config.set("mute.time", time);
		save();
	}

	public void unmutePlayer(){
		// Setting the section to null removes reason and time together.
		config.set("mute", null);
		save();
	}

	/**
	 * True while the section exists: the mute listeners remove expired mutes themselves.
	 */
	public boolean isMuted(){
		return config.contains("mute");
	}

	public String getMuteReason(){
		return config.getString("mute.reason");
	}

	public long getMuteTime(){
		// 0 when no mute is set.
		return config.getLong("mute.time");
	}

	void save(){
		try{
			config.save(bp.getConfig());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
