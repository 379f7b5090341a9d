package org.bukkit;

/** Stand-in for Bukkit's Location: a point in the one world of the stand-in server. */
public class Location {
	double x, y, z;

	public Location(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public String toString() {
		return x + " " + y + " " + z;
	}
}
