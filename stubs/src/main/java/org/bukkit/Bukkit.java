package org.bukkit;

import java.util.List;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

/** Stand-in for Bukkit's static entry point. StandInServer fills it when it starts. */
public class Bukkit {
	static List<Player> players;
	static BukkitScheduler scheduler;
	static PluginManager pluginManager;
	static Map<String, PluginCommand> commands;

	/** The online player of that name, ignoring case, or null. */
	public static Player getPlayer(String name) {
		for(Player p : players){
			if(p.getName().equalsIgnoreCase(name)){
				return p;
			}
		}
		return null;
	}

	public static List<Player> getOnlinePlayers() {
		return players;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}
}
