/*
 * Keeps a per-player list of commands the player may not run, stored under blockedcommands in the
 * player's YAML file. Commands are stored with slashes removed, and every lookup removes them the
 * same way, so "/home" and "home" match. Each add or remove saves the file at once. An emptied
 * list deletes the key, so containsPlayer and getList then report no entry.
 */
package server.battlecraft.battlepunishments.configcontrollers;

import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class BlockedCommandsList {
	public YamlConfiguration config;
	BattlePlayer bp = null;
	
	public BlockedCommandsList(BattlePlayer bp){
		this.bp = bp;
		config = new YamlConfiguration();
		try {
			config.load(bp.getConfig());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void blockCommand(String command){
		List<String> list = config.getStringList("blockedcommands");
		// replace removes every slash, not only a leading one, and nothing checks for duplicates,
		// so blocking a command twice stores it twice.
		list.add(command.replace("/", ""));
		config.set("blockedcommands", list);
		try{
			config.save(bp.getConfig());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public void unBlockCommand(String command){
		List<String> list = config.getStringList("blockedcommands");
		// List.remove(Object) drops only the first match, so a second copy stays in the list.
		list.remove(command.replace("/", ""));
		if(list.size() > 0){
			config.set("blockedcommands", list);
		}else{
			// The key is removed instead of saving an empty list, so containsPlayer turns false
			// once nothing is blocked.
			config.set("blockedcommands", null);
		}
		try{
			config.save(bp.getConfig());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public boolean isBlocked(String command){
		List<String> list = config.getStringList("blockedcommands");
		if(list.contains(command.replace("/", ""))){
			return true;
		}
		return false;
	}
	
	/**
	 * getStringList gives an empty list when the key is absent, while getList gives null in that
	 * case.
	 */
	public List<String> getBlockedCommands(){
		return config.getStringList("blockedcommands");
	}

	public boolean containsPlayer(){
		return config.contains("blockedcommands");
	}
	public List<String> getList(){
		if(!config.contains("blockedcommands")){
			return null;
		}
		return config.getStringList("blockedcommands");
	}
	public void removePlayer(){
		config.set("blockedcommands", null);
		try{
			config.save(bp.getConfig());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
