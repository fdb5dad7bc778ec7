/*
 * Records the addresses a player has joined from under ips in the player's YAML file, and maps an
 * address back to player names. Addresses are stored with dots turned into dashes and slashes
 * removed, and getIp turns the dashes back into dots. getName loads every file in the players
 * folder, so its cost grows with the number of stored players.
 */
package server.battlecraft.battlepunishments.configcontrollers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;

import server.battlecraft.battlepunishments.BattlePunishments;
import server.battlecraft.battlepunishments.objects.BattlePlayer;

public class IPList {
	
	public YamlConfiguration config;
	BattlePlayer bp = null;
	
	public IPList(BattlePlayer bp){
		this.bp = bp;
		config = new YamlConfiguration();
		try {
			config.load(bp.getConfig());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void addIP(String ip){
		ip = ip.replace(".", "-").replace("/", "");
		List<String> ips = config.getStringList("ips");
		// An address that is already in the list is not added again.
		if(ips.size() == 0){
			ips.add(ip);
		}else{
			if(!ips.contains(ip)){
				ips.add(ip);
			}
		}
		config.set("ips", ips);
		try{
			config.save(bp.getConfig());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public List<String> getIp(){
		List<String> ips = config.getStringList("ips");
		// Every dash in a stored entry becomes a dot, so the result uses the same form as the
		// address passed to getName.
		for(int i=0;i<ips.size();i++){
			ips.set(i, ips.get(i).replace("-", "."));
		}
		return ips;
	}
	
	public static List<String> getName(String address){
		List<String> l = new ArrayList<String>();
		for(File f : new File(BattlePunishments.path + "/players").listFiles()){
			String fn = f.getName();
			// The file name without .yml is taken as the player name, so steve.yml gives steve.
			String n = fn.replace(".yml","");
			BattlePlayer bpn = new BattlePlayer(n);
			if(bpn.getIps().getIp().contains(address)){
				l.add(n);
			}
		}
		return l;
	}
	
	public void clearIps(){
		config.set("ips", null);
		try{
			config.save(bp.getConfig());
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
