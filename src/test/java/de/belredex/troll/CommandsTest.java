/*
 * Drives the plug-in through StandInServer's typed lines, then checks the printed messages and the
 * player state that show reports. Before each test a new server is started, admin (troll.use) and
 * bob log in, and admin joins troll mode. Toggling jobs are checked by running them twice, on and
 * then off.
 */
package de.belredex.troll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.StandInServer;
import org.junit.Before;
import org.junit.Test;

/**
 * Each job of /troll, typed into the stand-in server as a user would: admin (troll.use) has joined,
 * bob is the target.
 */
public class CommandsTest {
	
	@Before
	public void start() throws Exception{
		StandInServer.start();
		run("login admin troll.use", "login bob", "admin: /troll join");
	}
	
	static String run(String... lines) throws Exception{
		StandInServer.printed.clear();
		for(String line : lines){
			StandInServer.handle(line);
		}
		// Joining with newlines lets one contains check two messages in order, such as a reply
		// followed by bob's state.
		return String.join("\n", StandInServer.printed);
	}
	
	@Test
	public void startWritesDefaultSettingsAndKeepsEditedPrefix() throws Exception{
		File file = new File("PluginDev", "einstellungen.yml");
		file.delete();
		StandInServer.start();
		assertTrue(file.exists());
		// The prefix is saved with & colour codes but arrives with §, so it is translated before
		// sending.
		assertEquals("[console] §7[§cTroll§7] Du musst ein Spieler sein.", run("console: /troll"));
		// After this edit, start() finds the file and leaves it alone, so the next reply shows the
		// edited prefix.
		Files.write(file.toPath(), "prefix: '&aEigen '".getBytes("UTF-8"));
		StandInServer.start();
		assertEquals("[console] §aEigen Du musst ein Spieler sein.", run("console: /troll"));
	}
	
	@Test
	public void onlyJoinedPlayersWithPermissionGetThroughTheGate() throws Exception{
		// carl lacks troll.use; dora has troll.* but has not joined, so her freeze is refused and
		// bob's move goes through.
		String out = run("login carl", "login dora troll.*", "carl: /troll join", "dora: /troll freeze bob", "move bob 1 1 1", "show bob");
		assertTrue(out.contains("§7Du hast keine Rechte."));
		assertTrue(out.contains("§7Um im Troll Modus zu kommen, benutze §c/troll join §7."));
		assertTrue(out.contains("at 1.0 1.0 1.0"));
		assertTrue(run("dora: /troll join").contains("§7Du bist nun im §cTroll Modus §7."));
		assertTrue(run("dora: /troll").contains("➤§7Benutze §c/troll freeze §7um einen Spieler zu freezen."));
	}
	
	@Test
	public void helpAndUsage() throws Exception{
		assertTrue(run("admin: /troll").contains("[admin] ➤§7Benutze §c@troll §7um im Troll Chat zu schreiben."));
		assertTrue(run("admin: /troll spamhit").contains("[admin] ➤§7Benutze §c/troll spamhit [Spieler] §7."));
		assertTrue(run("admin: /troll gm bob").contains("[admin] ➤§7Benutze §c/troll gm [Spieler] [0/1/2/3] §7."));
	}
	
	@Test
	public void freezeUndoesMovesUntilLifted() throws Exception{
		// The first call freezes bob, so his move is undone and he stays at the origin; the next
		// run's call lifts it and the move stands.
		assertTrue(run("admin: /troll freeze bob", "move bob 1 2 3", "show bob").endsWith("at 0.0 0.0 0.0, cannot see [], effects {}, sounds 0"));
		assertTrue(run("admin: /troll freeze bob", "move bob 1 2 3", "show bob").contains("at 1.0 2.0 3.0"));
	}
	
