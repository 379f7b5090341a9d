/*
 * Enables the plug-in that plugin.yml names and drives it from typed lines: logins, moves passed
 * through the listeners, scheduler ticks, and commands or chat from a named sender. Unlike a game
 * server, a login fires no join event.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for the Minecraft server, not the real one: it enables the plug-in that plugin.yml names,
 * then takes typed lines (see the README) and prints every message as [NAME] text.
 */
public class StandInServer {
	/** Every line printed since the list was last cleared. */
	public static List<String> printed = new ArrayList<String>();
	static CommandSender console;

	public static void main(String[] args) throws Exception {
		start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for(String line; (line = in.readLine()) != null;){
			try{
				handle(line);
			}catch(Exception e){
				print("error: " + e);
			}
		}
	}

	/** A fresh server: no players, no tasks, and the plug-in of plugin.yml enabled. */
	public static void start() throws Exception {
		Bukkit.players = new ArrayList<Player>();
		Bukkit.scheduler = new BukkitScheduler();
		Bukkit.pluginManager = new PluginManager();
		Bukkit.commands = new HashMap<String, PluginCommand>();
		console = new CommandSender("console");
		ClassLoader loader = StandInServer.class.getClassLoader();
		Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for(Object name : ((Map<?, ?>) yml.get("commands")).keySet()){
			Bukkit.commands.put((String) name, new PluginCommand());
		}
		((JavaPlugin) loader.loadClass((String) yml.get("main")).newInstance()).onEnable();
	}

	public static void handle(String line) throws Exception {
		String[] w = line.trim().split(" +");
		if(w[0].equals("login")){
			Bukkit.players.add(new Player(w[1], Arrays.asList(w).subList(2, w.length)));
		}else if(w[0].equals("move")){
			Player p = Bukkit.getPlayer(w[1]);
			Location to = new Location(Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
			PlayerMoveEvent e = new PlayerMoveEvent(p, p.getLocation(), to);
			Bukkit.getPluginManager().callEvent(e);
			p.teleport(e.getTo());
		}else if(w[0].equals("tick")){
			for(int i = Integer.parseInt(w[1]); i > 0; i--){
				Bukkit.getScheduler().tick();
				for(Player p : Bukkit.players){
					p.tick();
				}
			}
		}else if(w[0].equals("show")){
			print(Bukkit.getPlayer(w[1]).toString());
		}else if(w[0].endsWith(":")){
			String text = line.substring(line.indexOf(':') + 1).trim();
			CommandSender sender = w[0].equals("console:") ? console : Bukkit.getPlayer(w[0].replace(":", ""));
			if(text.startsWith("/")){
				String[] args = text.substring(1).split(" +");
				PluginCommand cmd = Bukkit.getPluginCommand(args[0]);
				if(cmd == null){
					sender.sendMessage("Unknown command.");
				}else{
					cmd.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
				}
			}else{
				// The chat event runs on the same thread as ticks and commands, unlike the
				// server's asynchronous chat.
				AsyncPlayerChatEvent e = new AsyncPlayerChatEvent((Player) sender, text);
				Bukkit.getPluginManager().callEvent(e);
				if(!e.isCancelled()){
					for(Player p : Bukkit.players){
						p.sendMessage("<" + sender.getName() + "> " + e.getMessage());
					}
				}
			}
		}else if(!line.trim().isEmpty()){
			print("unknown line: " + line);
		}
	}

	public static void print(String line) {
		printed.add(line);
		System.out.println(line);
	}
}
