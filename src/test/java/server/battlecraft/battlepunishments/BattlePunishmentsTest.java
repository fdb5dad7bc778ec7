/*
 * Drives the whole plug-in through Server's console lines, checking both the text it prints and
 * the YAML files it leaves under BattlePunishments.path. Tests needing other settings call start
 * again with config text written first. run clears the shared output buffer before each batch, so
 * its result holds only what those lines printed, while out.toString() before any run still holds
 * the enable log.
 */
package server.battlecraft.battlepunishments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

import server.battlecraft.battlepunishments.commands.NeedHelp;
import server.battlecraft.battlepunishments.configcontrollers.IPList;
import server.battlecraft.battlepunishments.configcontrollers.StrikesList;
import server.battlecraft.battlepunishments.objects.BattlePlayer;

/**
 * Runs the plug-in in the stand-in host, as the server's staff and players use it, one test a job
 * of shared/jobs.md with the rules it rests on. Each test starts from empty plug-in folders.
 */
public class BattlePunishmentsTest {
	/**
	 * Every Server built in a test prints into this same buffer.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;

	@Before
	public void startClean() throws Exception {
		// world is cleared too because Server.join writes world/players/<name>.dat for each player
		// who gets in.
		delete(new File("plugins"));
		delete(new File("world"));
		// NeedHelp.timeout is static and outlives a Server, so a cooldown left by an earlier test
		// would refuse /needhelp.
		NeedHelp.timeout.clear();
		start(false, null);
	}

	void start(boolean heroChat, String config) throws Exception {
		// Written before the Server exists because its constructor enables the plug-in, which
		// reads config.yml then; keys left out still get their defaults.
		if (config != null) {
			Files.writeString(new File(BattlePunishments.path + "/config.yml").toPath(), config);
		}
		server = new Server(new PrintStream(out, true), heroChat);
	}

	String run(String... lines) throws Exception {
		out.reset();
		for (String line : lines) {
			server.run(line);
		}
		return out.toString();
	}

	String staffAndBob(String... lines) throws Exception {
		// admin is an online op and bob an ordinary player; their join output is dropped by the
		// second run's reset.
		run("op admin", "join admin 127.0.0.1", "join bob 127.0.0.2");
		return run(lines);
	}

	YamlConfiguration file(String name) throws IOException {
		YamlConfiguration config = new YamlConfiguration();
		// name is relative to the plug-in folder, so "players/bob" reads one player's file.
		config.load(BattlePunishments.path + "/" + name + ".yml");
		return config;
	}

	/**
	 * Children go before their folder since File.delete leaves a non-empty directory in place;
	 * listFiles gives null for a plain file or a missing path, which ends the recursion.
	 */
	static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	@Test
	public void enableMakesFoldersAndDefaultsAndDisableLogs() throws Exception {
		// No run has reset out yet, so it still holds the log from startClean's Server.
		assertTrue(out.toString().contains("[BattlePunishments] v1.0 starting!\n[BattlePunishments] HeroChat was not found"));
		assertTrue(new File(BattlePunishments.path + "/players").isDirectory());
		assertTrue(file("config").getBoolean("usestrikes"));
		assertTrue(file("config").getBoolean("requirekickreason"));
		assertTrue(run("stop").contains("[BattlePunishments] v1.0 stoping!"));
		// Only usestrikes is written; the next lines show requirekickreason filled in with its
		// default.
		start(false, "usestrikes: false\n");
		assertFalse(file("config").getBoolean("usestrikes"));
		assertTrue(file("config").getBoolean("requirekickreason"));
	}

	@Test
	public void banKicksAddsStrikesAndTellsStaff() throws Exception {
		// Arguments are player, strikes 1, hours 2, minutes 30 and the reason; each reason word
		// keeps a trailing space.
		String said = staffAndBob("chat admin /ban bob 1 2 30 griefing");
		assertTrue(said.contains("bob was kicked: griefing \n[admin] bob was kicked.\n"));
		assertTrue(said.contains("admin just banned bob!\n[admin] admin just banned bob for 2h 30m: griefing \n"));
		assertEquals("griefing ", file("players/bob").getString("ban.reason"));
		assertEquals("admin", file("players/bob").getString("ban.by"));
		// 2 h 30 min is 150 minutes; comparing with 149 leaves a minute for the time between the
		// ban and this read.
		assertTrue(file("players/bob").getLong("ban.time") > System.currentTimeMillis() + 149 * 60000);
		assertEquals(1, file("players/bob").getInt("strikes"));
	}

