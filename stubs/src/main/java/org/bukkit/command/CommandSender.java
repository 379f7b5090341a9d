package org.bukkit.command;

import org.bukkit.StandInServer;

/** Stand-in for Bukkit's CommandSender: the console, or a player. Prints what it is sent. */
public class CommandSender {
	String name;

	public CommandSender(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		StandInServer.print("[" + name + "] " + message);
	}
}
