/*
 * Stores named teleport points in the plugin config and moves players to them. On enable it writes
 * the default config and logs a load message in the configured language. Each command runs through
 * onCommand, which rereads the language and prefix on every call and then branches on the command
 * name. warpsreload reloads the config, warps create or remove writes or deletes a "warps.<name>"
 * entry holding a semicolon-joined string, and warp parses that string back into a location. Names
 * are stored lowercased with underscores turned into spaces, so warp rebuilds the same form from
 * its space-separated arguments.
 */
package fr.obvonia.simplewarps;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class Warps extends JavaPlugin {

	@Override
	public void onEnable() {

		// Charger et générer le fichier config.yml de ce plugin.
		saveDefaultConfig();

		String language = getConfig().getString("language");
		// Only "fr", in any case, selects French; any other value gives the English messages.
		if(language.equalsIgnoreCase("fr")) {
			getLogger().info("SimpleWarps chargé");
		} else {
			getLogger().info("Loaded SimpleWarps");
		}
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

		String language = getConfig().getString("language");
		String prefix = getConfig().getString("prefix");
		// A non-empty prefix gets a trailing space to separate it from the message text, while a
		// null or empty prefix adds nothing.
		if(prefix != null && !prefix.isEmpty()) {prefix = prefix + " ";} else {prefix = "";}

		if(command.getName().equalsIgnoreCase("warpsreload")) {
			// After reloading, control falls through to the final return true.
			reloadConfig();
			if(language.equalsIgnoreCase("fr")) {
				sender.sendMessage(prefix + "§cConfiguration rechargée.");
			} else {
				sender.sendMessage(prefix + "§cConfig reloaded.");
			}
		}

		if(command.getName().equalsIgnoreCase("warps")) {

			if(!(sender instanceof Player)) {
				if(language.equalsIgnoreCase("fr")) {
					sender.sendMessage(prefix + "§cCommande indisponible via la console.");
				} else {
					sender.sendMessage(prefix + "§cYou can't use this command in console.");
				}
				return true;
			}

			Player player = (Player) sender;

			// Exactly two arguments are required, the action and the name, so a name with spaces
			// must be typed with underscores.
			if(args.length < 2) {
				if(language.equalsIgnoreCase("fr")) {
					sender.sendMessage(prefix + "§cSyntaxe : /" + label + " <create|remove> <name>");
				} else {
					sender.sendMessage(prefix + "§cUsage : /" + label + " <create|remove> <name>");
				}
				return true;
			}
			if(args.length > 2) {
				if(language.equalsIgnoreCase("fr")) {
					sender.sendMessage(prefix + "§cUtilisez le caractère _ pour faire des espaces dans le nom.");
				} else {
					sender.sendMessage(prefix + "§cUse the underscore character to make spaces in the name.");
				}
				return true;
			}

			String action = args[0];
			String world;
			String targetname;
			Location loc;
			float x;
			float y;
			float z;
			float pitch;
			float yaw;

			// An action other than create or remove sends no message and still returns true.
			if(action.equalsIgnoreCase("create")) {

				loc = player.getLocation();
				world = loc.getWorld().getName();
				// Coordinates are narrowed to float before storing, so 100.5 is written as
				// "100.5".
				x = (float) loc.getX();
				y = (float) loc.getY();
				z = (float) loc.getZ();
				pitch = loc.getPitch();
				yaw = loc.getYaw();

				targetname = args[1].replace('_',' ').toLowerCase();
				// The stored value has the form world;x;y;z;pitch;yaw, for example
				// "world;100.5;64.0;-20.25;10.0;90.0", and an existing entry with the same name is
				// overwritten.
				getConfig().set("warps." + targetname,world + ";" + x + ";" + y + ";" + z + ";" + pitch + ";" + yaw);
				saveConfig();

				if(language.equalsIgnoreCase("fr")) {
					sender.sendMessage(prefix + "§cWarp créée.");
				} else {
					sender.sendMessage(prefix + "§cWarp created.");
				}
			}

			if(action.equalsIgnoreCase("remove")) {

				targetname = args[1].replace('_',' ').toLowerCase();
				// A null string means no entry exists under that key.
				if(getConfig().getString("warps." + targetname) == null) {
					if(language.equalsIgnoreCase("fr")) {
						sender.sendMessage(prefix + "§c\"" + targetname + "\" n'existe pas ou est déjà supprimée.");
					} else {
						sender.sendMessage(prefix + "§c\"" + targetname + "\" doesn't exists or is already deleted.");
					}
					return true;
				} else {
					// Setting the key to null removes the entry before the file is saved.
					getConfig().set("warps." + targetname, null);
					saveConfig();
				}

				if(language.equalsIgnoreCase("fr")) {
					sender.sendMessage(prefix + "§cWarp supprimée.");
				} else {
					sender.sendMessage(prefix + "§cWarp deleted.");
				}

			}
		}

		if(command.getName().equalsIgnoreCase("warp")) {

			if(!(sender instanceof Player)) {
				if(language.equalsIgnoreCase("fr")) {
					sender.sendMessage(prefix + "§cCommande indisponible via la console.");
				} else {
					sender.sendMessage(prefix + "§cYou can't use this command in console.");
				}
				return true;
			}

			if(args.length == 0) {
				if(language.equalsIgnoreCase("fr")) {
					sender.sendMessage(prefix + "§cIl faut spécifier une warp où aller.");
				} else {
					sender.sendMessage(prefix + "§cYou have to specify the warp where you want to go.");
				}
				return true;
			}

			Player player = (Player) sender;
			String[] warpargs;
			String warp;
			World world;
			// Reconstituer le nom de la warp à partir des arguments séparés par des espaces.
			String warpname = Arrays.toString(args);
			// For args {"spawn","point"}, Arrays.toString gives "[spawn, point]"; dropping the
			// brackets and then the commas leaves "spawn point".
			warpname = warpname.substring(1,warpname.length()-1);
			warpname = warpname.replaceAll(",", "");

			// The permission is checked against the name as typed, before lowercasing, so the node
			// is "warps.goto.spawn point" for the example above.
			if(!sender.hasPermission("warps.goto." + warpname)) {
				if(language.equalsIgnoreCase("fr")) {
					sender.sendMessage(prefix + "§cVous n'avez pas la permission d'utiliser cette warp.");
				} else {
					sender.sendMessage(prefix + "§cYou don't have permission to use this warp.");
				}
				return true;
			}

			warp = getConfig().getString("warps." + warpname.toLowerCase());
			if(warp == null) {
				if(language.equalsIgnoreCase("fr")) {
					sender.sendMessage(prefix + "§c\"" + warpname + "\" n'existe pas.");
				} else {
					sender.sendMessage(prefix + "§c\"" + warpname + "\" doesn't exists.");
				}
				return true;
			}

			// The indexes 0 to 5 follow the order written by the create action.
			warpargs = warp.split(";");
			try {
				world = Bukkit.getWorld(warpargs[0]);
				if(world == null) {
					if(language.equalsIgnoreCase("fr")) {
						sender.sendMessage(prefix + "§cFichier de configuration illisible. Veuillez contacter un administrateur.");
					} else {
						sender.sendMessage(prefix + "§cUnreadable config file. Please contact an administrator.");
					}
					return true;
				}
				float x = Float.parseFloat(warpargs[1]);
				float y = Float.parseFloat(warpargs[2]);
				float z = Float.parseFloat(warpargs[3]);
				float pitch = Float.parseFloat(warpargs[4]);
				float yaw = Float.parseFloat(warpargs[5]);
				// Pitch and yaw are set separately because this constructor takes only the world
				// and the coordinates.
				Location loc = new Location(world,x,y,z);
				loc.setPitch(pitch);
				loc.setYaw(yaw);
				player.teleport(loc);
			} catch (NumberFormatException e) {
				if(language.equalsIgnoreCase("fr")) {
					sender.sendMessage(prefix + "§cFichier de configuration illisible. Veuillez contacter un administrateur.");
	    		} else {
	    			sender.sendMessage(prefix + "§cUnreadable config file. Please contact an administrator.");
	    		}
			}
		}
		// Returning true means Bukkit never prints the command's usage text, since every error
		// here sends its own message.
		return true;
	}
}
