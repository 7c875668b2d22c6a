// Stand-in for the Bukkit API: a player, who prints where each teleport lands.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {

	private Location location;

	public Player(String name, Location location) {
		super(name);
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public boolean teleport(Location location) {
		this.location = location;
		sendMessage("teleported to " + location.getWorld().getName() + " " + location.getX() + " " + location.getY() + " "
				+ location.getZ() + " yaw " + location.getYaw() + " pitch " + location.getPitch());
		return true;
	}
}
