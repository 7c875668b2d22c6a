// Stand-in for the Bukkit API: the console or a player; an operator holds every permission.
package org.bukkit.command;

public class CommandSender {

	private final String name;
	private boolean op;

	public CommandSender(String name) {
		this.name = name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	public boolean hasPermission(String permission) {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}
}
