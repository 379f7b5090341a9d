package org.bukkit.entity;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** Stand-in for Bukkit's Player: keeps what the plug-in reads and changes on the stand-in server. */
public class Player extends CommandSender {
	Collection<String> permissions;
	double health = 20;
	GameMode gameMode = GameMode.SURVIVAL;
	Location location = new Location(0, 0, 0);
	Set<String> hidden = new TreeSet<String>();
	Map<PotionEffectType, Integer> effects = new TreeMap<PotionEffectType, Integer>();
	int sounds;

	public Player(String name, Collection<String> permissions) {
		super(name);
		this.permissions = permissions;
	}

	/**
	 * Only an exact listed name counts here; Bukkit also applies op status and permission
	 * defaults.
	 */
	public boolean hasPermission(String permission) {
		return permissions.contains(permission);
	}

	public String getDisplayName() {
		return getName();
	}

	public void hidePlayer(Player player) {
		if(player != this){
			hidden.add(player.getName());
		}
	}

	public void showPlayer(Player player) {
		hidden.remove(player.getName());
	}

	public boolean canSee(Player player) {
		return !hidden.contains(player.getName());
	}

	public void teleport(Player player) {
		teleport(player.getLocation());
	}

	public void teleport(Location location) {
		this.location = location;
	}

	public Location getLocation() {
		return location;
	}

	public GameMode getGameMode() {
		return gameMode;
	}

	public void setGameMode(GameMode gameMode) {
		this.gameMode = gameMode;
	}

	/** Creative players take no damage. */
	public void damage(double amount) {
		if(gameMode != GameMode.CREATIVE){
			health -= amount;
		}
	}

	public double getHealth() {
		return health;
	}

	/**
	 * Fixed at 20 here; Bukkit's maximum can be changed.
	 */
	public double getMaxHealth() {
		return 20;
	}

	/** Refuses health below 0 or above the maximum. */
	public void setHealth(double health) {
		if(health < 0 || health > getMaxHealth()){
			throw new IllegalArgumentException("Health must be between 0 and " + getMaxHealth());
		}
		this.health = health;
	}

	public void playSound(Location location, Sound sound, float volume, float pitch) {
		sounds++;
	}

	/** A new effect of a type the player has replaces the old one. */
	public void addPotionEffect(PotionEffect effect) {
		// Always replaces here; Bukkit 1.8's one-argument call keeps an existing effect and
		// returns false.
		effects.put(effect.getType(), effect.getDuration());
	}

	/** One server tick: potion effects run down and end. */
	public void tick() {
		effects.replaceAll((type, left) -> left - 1);
		effects.values().removeIf(left -> left <= 0);
	}

	public String toString() {
		return getName() + ": health " + health + ", " + gameMode + ", at " + location + ", cannot see " + hidden
				+ ", effects " + effects + ", sounds " + sounds;
	}
}
