package server.battlecraft.battlepunishments.util;

import java.io.File;

import server.battlecraft.battlepunishments.BattlePunishments;

public class FileMaker {
	/**
	 * Makes the plugin folder and its players folder.
	 */
	public static void makeAll(){
		// mkdirs also makes the plugin folder; its result is not checked.
		new File(BattlePunishments.path + "/players").mkdirs();
	}
}