	@Test
	public void banAnswersBadInputAndSparesOps() throws Exception {
		staffAndBob();
		assertTrue(run("/ban bob 1 2").contains("Usage: /ban <player> <strikes> <hours> <minutes> <reason>"));
		assertTrue(run("/ban bob 1 two 0 r").contains("You need to enter a valid time and/or strike amount."));
		assertTrue(run("/ban bob 1 -2 0 r").contains("This is not a valid time."));
		assertTrue(run("/ban bob -1 2 0 r").contains("This is not a valid strike amount."));
		assertFalse(file("players/bob").contains("ban"));
		// -1 hours makes a permanent ban; admin is an op, so he is not kicked, yet the ban is
		// still announced with CONSOLE as banner.
		String said = run("/ban admin 0 -1 0 r");
		assertFalse(said.contains("admin was kicked"));
		assertTrue(said.contains("[admin] CONSOLE just permabanned admin: r"));
	}

	@Test
	public void banReasonStartsAfterMinutesWithStrikesOff() throws Exception {
		start(false, "usestrikes: false\n");
		// With strikes off the strike word is still skipped, so the reason starts after the
		// minutes and no strikes key is written.
		run("/ban bob 5 1 30 griefing");
		assertEquals("griefing ", file("players/bob").getString("ban.reason"));
		assertFalse(file("players/bob").contains("strikes"));
	}

	@Test
	public void bannedLoginRefusedUntilExpiryAndStaffNever() throws Exception {
		// dave's ban is 0 hours 0 minutes and so expires at once; erin holds
		// battlepunishments.ban, which lets her join despite a permanent ban.
		run("/ban bob 0 -1 0 cheating", "/ban carl 0 2 0 xray", "/ban dave 0 0 0 spam", "give erin battlepunishments.ban", "/ban erin 0 -1 0 r");
		Thread.sleep(5);
		String said = run("join bob 127.0.0.2", "join carl 127.0.0.3", "join dave 127.0.0.4", "join erin 127.0.0.5");
		assertTrue(said.contains("bob could not join: Reason: Permabanned by CONSOLE! cheating"));
		// Just under two hours remain when carl tries, shown as ~1 hour(s).
		assertTrue(said.contains("carl could not join: Reason: Banned for ~1 hour(s) by CONSOLE! xray"));
		assertTrue(said.contains("dave joined the game.\nerin joined the game."));
		assertFalse(file("players/dave").contains("ban"));
		assertFalse(file("players/erin").contains("ban"));
	}

	@Test
	public void unban() throws Exception {
		run("/ban bob 0 -1 0 x");
		assertTrue(run("/unban bob").contains("[CONSOLE] bob unbanned."));
		assertFalse(file("players/bob").contains("ban"));
		assertTrue(run("/unban bob").contains("bob is not banned."));
	}

	@Test
	public void isbanned() throws Exception {
		run("/ban bob 0 -1 0 x", "/ban carl 0 3 0 y");
		assertTrue(run("/isbanned bob").contains("bob is permabanned. Banner: CONSOLE. Reason: x"));
		assertTrue(run("/isbanned carl").contains("carl is banned for 2 hour(s). Banner: CONSOLE. Reason: y"));
		assertTrue(run("/isbanned dave").contains("dave is not banned."));
	}

	@Test
	public void kickOnceByPartialNameAndEveryNonOp() throws Exception {
		// bo is not an online name, so Server.getPlayer picks the shortest online name starting
		// with it; the index check proves bob is kicked only once.
		String said = staffAndBob("chat admin /kick bo spamming");
		assertEquals(said.indexOf("bob was kicked: spamming \n"), said.lastIndexOf("bob was kicked"));
		assertTrue(said.contains("admin just kicked bob!\n[admin] admin just kicked bob! spamming \n"));
		// requirekickreason defaults to true, so a bare /kick is refused.
		assertTrue(run("join bob 127.0.0.2", "/kick bob").contains("You need to enter a reason to kick someone."));
		// * kicks every online player who is not an op, so carl and the rejoined bob go and admin
		// stays.
		said = run("join carl 127.0.0.3", "/kick * bye");
		assertTrue(said.contains("bob was kicked: bye \ncarl was kicked: bye \n"));
		assertFalse(said.contains("admin was kicked"));
	}

	@Test
	public void kickKeepsWordsWhenNoReasonIsRequired() throws Exception {
		start(false, "requirekickreason: false\n");
		assertTrue(run("join bob 127.0.0.2", "/kick bob spamming").contains("bob was kicked: spamming \n"));
		assertTrue(run("join bob 127.0.0.2", "/kick bob").contains("bob was kicked: \n"));
	}

