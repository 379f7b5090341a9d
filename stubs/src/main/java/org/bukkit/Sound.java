package org.bukkit;

/** Stand-in for Bukkit 1.8's Sound: only the sounds the plug-in plays. */
public enum Sound {
	AMBIENCE_CAVE, AMBIENCE_RAIN, ANVIL_LAND, ZOMBIE_UNFECT, WOLF_HOWL, ZOMBIE_HURT, WITHER_HURT,
	ENDERDRAGON_DEATH, ENDERDRAGON_HIT, CREEPER_HISS, EXPLODE, PISTON_EXTEND, BAT_LOOP, BAT_DEATH
}
