// Stand-in for the Bukkit API and a Bukkit server: main loads the plugin jar it is given, then runs the
// console lines read from standard input (the README lists them).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public final class Bukkit {

	private static final World WORLD = new World("world");
	private static final CommandSender CONSOLE = new CommandSender("CONSOLE");
	private static final Map<String, Player> players = new HashMap<>();
	private static JavaPlugin plugin;
	private static Set<String> commands;

	public static World getWorld(String name) {
		return WORLD.getName().equals(name) ? WORLD : null;
	}

	public static JavaPlugin load(ClassLoader loader, File plugins) throws Exception {
		Map<String, Object> description;
		try(InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		}
		// Only command names are read from plugin.yml; this stub does not recognise aliases listed
		// there, which Bukkit registers.
		commands = ((Map<String, Object>) description.get("commands")).keySet();
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(plugins, (String) description.get("name")));
		players.clear();
		plugin.onEnable();
		return plugin;
	}

	public static void dispatch(String line) {
		String[] words = line.trim().split("\\s+");
		if(words[0].equals("op")) {
			player(words[1]).setOp(true);
		} else if(words[0].equals("tp")) {
			Location location = new Location(getWorld(words[2]), Double.parseDouble(words[3]),
					Double.parseDouble(words[4]), Double.parseDouble(words[5]));
			if(words.length > 7) {
				location.setYaw(Float.parseFloat(words[6]));
				location.setPitch(Float.parseFloat(words[7]));
			}
			player(words[1]).teleport(location);
		} else {
			CommandSender sender = words[0].startsWith("/") ? CONSOLE : player(words[0]);
			int at = sender == CONSOLE ? 0 : 1;
			String label = words[at].substring(1);
			if(commands.contains(label.toLowerCase())) {
				// The result of onCommand is ignored, whereas Bukkit sends the sender the
				// command's usage from plugin.yml when the result is false.
				plugin.onCommand(sender, new Command(label.toLowerCase()), label, Arrays.copyOfRange(words, at + 1, words.length));
			} else {
				sender.sendMessage("Unknown command.");
			}
		}
	}

	private static Player player(String name) {
		return players.computeIfAbsent(name, key -> new Player(key, new Location(WORLD, 0, 64, 0)));
	}

	public static void main(String[] args) throws Exception {
		load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}, Bukkit.class.getClassLoader()), new File("plugins"));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;) {
			try {
				dispatch(line);
			} catch(RuntimeException e) {
				e.printStackTrace();
			}
		}
	}
}