	@Test
	public void muteAndUnmute() throws Exception {
		assertTrue(run("/mute bob 5 spam").contains("bob was muted."));
		assertEquals("spam ", file("players/bob").getString("mute.reason"));
		assertTrue(file("players/bob").getLong("mute.time") > System.currentTimeMillis() + 4 * 60000);
		// The name is lower-cased first, so the file written is players/carl.
		assertTrue(run("/mute Carl -1 x").contains("carl was muted."));
		assertEquals(-1, file("players/carl").getLong("mute.time"));
		assertTrue(run("/mute bob five spam").contains("You need to enter a valid time."));
		assertTrue(run("/mute bob -2 spam").contains("This is not a valid time."));
		assertTrue(run("/unmute bob").contains("bob unmuted."));
		assertFalse(file("players/bob").contains("mute"));
		assertTrue(run("/unmute bob").contains("bob is not muted."));
	}

	/** The mute listener in use stops a muted player's chat, lets an expired mute go and never mutes ops. */
	void assertMutedChatStopped() throws Exception {
		String said = staffAndBob("/mute bob 5 spam", "chat bob hi");
		// A 5-minute mute read moments later shows ~4 minute(s) left, and the chat line is held
		// back.
		assertTrue(said.contains("[bob] You can not talk. Reason: spam \n[bob] You will be unmuted in: ~4 minute(s)."));
		assertFalse(said.contains("<bob> hi"));
		assertTrue(run("/mute bob -1 spam", "chat bob hi").contains("[bob] You are permamuted."));
		// A 0-minute mute expires as it is set; after the pause the next line goes through and the
		// mute section is removed.
		run("/mute bob 0 spam");
		Thread.sleep(5);
		assertTrue(run("chat bob hi").contains("<bob> hi"));
		assertFalse(file("players/bob").contains("mute"));
		assertTrue(run("/mute admin -1 x", "chat admin hi").contains("<admin> hi"));
	}

	@Test
	public void mutedChatStopped() throws Exception {
		assertMutedChatStopped();
	}

	@Test
	public void mutedChatStoppedAndHelpAnsweredWithHeroChat() throws Exception {
		// Herochat is now present, so chat lines go through ChannelChatEvent rather than
		// PlayerChatEvent.
		start(true, null);
		assertTrue(out.toString().contains("HeroChat was found, using HeroChat."));
		assertMutedChatStopped();
		// With Herochat present admin's /respond ends in a /tell to bob, which Server answers with
		// the conversation line.
		assertTrue(run("chat bob /needhelp", "chat admin /respond bob").contains("[admin] A private conversation with bob began."));
	}

	@Test
	public void blockUnblockAndBlocklist() throws Exception {
		run("join bob 127.0.0.2");
		// The leading slash is optional: home and /home name the same blocked command.
		assertTrue(run("/block bob /home").contains("You have blocked that command for this player."));
		assertTrue(run("/block bob home").contains("That command is already blocked for that player."));
		assertTrue(run("/blocklist bob").contains("Blocked Commands For Player: bob ----\n[CONSOLE] /home\n"));
		// carl has never joined, so he cannot have commands blocked.
		assertTrue(run("/block carl home").contains("never even logged into the server!"));
		assertTrue(run("/unblock bob home").contains("You have unblocked that command for this player."));
		assertFalse(file("players/bob").contains("blockedcommands"));
		assertTrue(run("/blocklist bob").contains("There are no commands blocked for this player."));
	}

	@Test
	public void blockedCommandRefused() throws Exception {
		// /home set is refused by its first word; /spawn is not blocked and, not being in
		// plugin.yml, is unknown.
		String said = run("join bob 127.0.0.2", "/block bob home", "chat bob /home set", "chat bob /spawn");
		assertTrue(said.contains("[bob] You are not allowed to use this command!\n[bob] Unknown command.\n"));
	}

	@Test
	public void strikesClampedAndSwitchedOff() throws Exception {
		// The maximum is 3: 5 is cut to 3, -5 is raised to 0, Bob is lower-cased, and 0 strikes
		// removes the key.
		assertTrue(run("/editstk bob 2").contains("bob now has 2/3 strikes."));
		assertTrue(run("/editstk Bob 5").contains("bob now has 3/3 strikes."));
		assertTrue(run("/strikes bob").contains("bob has 3/3 strikes."));
		assertTrue(run("/editstk bob -5").contains("bob now has 0/3 strikes."));
		assertFalse(file("players/bob").contains("strikes"));
		assertTrue(run("/editstk bob x").contains("You entered an invalid number of strikes!"));
		// An editor loaded before another player's file changes still writes only bob's file, here
		// from 0 to 1 strike.
		StrikesList bobs = new BattlePlayer("bob").getStrikes();
		run("/editstk carl 3");
		bobs.editStrikes(1);
		assertEquals(1, file("players/bob").getInt("strikes"));
		start(false, "usestrikes: false\n");
		assertTrue(run("/strikes bob").contains("Strikes are disabled."));
	}