	@Test
	public void vanishHidesFromOthers() throws Exception{
		String out = run("login carl", "admin: /troll vanish bob", "show carl");
		assertTrue(out.contains("§7Du bist im Vanish Modus."));
		assertTrue(out.contains("cannot see [bob]"));
		assertTrue(run("admin: /troll vanish bob", "show carl").contains("cannot see []"));
		assertTrue(run("admin: /troll vanish admin", "show bob").contains("§7Du bist nun im Vanish Modus.\nbob: health 20.0, SURVIVAL, at 0.0 0.0 0.0, cannot see [admin]"));
	}
	
	@Test
	public void controlledPlayerFollowsUntilReleased() throws Exception{
		assertTrue(run("admin: /troll control admin").contains("Du kannst dich selber nicht kontrollieren."));
		// While bob is controlled, two ticks carry him to admin's new spot and admin is hidden
		// from him; the second call releases him where he is and shows admin again.
		assertTrue(run("admin: /troll control bob", "move admin 5 0 5", "tick 2", "show bob").contains("at 5.0 0.0 5.0, cannot see [admin]"));
		assertTrue(run("admin: /troll control bob", "move admin 9 0 9", "tick 2", "show bob").contains("at 5.0 0.0 5.0, cannot see []"));
	}
	
	@Test
	public void spamhitMakesCreativeSurvivalAndHits() throws Exception{
		// gm 1 makes bob CREATIVE, where damage does nothing; spamhit switches him to SURVIVAL,
		// and one tick costs him 0.5 health.
		assertTrue(run("admin: /troll gm bob 1", "admin: /troll spamhit bob", "tick 1", "show bob").contains("health 19.5, SURVIVAL"));
		assertTrue(run("tick 40", "admin: /troll spamhit bob", "tick 40", "show bob").contains("nicht mehr geschlagen.\nbob: health 19.5"));
	}
	
	@Test
	public void soundsAndBlindnessEachTickUntilOff() throws Exception{
		// Two ticks give 28 sounds, so fourteen per tick, and blindness with 59 ticks left; after
		// the off call the count stays 28 while sixty ticks let blindness end, and turning it on
		// again adds 14 in one tick.
		assertTrue(run("admin: /troll sounds bob", "tick 2", "show bob").endsWith("effects {BLINDNESS=59}, sounds 28"));
		assertTrue(run("admin: /troll sounds bob", "tick 60", "show bob").endsWith("effects {}, sounds 28"));
		assertTrue(run("admin: /troll sounds bob", "tick 1", "show bob").endsWith("sounds 42"));
	}
	
	@Test
	public void gmSetsEachModeAndRejectsOthers() throws Exception{
		String[] modes = {"SURVIVAL", "CREATIVE", "ADVENTURE", "SPECTATOR"};
		// Counting from 3 down to 0 makes each command change the mode, even the final SURVIVAL
		// that bob starts in.
		for(int i = 3; i >= 0; i--){
			assertTrue(run("admin: /troll gm bob " + i, "show bob").contains(modes[i]));
		}
		assertTrue(run("admin: /troll gm bob 4").contains("[0/1/2/3]"));
	}
	
	@Test
	public void trollChatReachesOnlyJoinedPlayers() throws Exception{
		// Only players in troll mode get the @troll line; bob, outside it, sees nothing, and his
		// own @troll text goes out as public chat.
		String out = run("login dora troll.use", "dora: /troll join", "admin: @troll hi");
		assertTrue(out.contains("[dora] §7[§cTrollChat§7] §7admin §8» §6 hi"));
		assertFalse(out.contains("[bob]"));
		assertTrue(run("bob: @troll hi").contains("[admin] <bob> @troll hi"));
	}
	
	@Test
	public void offlineTargetIsReported() throws Exception{
		for(String job : new String[] {"freeze ghost", "vanish ghost", "control ghost", "spamhit ghost", "sounds ghost", "gm ghost 1"}){
			assertTrue(job, run("admin: /troll " + job).contains("§cghost §7ist nicht online."));
		}
	}
	
}
