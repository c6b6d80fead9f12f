/*
 * Each test writes a config.yml for the plugin, enables it from the test classpath through
 * Bukkit.load, drives it with typed lines such as join, click, quit and "name /command", and
 * compares everything printed to standard output with the expected text. The static strings are
 * fragments of that output, joined in the order they are printed.
 */
package kl21.hideplayers;

import static org.junit.Assert.assertEquals;

import java.io.*;
import java.nio.file.*;
import java.util.Scanner;
import org.bukkit.Bukkit;
import org.junit.Test;

public class HidePlayersTest {
	static final Path CONFIG = Paths.get("target/plugins/HidePlayers/config.yml");
	static final String NO_ITEM = "Item_on_Join: false\n", PERM = NO_ITEM + "Default_Permissions: true", ON = "[a] \u00a7aPlayers hidden.\n", HIDES = ON + "a no longer sees b\n", SEES = "a sees b\n",
			DENIED = "[b] \u00a7b[HidePlayers] \u00a7cYou have not permissions to hide players.\n";

	// What the stand-in server prints.
	static String run(String config, String lines) throws Exception {
		Files.createDirectories(CONFIG.getParent());
		Files.write(CONFIG, config.getBytes());
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// Redirecting System.out before load also captures anything printed while the plugin is
		// being enabled, not just the output of the typed lines.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		new Bukkit().load(HidePlayersTest.class.getClassLoader(), new File("target/plugins"));
		Bukkit.getServer().run(new Scanner(lines));
		return printed.toString("UTF-8");
	}

	@Test
	public void enableSavesDefaultsAndReadsEdits() throws Exception {
		assertEquals(ON, run(NO_ITEM, "join a\na /hp"));
		String saved = new String(Files.readAllBytes(CONFIG));
		assertEquals("[a] Hidden\n", run(saved.replace("aPlayers hidden.", "Hidden"), "join a\na /hp"));
	}

	@Test
	public void commandTogglesWhereAllowed() throws Exception {
		assertEquals(HIDES + "[a] \u00a7aPlayers shown.\n" + SEES + "[c] \u00a7b[HidePlayers] \u00a7cInvisibility is disabled in this world.\n[c] /hp\n" + DENIED,
				run(PERM, "join a world hideplayers.use\njoin b\na /hideplayers\na /hp\njoin c nether hideplayers.use\nc /hp\nb /hp"));
	}

	@Test
	public void rightClickWithItemToggles() throws Exception {
		assertEquals(DENIED + HIDES + SEES, run(PERM, "join c nether\nclick c 347\nquit c\njoin a world hideplayers.use\njoin b\nclick b\nclick b 1\nclick b 347\nclick a 347"));
	}

	@Test
	public void joinHidesNewcomerUnlessExempt() throws Exception {
		assertEquals(HIDES + SEES, run(NO_ITEM + "exempt: true", "join a\njoin n world hideplayers.nohide\na /hp\njoin b\njoin c world hideplayers.nohide"));
		assertEquals(HIDES + SEES, run(NO_ITEM, "join a\na /hp\njoin b world hideplayers.nohide"));
	}

	@Test
	public void joinGivesItemOnce() throws Exception {
		// With "{}" every setting comes from the defaults. Player.addItem prints on every call, so
		// the single "gets item" line shows the rejoin did not hand out a second item.
		assertEquals("a gets item 347 \u00a7eHidePlayers [\u00a77Right click to hide players]\n", run("{}", "join a\nquit a\njoin a"));
	}

	@Test
	public void quitEndsHidingAndDisableShowsAll() throws Exception {
		// The run loop stops reading at "stop", so "b /hp" is never handled. The final SEES can
		// only come from onDisable, which run calls after the loop ends.
		assertEquals(HIDES + SEES + HIDES + SEES, run(NO_ITEM, "join a\njoin b\na /hp\nquit a\njoin a\na /hp\nstop\nb /hp"));
	}
}