	@Test
	public void needHelpWithCooldownAndRespond() throws Exception {
		String said = staffAndBob("chat bob /needhelp I am stuck");
		assertTrue(said.contains("[admin] [ATTENTION] bob has requested staff help!\n[admin] [ATTENTION] Reason For Request: I am stuck\n"));
		// A second request right away hits the cooldown kept in NeedHelp.timeout.
		assertTrue(run("chat bob /needhelp").contains("You can not use this yet!"));
		assertTrue(run("/respond").contains("Players who still need help:\n[CONSOLE] bob\n"));
		assertTrue(run("/respond bob").contains("[CONSOLE] Invalid sender."));
		said = run("chat admin /respond bob");
		assertTrue(said.contains("[bob] [HELP] admin will help you shortly"));
		assertTrue(said.contains("[admin] [HELP] admin responded to bob's help request."));
		// After admin responded bob may ask again at once, so the response ends his cooldown.
		assertTrue(run("chat bob /needhelp").contains("You notified the staff that you need help."));
		// A timeout already in the past: /respond drops it, finds nobody waiting and leaves the
		// map empty.
		NeedHelp.timeout.put("bob", System.currentTimeMillis() - 1);
		assertTrue(run("/respond").contains("Nobody needs help right now."));
		assertTrue(NeedHelp.timeout.isEmpty());
	}

	@Test
	public void joinRecordsAddressForIpcheck() throws Exception {
		// The file name keeps the capital, so later reads use players/Bob.
		run("join Bob 127.0.0.2", "quit bob", "join Bob 127.0.0.3");
		IPList bobs = new BattlePlayer("Bob").getIps();
		run("join carl 127.0.0.4");
		// Adding an address already listed, in InetSocketAddress's /a.b.c.d form, leaves one
		// entry; the stored form uses dashes for dots.
		bobs.addIP("/127.0.0.3");
		assertEquals("[127-0-0-2, 127-0-0-3]", file("players/Bob").getStringList("ips").toString());
		assertTrue(run("/ipcheck Bob").contains("[CONSOLE] 127.0.0.2\n[CONSOLE] 127.0.0.3\n"));
		assertTrue(run("/ipcheck 127.0.0.3").contains("[CONSOLE] Bob\n"));
	}

	@Test
	public void watchlistAlertsHoldersOfItsPermission() throws Exception {
		// dave is not an op but holds battlepunishments.watchlist; carl has neither and must hear
		// nothing.
		run("op admin", "join admin 127.0.0.1", "join carl 127.0.0.3", "give dave battlepunishments.watchlist", "join dave 127.0.0.4");
		assertTrue(run("/watchlist add Bob").contains("Bob was added to the watchlist."));
		String said = run("join bob 127.0.0.2");
		// Bob was added with a capital, yet bob's join triggers the alert, so the check ignores
		// case.
		assertTrue(said.contains("[admin] bob logged in and is on the watchlist!"));
		assertTrue(said.contains("[dave] bob logged in"));
		assertFalse(said.contains("[carl]"));
		assertTrue(run("/watchlist").contains("Watchlist ----\n[CONSOLE] Bob\n"));
		assertTrue(run("/watchlist remove bob").contains("bob was removed from the watchlist."));
		assertTrue(run("/watchlist").contains("Nobody is on the watchlist."));
	}

	@Test
	public void announceNowAndInTurn() throws Exception {
		// &c is applied as a colour code, then stripped by Server.print, leaving the bare text for
		// each online player.
		assertTrue(staffAndBob("/announce &cServer restart").contains("[admin] Server restart\n[bob] Server restart\n"));
		// announceinterval 1 is 20 ticks, so the task first runs at tick 20 and again at 40.
		start(false, "announcements:\n- first\n- '&asecond'\nannounceinterval: 1\n");
		// wait 2 passes 40 ticks, exactly enough for both messages in turn.
		assertTrue(staffAndBob("wait 2").endsWith("[admin] first\n[bob] first\n[admin] second\n[bob] second\n"));
	}

	@Test
	public void helpListsCommands() throws Exception {
		String said = run("/battlepunishments");
		assertTrue(said.contains("[CONSOLE] /ban <player> <strikes> <hours> <minutes> <reason>\n"));
		assertTrue(said.contains("[CONSOLE] /announce <message>\n"));
	}
}
