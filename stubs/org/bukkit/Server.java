/*
 * Stand-in for Bukkit's Server and for the Minecraft server that hosts the plug-in (no registry
 * serves either, and a game server is not rebuilt): a console host. It reads plugin.yml, enables
 * the plug-in, then reads console lines (README, "The stand-in host"). With the argument
 * "herochat" a plugin named Herochat is present, chat goes through ChannelChatEvent and /tell
 * answers.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import com.dthielke.herochat.ChannelChatEvent;
import com.dthielke.herochat.Chatter;

public class Server implements PluginManager, BukkitScheduler {
	record RegisteredListener(Listener listener, Method method, EventPriority priority) {
	}

	public final PrintStream out;
	/** Online players by lower-cased name; ops, "name permission" pairs given, and plugin.yml's default permissions. */
	public final Map<String, Player> online = new LinkedHashMap<>();
	public final Set<String> ops = new HashSet<>(), permissions = new HashSet<>(), defaults = new HashSet<>();
	private final Map<String, Plugin> plugins = new HashMap<>();
	private final List<RegisteredListener> listeners = new ArrayList<>();
	/** Each repeating task with its next tick and its period. */
	private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
	private long tick;
	private final JavaPlugin plugin;
	private final CommandSender console = new CommandSender() {
		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}

		public void sendMessage(String message) {
			print(getName(), message);
		}
	};

	public Server(PrintStream out, boolean heroChat) throws ReflectiveOperationException {
		this.out = out;
		Bukkit.setServer(this);
		Logger log = Logger.getLogger("Minecraft");
		log.setUseParentHandlers(false);
		Arrays.stream(log.getHandlers()).forEach(log::removeHandler);
		log.addHandler(new Handler() {
			public void publish(LogRecord record) {
				out.println(record.getMessage());
			}

			public void flush() {
			}

			public void close() {
			}
		});
		if (heroChat) {
			plugins.put("Herochat", new Plugin() {
			});
		}
		String main = new PluginDescriptionFile(Server.class.getResourceAsStream("/plugin.yml")).getMain();
		plugin = (JavaPlugin) Class.forName(main).getDeclaredConstructor().newInstance();
		plugin.getDescription().getPermissions().forEach((name, settings) -> {
			if (Boolean.TRUE.equals(settings.get("default"))) {
				defaults.add(name);
			}
		});
		plugin.onEnable();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(System.out, args.length > 0 && args[0].equalsIgnoreCase("herochat"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			try {
				if (!server.run(line)) {
					return;
				}
			} catch (Exception e) {
				System.out.println("Could not run \"" + line + "\": " + e);
			}
		}
		server.run("stop");
	}

	/** Runs one console line; false once the server stops. */
	public boolean run(String line) throws IOException, InterruptedException {
		String[] words = line.trim().split(" +", 3);
		switch (words[0]) {
		case "join" -> join(words[1], words[2]);
		// Quitting only drops the player from online; no quit event is fired, unlike a real
		// server.
		case "quit" -> online.remove(words[1].toLowerCase());
		case "op" -> ops.add(words[1].toLowerCase());
		case "give" -> permissions.add(words[1].toLowerCase() + " " + words[2]);
		case "chat" -> chat(online.get(words[1].toLowerCase()), words[2]);
		case "wait" -> passTime(Integer.parseInt(words[1]));
		case "stop" -> {
			plugin.onDisable();
			return false;
		}
		default -> {
			if (line.startsWith("/")) {
				dispatchCommand(console, line.substring(1));
			} else {
				out.println("Unknown console line: " + line);
			}
		}
		}
		return true;
	}

	private void join(String name, String address) throws IOException {
		Player player = new Player(this, name, new InetSocketAddress(InetAddress.getByName(address), 25565));
		PlayerLoginEvent login = new PlayerLoginEvent(player);
		callEvent(login);
		if (login.getResult() != PlayerLoginEvent.Result.ALLOWED) {
			out.println(name + " could not join: " + login.getKickMessage());
			return;
		}
		online.put(name.toLowerCase(), player);
		File data = new File("world/players/" + name + ".dat");
		data.getParentFile().mkdirs();
		data.createNewFile();
		out.println(name + " joined the game.");
		callEvent(new PlayerJoinEvent(player));
	}

	/** A line that starts with '/' is a command; anything else is shown to everyone unless a listener stops it. */
	private void chat(Player player, String text) {
		if (text.startsWith("/")) {
			PlayerCommandPreprocessEvent event = new PlayerCommandPreprocessEvent(player, text);
			callEvent(event);
			if (!event.isCancelled()) {
				dispatchCommand(player, text.substring(1));
			}
			return;
		}
		boolean shown;
		if (plugins.containsKey("Herochat")) {
			ChannelChatEvent event = new ChannelChatEvent(new Chatter(player));
			callEvent(event);
			shown = event.getResult() == Chatter.Result.ALLOWED;
		} else {
			PlayerChatEvent event = new PlayerChatEvent(player);
			callEvent(event);
			shown = !event.isCancelled();
		}
		if (shown) {
			out.println("<" + player.getName() + "> " + text);
		}
	}

	private void passTime(int seconds) throws InterruptedException {
		for (int i = 0; i < seconds * 20; i++) {
			Thread.sleep(50);
			tick++;
			for (Map.Entry<Runnable, long[]> task : tasks.entrySet()) {
				if (task.getValue()[0] <= tick) {
					task.getValue()[0] += task.getValue()[1];
					task.getKey().run();
				}
			}
		}
	}

	public void print(String name, String message) {
		out.println("[" + name + "] " + message.replaceAll("\u00a7.", ""));
	}

	/**
	 * Bukkit returns false for a command it cannot find and sends a plugin command's usage when
	 * onCommand returns false; this stub always returns true and ignores onCommand's result.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String name = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		if (plugin.getDescription().getCommands().containsKey(name)) {
			try {
				plugin.onCommand(sender, new Command(name), name, args);
			} catch (RuntimeException e) {
				out.println("Unhandled exception executing /" + name + ": " + e);
			}
		} else if (name.equals("tell") && plugins.containsKey("Herochat")) {
			sender.sendMessage("A private conversation with " + args[0] + " began.");
		} else {
			sender.sendMessage("Unknown command.");
		}
		return true;
	}

	/**
	 * Handlers marked ignoreCancelled still run on a cancelled event here, unlike Bukkit, which
	 * skips them.
	 */
	public void callEvent(Event event) {
		for (RegisteredListener registered : listeners) {
			if (registered.method().getParameterTypes()[0].isInstance(event)) {
				try {
					registered.method().invoke(registered.listener(), event);
				} catch (ReflectiveOperationException e) {
					out.println("Could not pass " + event.getClass().getSimpleName() + ": " + e.getCause());
				}
			}
		}
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			if (handler != null) {
				listeners.add(new RegisteredListener(listener, method, handler.priority()));
			}
		}
		listeners.sort(Comparator.comparing(RegisteredListener::priority));
	}

	/**
	 * Only Herochat is ever stored, so looking up the plug-in itself by name gives null here,
	 * unlike Bukkit.
	 */
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		tasks.put(task, new long[] { tick + delay, period });
		return tasks.size();
	}

	/** An exact name, ignoring case, else the shortest online name that starts with it. */
	public Player getPlayer(String name) {
		Player found = online.get(name.toLowerCase());
		if (found != null) {
			return found;
		}
		for (Player player : online.values()) {
			if (player.getName().toLowerCase().startsWith(name.toLowerCase()) && (found == null || player.getName().length() < found.getName().length())) {
				found = player;
			}
		}
		return found;
	}

	public Player[] getOnlinePlayers() {
		return online.values().toArray(new Player[0]);
	}

	public List<World> getWorlds() {
		return List.of(new World());
	}

	public PluginManager getPluginManager() {
		return this;
	}

	public BukkitScheduler getScheduler() {
		return this;
	}
}
