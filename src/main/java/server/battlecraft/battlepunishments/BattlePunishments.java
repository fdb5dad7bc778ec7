/*
 * Plugin entry point that wires the punishment system into the Bukkit server. On enable it stores
 * itself, its name and its version in static fields that the command and listener classes read. It
 * then registers the event listeners, choosing one of two mute listeners depending on whether
 * ChatLoader reports HeroChat, prepares files, loads the config and starts announcements. Every
 * command the plugin receives is handed to each command class in turn, and each class checks the
 * command name itself. The static helpers give all classes one colour-code conversion and one
 * shared no-permission message.
 */
package server.battlecraft.battlepunishments;

import java.io.File;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

import server.battlecraft.battlepunishments.commands.AnnounceCommand;
import server.battlecraft.battlepunishments.commands.BanCommands;
import server.battlecraft.battlepunishments.commands.BlockCommands;
import server.battlecraft.battlepunishments.commands.HelpCommand;
import server.battlecraft.battlepunishments.commands.IPCheck;
import server.battlecraft.battlepunishments.commands.KickCommand;
import server.battlecraft.battlepunishments.commands.MiscCommands;
import server.battlecraft.battlepunishments.commands.MuteCommands;
import server.battlecraft.battlepunishments.commands.NeedHelp;
import server.battlecraft.battlepunishments.commands.StrikeCommands;
import server.battlecraft.battlepunishments.commands.WatchCommand;
import server.battlecraft.battlepunishments.configcontrollers.ConfigLoader;
import server.battlecraft.battlepunishments.listeners.BanListener;
import server.battlecraft.battlepunishments.listeners.CommandListener;
import server.battlecraft.battlepunishments.listeners.HeroChatMuteListener;
import server.battlecraft.battlepunishments.listeners.IPListener;
import server.battlecraft.battlepunishments.listeners.MiscListener;
import server.battlecraft.battlepunishments.listeners.MuteListener;
import server.battlecraft.battlepunishments.objects.Announcement;
import server.battlecraft.battlepunishments.util.ChatLoader;
import server.battlecraft.battlepunishments.util.FileMaker;

public class BattlePunishments extends JavaPlugin{
	public static Logger log = Logger.getLogger("Minecraft");
	public static String name;
	public static String version;
	/**
	 * Set in onEnable and null before then, so static users must only run after the plugin is
	 * enabled.
	 */
	public static BattlePunishments plugin;
	public static Server bukkitServer = Bukkit.getServer();
	/**
	 * Relative to the server's working directory; onEnable builds the config file path from it.
	 */
	public static String path = "plugins/BattlePunishments";
	@Override
	public void onEnable()
	{
		plugin = this;
		PluginDescriptionFile pdfFile = plugin.getDescription();
		name = pdfFile.getName();
		version =pdfFile.getVersion();
		log.info("["+ name + "] v" + version + " starting!");
		getServer().getPluginManager().registerEvents(new BanListener(),this);
		getServer().getPluginManager().registerEvents(new IPListener(),this);
		// Exactly one mute listener is registered: the HeroChat one when ChatLoader reports it
		// installed, the plain one otherwise.
		if(!ChatLoader.isInstalled()){
			log.info("["+ name + "] HeroChat was not found, continuing anyway.");
		getServer().getPluginManager().registerEvents(new MuteListener(),this);
		}else{
			log.info("["+ name + "] HeroChat was found, using HeroChat.");
			getServer().getPluginManager().registerEvents(new HeroChatMuteListener(),this);
		}
		getServer().getPluginManager().registerEvents(new MiscListener(),this);
		getServer().getPluginManager().registerEvents(new CommandListener(),this);
		// Files are made before the config path is set and loaded, and the config is loaded before
		// announcements start.
		FileMaker.makeAll();
		ConfigLoader cl = new ConfigLoader();
		cl.setConfig(new File(path + "/config.yml"));
		ConfigLoader.load();
		Announcement.runAnnouncement();
	}
	public static String colorChat(String msg){
		// Turns the '&' colour shorthand into the section sign (char 167) that Minecraft chat uses
		// for colour codes, so "&cHi" becomes a red "Hi".
		return msg.replaceAll("&",Character.toString((char) 167));
	}
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		// Every handler is called for every command; the shown handlers act only when the command
		// name matches one of their own, so the rest pass through untouched.
		NeedHelp.onCommand(sender, cmd, commandLabel, args);
		IPCheck.onCommand(sender, cmd, commandLabel, args);
		WatchCommand.onCommand(sender, cmd, commandLabel, args);
		MiscCommands.onCommand(sender, cmd, commandLabel, args);
		MuteCommands.onCommand(sender, cmd, commandLabel, args);
		BanCommands.onCommand(sender, cmd, commandLabel, args);
		KickCommand.onCommand(sender, cmd, commandLabel, args);
		HelpCommand.onCommand(sender, cmd, commandLabel, args);
		BlockCommands.onCommand(sender, cmd, commandLabel, args);
		StrikeCommands.onCommand(sender, cmd, commandLabel, args);
		AnnounceCommand.onCommand(sender, cmd, commandLabel, args);
		// Always true, so Bukkit never prints the usage text from the plugin description; each
		// handler sends its own usage message instead.
		return true;
	}
	public static void noPermission(CommandSender sender){ 
		sender.sendMessage(ChatColor.RED + "You don't have permission to use this command.");
		}
	@Override
	public void onDisable() 
	{
		log.info("[" + name + "] v" + version + " stoping!");
	}	
}
