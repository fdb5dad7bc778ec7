/*
 * Holds the plugin-wide settings in a static YamlConfiguration read from config.yml under
 * BattlePunishments.path. setConfig must run before load or the getters, because it is what
 * creates the shared object. load adds the usestrikes and requirekickreason defaults when they are
 * missing and writes the file only if it added one.
 */
package server.battlecraft.battlepunishments.configcontrollers;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;

import server.battlecraft.battlepunishments.BattlePunishments;

public class ConfigLoader {
	public static YamlConfiguration config;
	
	File file = null;
	
	public void setConfig(File file){
		this.file = file;
		config = new YamlConfiguration();
		try{
			config.load(file);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	public static void load(){
		try{
			config.load(BattlePunishments.path + "/config.yml");
		}catch(Exception e){
			e.printStackTrace();
		}
		boolean changed = false;
		// Both defaults are true, so a new config has strikes turned on and kick reasons required.
		if(!config.contains("usestrikes")){
			config.set("usestrikes", true);
			changed = true;
		}
		if(!config.contains("requirekickreason")){
			config.set("requirekickreason", true);
			changed = true;
		}
		
		// Saving only when something changed leaves an existing complete file untouched.
		if(changed){
			save();
		}
		
	}
	public static void save(){
		try{
			config.save(BattlePunishments.path + "/config.yml");
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public static boolean strikesEnabled(){
		return config.getBoolean("usestrikes");
	}
	public static boolean requireKickReason(){
		return config.getBoolean("requirekickreason");
	}
}
