/*
 * Keeps a player's strike count, from 0 to 3, under strikes in the player's YAML file, adding
 * signed amounts and saving after each change.
 */
package server.battlecraft.battlepunishments.configcontrollers;

import org.bukkit.configuration.file.YamlConfiguration;

import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class StrikesList {
	public YamlConfiguration config;
	BattlePlayer bp;
	
	public StrikesList(BattlePlayer bp){
		this.bp = bp;
		config = new YamlConfiguration();
		try {
			config.load(bp.getConfig());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void editStrikes(int strikes){
		int s = config.getInt("strikes");
		// The signed change is added first and then clamped: 1 plus -4 gives -3, which becomes 0,
		// and 2 plus 5 becomes 3.
		s = strikes + s;
		if(s < 0){
			s = 0;
		}
		if(s > 3){
			s = 3;
		}
		// A count of zero removes the key, and getStrikes reports 0 for a missing key.
		if(s > 0){
			config.set("strikes", s);
		}else{
			config.set("strikes", null);
		}
		try{
			config.save(bp.getConfig());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public int getStrikes(){
		if(!config.contains("strikes")){
			return 0;
		}
		return config.getInt("strikes");
	}
}
