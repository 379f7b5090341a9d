package org.bukkit.potion;

/** Stand-in for Bukkit's PotionEffect: a type that lasts a number of ticks. */
public class PotionEffect {
	PotionEffectType type;
	int duration;

	public PotionEffect(PotionEffectType type, int duration, int amplifier) {
		this.type = type;
		this.duration = duration;
	}

	public PotionEffectType getType() {
		return type;
	}

	public int getDuration() {
		return duration;
	}
}
