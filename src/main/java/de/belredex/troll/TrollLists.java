/*
 * Holds the static player lists that mark who is hit by each prank and who is in troll mode.
 * Commands adds and removes the entries, and its listeners and scheduled tasks read them.
 */
package de.belredex.troll;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;

public class TrollLists {

	public static ArrayList<Player> freeze = new ArrayList<Player>();
	public static ArrayList<Player> vanish = new ArrayList<Player>();
	public static ArrayList<Player> control = new ArrayList<Player>();
	/** Also read by the chat listener, off the main thread. */
	public static CopyOnWriteArrayList<Player> trolljoin = new CopyOnWriteArrayList<Player>();
	public static ArrayList<Player> spamhit = new ArrayList<Player>();
	public static ArrayList<Player> sounds = new ArrayList<Player>();
	
}
