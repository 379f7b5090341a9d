/*
 * Handles the /troll command and two listeners for a set of player pranks. A sender with the
 * troll.* or troll.use permission first runs /troll join, which adds them to TrollLists.trolljoin;
 * only then do the subcommands run, and each one toggles a target's membership in one of the
 * static TrollLists lists. Freeze and the troll chat work through the move and chat listeners,
 * which read those lists. Control, spamhit and sounds start repeating scheduler tasks and store
 * the task ids in the per-target maps, so the next toggle can cancel them; each task also rechecks
 * list membership before it acts.
 */
package de.belredex.troll;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Commands implements CommandExecutor, Listener{
	ArrayList<Player> freeze = new ArrayList<Player>();
	/** The repeating tasks of each target, cancelled when its effect is turned off. */
	HashMap<Player, Integer> controltask = new HashMap<Player, Integer>();
	HashMap<Player, Integer> spamhittask = new HashMap<Player, Integer>();
	HashMap<Player, Integer> healtask = new HashMap<Player, Integer>();
	HashMap<Player, Integer> soundstask = new HashMap<Player, Integer>();
	/**
	 * The settings are read once, when this object is built, from a path relative to the server's
	 * working directory. The file must hold a prefix entry, because a missing one makes getString
	 * return null and the replaceAll call below fails during construction.
	 */
	File file = new File("PluginDev", "einstellungen.yml");
	YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	/**
	 * Turns & into § so that colour codes written in the file become Minecraft formatting codes,
	 * e.g. "&c[Troll]" becomes "§c[Troll]".
	 */
	String prefix = cfg.getString("prefix").replaceAll("&", "§");
	
	public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
		if(cs instanceof Player){
			Player p = (Player) cs;
			
			// Either permission is enough. Returning false lets Bukkit answer with the command's
			// usage text.
			if(!p.hasPermission("troll.*") && !p.hasPermission("troll.use")){
				p.sendMessage(prefix + "§7Du hast keine Rechte.");
				return false;
			}else{
				// Only senders who have already run /troll join reach the subcommands; everyone
				// else falls through to the join and info branch at the end.
				if(TrollLists.trolljoin.contains(p)){
				
				if(args.length == 0){
					p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖§cTroll§7✖✖✖✖✖✖✖✖✖✖");
					p.sendMessage("");
					p.sendMessage("➤§7Benutze §c/troll vanish §7um einen Spieler in Vanish Modus zu setzen.");
					p.sendMessage("➤§7Benutze §c/troll freeze §7um einen Spieler zu freezen.");
					p.sendMessage("➤§7Benutze §c/troll control §7um einen Spieler zu kontrollieren.");
					p.sendMessage("➤§7Benutze §c/troll spamhit §7um einen Spieler durchgehend zu schlagen.");
					p.sendMessage("➤§7Benutze §c/troll sounds §7um einen Spieler durchgehend Sounds zu senden.");
					p.sendMessage("➤§7Benutze §c/troll gm §7um einen Spieler GameMode zu geben.");
					p.sendMessage("");
					p.sendMessage("➤§7Benutze §c@troll §7um im Troll Chat zu schreiben.");
					p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖");
				}else if(args.length == 1){
					// With a single argument, each known subcommand only prints its usage; an
					// unknown word prints nothing.
					if(args[0].equalsIgnoreCase("freeze")){
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖§cTroll§7✖✖✖✖✖✖✖✖✖✖");
						p.sendMessage("");
						p.sendMessage("➤§7Benutze §c/troll freeze [Spieler] §7.");
						p.sendMessage("");
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖");
					}else if(args[0].equalsIgnoreCase("vanish")){
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖§cTroll§7✖✖✖✖✖✖✖✖✖✖");
						p.sendMessage("");
						p.sendMessage("➤§7Benutze §c/troll vanish [Spieler] §7.");
						p.sendMessage("");
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖");
					}else if(args[0].equalsIgnoreCase("control")){
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖§cTroll§7✖✖✖✖✖✖✖✖✖✖");
						p.sendMessage("");
						p.sendMessage("➤§7Benutze §c/troll control [Spieler] §7.");
						p.sendMessage("");
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖");
					}else if(args[0].equalsIgnoreCase("spamhit")){
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖§cTroll§7✖✖✖✖✖✖✖✖✖✖");
						p.sendMessage("");
						p.sendMessage("➤§7Benutze §c/troll spamhit [Spieler] §7.");
						p.sendMessage("");
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖");
					}else if(args[0].equalsIgnoreCase("sounds")){
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖§cTroll§7✖✖✖✖✖✖✖✖✖✖");
						p.sendMessage("");
						p.sendMessage("➤§7Benutze §c/troll sounds [Spieler] §7.");
						p.sendMessage("");
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖");
					}
					else if(args[0].equalsIgnoreCase("gm")){
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖§cTroll§7✖✖✖✖✖✖✖✖✖✖");
						p.sendMessage("");
						p.sendMessage("➤§7Benutze §c/troll gm [Spieler] [0/1/2/3] §7.");
						p.sendMessage("");
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖");
					}
				}else if(args.length == 2){
					// Bukkit.getPlayer returns null when no online player matches. Every branch
					// below calls t.getName() inside a try, so that exception is what produces the
					// "not online" reply.
					Player t = Bukkit.getPlayer(args[1]);
					
					// Freeze only toggles list membership; onMove is what actually holds the
					// player in place.
					if(args[0].equalsIgnoreCase("freeze")){
						try{
							if(TrollLists.freeze.contains(t)){
								p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7ist nun nicht mehr gefreezt.");
								TrollLists.freeze.remove(t);
							}else{
								p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7ist nun gefreezt.");
								TrollLists.freeze.add(t);
							}	
						}catch(Exception e){
							p.sendMessage(prefix + "§7Der Spieler §c" + args[1] + " §7ist nicht online.");
						}
					}else if(args[0].equalsIgnoreCase("vanish")){	
						try{
							
							// Turning vanish on hides the target from every player online at that
							// moment, and turning it off shows the target to them again.
							if(!TrollLists.vanish.contains(t)){
								
								if(t.getName()== p.getName()){
									p.sendMessage(prefix + "§7Du bist nun im Vanish Modus.");
								}else{
									p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7ist nun im Vanish Modus.");
									t.sendMessage(prefix + "§7Du bist im Vanish Modus.");
								}
								
								TrollLists.vanish.add(t);
								
								for(Player all : Bukkit.getOnlinePlayers()){
									all.hidePlayer(t);
								}
							}else{
								TrollLists.vanish.remove(t);
								
								if(t.getName() == p.getName()){
									p.sendMessage(prefix + "§7Du bist nun nicht mehr im Vanish Modus.");
								}else{
									p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7ist nun nicht mehr im Vanish Modus.");
									t.sendMessage(prefix + "§7Du bist nicht mehr im Vanish Modus.");
								}
								
								for(Player all : Bukkit.getOnlinePlayers()){
									all.canSee(t);
									all.showPlayer(t);
								}
								
							}
							
						}catch(Exception e){
							p.sendMessage(prefix + "§7Der Spieler §c" + args[1] + " §7ist nicht online.");
						}	
						
					}else if(args[0].equalsIgnoreCase("control")){
						
						try{
							// A self-target is refused whether or not the sender is already in the
							// list, so nobody is ever glued to themselves.
							if(TrollLists.control.contains(t)){
								if(t.getName() == p.getName()){
									p.sendMessage(prefix + "§7Du kannst dich selber nicht kontrollieren.");
								}else{
									TrollLists.control.remove(t);
									// Removing the map entry returns the stored task id, which is
									// cancelled in the same step, so a later toggle starts again
									// with an empty slot.
									Bukkit.getScheduler().cancelTask(controltask.remove(t));
									p.sendMessage(prefix + "§7Du kontrollierst nun den Spieler §c" + t.getName() + " §7nicht mehr");
									t.showPlayer(p);
									t.canSee(t);
								}
							}else{
								if(t.getName() == p.getName()){
									p.sendMessage(prefix + "§7Du kannst dich selber nicht kontrollieren.");
								}else{
									p.sendMessage(prefix + "§7Du kontrollierst nun den Spieler §c" + t.getName() + " §7.");
									TrollLists.control.add(t);
									// While being teleported onto the controlling player, the
									// target no longer sees them.
									t.hidePlayer(p);
									// keeps the target glued to the controlling player every tick
									controltask.put(t, Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
										@Override
										public void run() {
											if(TrollLists.control.contains(t)){
												t.teleport(p);
											}
										}
							        }, 0L, 0L));
									
								}
							}
						}catch(Exception e){
							p.sendMessage(prefix + "§7Der Spieler §c" + args[1] + " §7ist nicht online.");
						}	
						
					}else if(args[0].equalsIgnoreCase("spamhit")){
						
						try{
							if(TrollLists.spamhit.contains(t)){
								
								// Turning spamhit off cancels both of the target's tasks, the
								// damage task and the heal task.
								TrollLists.spamhit.remove(t);
								Bukkit.getScheduler().cancelTask(spamhittask.remove(t));
								Bukkit.getScheduler().cancelTask(healtask.remove(t));
								p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7wird nun nicht mehr geschlagen.");
									
							}else{
								p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7wird nun geschlagen.");
								TrollLists.spamhit.add(t);
								
								// Players in creative mode take no damage, so the target is moved
								// to survival before the damage task starts.
								if(t.getGameMode() == GameMode.CREATIVE){
									t.setGameMode(GameMode.SURVIVAL);
								}
								
								// With a delay of 0 and a period of 20 ticks, the first hit of 0.5
								// health points lands at once and then one follows every second.
								spamhittask.put(t, Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
									@Override
									public void run() {
										if(TrollLists.spamhit.contains(t)){
											t.damage(0.5);
										}
									}
						        }, 0L, 20L));
								
								// Starts 20 ticks later and gives back the same 0.5 each second.
								// Health therefore stays roughly level and mostly the hit effect
								// remains, never above the maximum. Like the damage task, this task
								// is cancelled when spamhit is turned off.
								healtask.put(t, Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
									@Override
									public void run() {
										if(TrollLists.spamhit.contains(t)){
											t.setHealth(Math.min(t.getHealth() + 0.5, t.getMaxHealth()));
										}
									}
						        }, 20L, 20L));
							}
							
						}catch(Exception e){
							p.sendMessage(prefix + "§7Der Spieler §c" + args[1] + " §7ist nicht online.");
						}	
						
					}else if(args[0].equalsIgnoreCase("sounds")){
						
						try{
							if(TrollLists.sounds.contains(t)){
								
								TrollLists.sounds.remove(t);
								Bukkit.getScheduler().cancelTask(soundstask.remove(t));
								p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7wird nun nicht mehr Sounds erschreckt.");
									
							}else{
								p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7wird nun von Sounds erschreckt.");
								TrollLists.sounds.add(t);
								
								// With a delay and period of 0, the task runs on every tick, so
								// the whole batch of sounds below replays each tick at volume 2
								// and pitch 2.
								soundstask.put(t, Bukkit.getScheduler().scheduleSyncRepeatingTask(Main.getInstance(), new Runnable() {
									@Override
									public void run() {
										if(TrollLists.sounds.contains(t)){
											t.playSound(t.getLocation(), Sound.AMBIENCE_CAVE, 2f, 2f);
											t.playSound(t.getLocation(), Sound.AMBIENCE_RAIN, 2f, 2f);
											t.playSound(t.getLocation(), Sound.ANVIL_LAND, 2f, 2f);
											t.playSound(t.getLocation(), Sound.ZOMBIE_UNFECT, 2f, 2f);
											t.playSound(t.getLocation(), Sound.WOLF_HOWL, 2f, 2f);
											t.playSound(t.getLocation(), Sound.ZOMBIE_HURT, 2f, 2f);
											t.playSound(t.getLocation(), Sound.WITHER_HURT, 2f, 2f);
											t.playSound(t.getLocation(), Sound.ENDERDRAGON_DEATH, 2f, 2f);
											t.playSound(t.getLocation(), Sound.ENDERDRAGON_HIT, 2f, 2f);
											t.playSound(t.getLocation(), Sound.CREEPER_HISS, 2f, 2f);
											t.playSound(t.getLocation(), Sound.EXPLODE, 2f, 2f);
											t.playSound(t.getLocation(), Sound.PISTON_EXTEND, 2f, 2f);
											t.playSound(t.getLocation(), Sound.BAT_LOOP, 2f, 2f);
											t.playSound(t.getLocation(), Sound.BAT_DEATH, 2f, 2f);
											
											// Blindness lasts 60 ticks (three seconds) at
											// amplifier 255. It is renewed on each run, so it
											// stays on for as long as the target is in the sounds
											// list.
											t.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 60, 255));
										}
									}
						        }, 0L, 0L));
							}
							
						}catch(Exception e){
							p.sendMessage(prefix + "§7Der Spieler §c" + args[1] + " §7ist nicht online.");
						}	
						
					}else if(args[0].equalsIgnoreCase("gm")){
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖§cTroll§7✖✖✖✖✖✖✖✖✖✖");
						p.sendMessage("");
						p.sendMessage("➤§7Benutze §c/troll gm [Spieler] [0/1/2/3] §7.");
						p.sendMessage("");
						p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖");
					}
				}else if(args.length == 3){
					Player t = Bukkit.getPlayer(args[1]);
					
					if(args[0].equalsIgnoreCase("gm")){
						try{
							// The mode digit maps 0 to survival, 1 to creative, 2 to adventure and
							// 3 to spectator; any other value prints the usage.
							if(args[2].equalsIgnoreCase("0")){
								p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7ist nun im Überlebens Modus.");
								t.setGameMode(GameMode.SURVIVAL);
							}else if(args[2].equalsIgnoreCase("1")){
								p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7ist nun im Kreativ Modus.");
								t.setGameMode(GameMode.CREATIVE);
							}else if(args[2].equalsIgnoreCase("2")){
								p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7ist nun im Adventure Modus.");
								t.setGameMode(GameMode.ADVENTURE);
							}else if(args[2].equalsIgnoreCase("3")){
								p.sendMessage(prefix + "§7Der Spieler §c" + t.getName() + " §7ist nun im Zuschauer Modus.");
								t.setGameMode(GameMode.SPECTATOR);
							}else{
								p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖§cTroll§7✖✖✖✖✖✖✖✖✖✖");
								p.sendMessage("");
								p.sendMessage("➤§7Benutze §c/troll gm [Spieler] [0/1/2/3] §7.");
								p.sendMessage("");
								p.sendMessage("§7✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖✖");
							}
						}catch(Exception e){
							p.sendMessage(prefix + "§7Der Spieler §c" + args[1] + " §7ist nicht online.");
						}
						
						
					}
				}
				
				}else{
					// Outside troll mode, only "/troll join" changes anything. Every other
					// argument count or word just repeats these two info lines.
					if(args.length== 0){
						p.sendMessage(prefix + "§7Programmiert von §l§bPluginDev");
						p.sendMessage(prefix + "§7Um im Troll Modus zu kommen, benutze §c/troll join §7.");
					}else{
						if(args.length== 1){
							if(args[0].equalsIgnoreCase("join")){
								p.sendMessage(prefix + "§7Du bist nun im §cTroll Modus §7.");
								TrollLists.trolljoin.add(p);
								return true;
							}
						}
						p.sendMessage(prefix + "§7Programmiert von §l§bPluginDev");
						p.sendMessage(prefix + "§7Um im Troll Modus zu kommen, benutze §c/troll join §7.");
					}
				}
			}
		}else{
			cs.sendMessage(prefix + "Du musst ein Spieler sein.");
			return false;
		}
		// Subcommands outside troll mode that reach here, unknown words with two or three
		// arguments, and calls with more than three arguments all end here silently and count as
		// handled.
		return true;
	}
	
	@EventHandler
	public void onMove(PlayerMoveEvent e){
		Player p = e.getPlayer();
		
		if(TrollLists.freeze.contains(p)){
			e.setTo(e.getFrom());
		}
	}
	
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e){
		
		Player p = e.getPlayer();
		String msg = e.getMessage();
		
		if(msg.startsWith("@troll")){
			if(TrollLists.trolljoin.contains(p)){
				e.setCancelled(true);
				String tmsg = msg.replaceFirst("@troll", "§7[§cTrollChat§7] §7" + p.getDisplayName() + " §8» §6");	
				for(Player o : Bukkit.getOnlinePlayers()){
					if(TrollLists.trolljoin.contains(o)){
						o.sendMessage(tmsg);
					}
				}
				return;
			}else{
				// A @troll message from someone outside troll mode stays in normal public chat.
				e.setCancelled(false);
			}
		}
	}
	
}
