package de.belredex.troll;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in's start: writes the default settings when they are missing, then makes Commands the
 * executor of /troll and a listener.
 */
public class Main extends JavaPlugin{
	static Main instance;
	
	public static Main getInstance(){
		return instance;
	}
	
	public void onEnable(){
		instance = this;
		File file = new File("PluginDev", "einstellungen.yml");
		if(!file.exists()){
			YamlConfiguration cfg = new YamlConfiguration();
			cfg.set("prefix", "&7[&cTroll&7] ");
			try{
				cfg.save(file);
			}catch(IOException e){
				e.printStackTrace();
			}
		}
		Commands c = new Commands();
		getCommand("troll").setExecutor(c);
		Bukkit.getPluginManager().registerEvents(c, this);
	}
	
}
