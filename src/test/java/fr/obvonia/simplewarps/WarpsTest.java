/*
 * Runs the warps plugin end to end on the stub server: each test loads it into a fresh temporary
 * folder, sends console lines, and checks the printed replies or the config file. Replies are
 * caught because senders print to System.out, which enable redirects before loading.
 */
package fr.obvonia.simplewarps;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WarpsTest {

	@TempDir
	File plugins;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	JavaPlugin warps;

	@BeforeEach
	void enable() throws Exception {
		System.setOut(new PrintStream(out, true));
		warps = Bukkit.load(getClass().getClassLoader(), plugins);
	}

	// Sends server console lines and returns what the last one printed.
	String send(String... lines) {
		for(String line : lines) {
			// Only the last line's output is kept, so the teleport message a tp line prints never
			// reaches the return value.
			out.reset();
			Bukkit.dispatch(line);
		}
		return out.toString().trim();
	}

	@Test
	void createStoresWarp() {
		assertTrue(new File(plugins, "SimpleWarps/config.yml").exists());
		send("tp bob world 1.5 70 -3 90 45", "bob /warps create My_Home");
		// Rereads the file, which proves the warp reached disk.
		warps.reloadConfig();
		// The tp above gave yaw 90 and pitch 45, so the stored order is world;x;y;z;pitch;yaw,
		// keyed in lowercase with the underscore turned into a space.
		assertEquals("world;1.5;70.0;-3.0;45.0;90.0", warps.getConfig().getString("warps.my home"));
	}

	@Test
	void warpTeleportsOperator() {
		// The second tp moves bob away so that the reply comes from the warp; op is needed because
		// stub permissions follow op.
		assertEquals("[bob] teleported to world 1.5 70.0 -3.0 yaw 90.0 pitch 45.0", send("tp bob world 1.5 70 -3 90 45",
				"bob /warps create My_Home", "tp bob world 0 0 0", "op bob", "bob /warp My home"));
	}

	@Test
	void removeDeletesWarp() {
		assertTrue(send("bob /warps create home", "bob /warps remove home").endsWith("Warp deleted."));
		warps.reloadConfig();
		assertNull(warps.getConfig().getString("warps.home"));
	}

	@Test
	void reloadReadsEditedConfig() throws Exception {
		Files.writeString(new File(plugins, "SimpleWarps/config.yml").toPath(), "language: fr\nprefix: ''");
		assertTrue(send("/warpsreload").startsWith("[CONSOLE] [Warps] "));
		assertTrue(send("/warp home").matches("\\[CONSOLE] .cCommande indisponible via la console."));
	}

	@Test
	void warpsRefusesConsoleAndWrongArguments() {
		assertTrue(send("/warps create home").endsWith("in console."));
		// Bukkit.dispatch lowercases the label only to find the command, so /Warps still reaches
		// the plugin.
		assertTrue(send("bob /Warps create").endsWith("/Warps <create|remove> <name>"));
		assertTrue(send("bob /warps create my home").endsWith("spaces in the name."));
		assertTrue(send("bob /warps remove home").endsWith("\"home\" doesn't exists or is already deleted."));
	}

	@Test
	void warpRefusesConsoleNoNameNoPermissionAndBadWarps() {
		assertTrue(send("/warp home").endsWith("in console."));
		assertTrue(send("bob /warp").endsWith("want to go."));
		assertTrue(send("bob /warp home").endsWith("use this warp."));
		// Permission is checked before existence: bob is refused until he is op, and is then told
		// that home is missing.
		assertTrue(send("op bob", "bob /warp home").endsWith("\"home\" doesn't exists."));
		warps.getConfig().set("warps.lost", "nether;0;0;0;0;0");
		warps.getConfig().set("warps.bad", "world;x;0;0;0;0");
		for(String warp : new String[] {"lost", "bad"}) {
			assertTrue(send("bob /warp " + warp).endsWith("contact an administrator."));
		}
	}
}
