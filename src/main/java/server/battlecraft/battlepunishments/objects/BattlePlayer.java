package server.battlecraft.battlepunishments.objects;

import java.io.File;
import java.io.IOException;

import server.battlecraft.battlepunishments.BattlePunishments;
import server.battlecraft.battlepunishments.configcontrollers.BanList;
import server.battlecraft.battlepunishments.configcontrollers.BlockedCommandsList;
import server.battlecraft.battlepunishments.configcontrollers.IPList;
import server.battlecraft.battlepunishments.configcontrollers.MuteList;
import server.battlecraft.battlepunishments.configcontrollers.StrikesList;

/**
 * One player's file, players/<name>.yml, with the name used as given. Each getter returns a new
 * editor that loads the file as it is now: an editor writes its whole copy back, so one made
 * earlier would write stale values back.
 */
public class BattlePlayer {
	File file;

	public BattlePlayer(String name){
		// The name keeps its case, so "Bob" and "bob" are separate files wherever the file system
		// tells case apart; the mute commands lower-case names first.
		file = new File(BattlePunishments.path + "/players/" + name + ".yml");
		// Any lookup creates the file, so constructing this for a name that never joined leaves an
		// empty file.
		save();
	}

	public File getConfig(){
		return file;
	}

	public BanList getBanEditor(){
		return new BanList(this);
	}

	public MuteList getMuteEditor(){
		return new MuteList(this);
	}

	public StrikesList getStrikes(){
		return new StrikesList(this);
	}

	public IPList getIps(){
		return new IPList(this);
	}

	public BlockedCommandsList getBlockedCommandsList(){
		return new BlockedCommandsList(this);
	}

	/**
	 * Creates the file when it is missing, so the editors always load a file that exists.
	 */
	public void save(){
		try{
			// The folder must exist before createNewFile, which throws without it and leaves an
			// existing file untouched.
			file.getParentFile().mkdirs();
			file.createNewFile();
		}catch(IOException e){
			e.printStackTrace();
		}
	}
}
