/*
 * A Bukkit plugin that lets players hide all other online players, either by right-clicking while
 * holding the configured item id or with the hideplayers or hp command, in worlds listed under
 * Enabled_Worlds. onEnable copies config values into static fields, which the static event
 * handlers and UseClock then read. ToggledOn records who is hiding: UseClock flips a player's
 * entry and hides or shows everyone, the join handler applies each entry to a newcomer, and the
 * quit handler removes the leaver. onDisable makes every player visible to every player again.
 */
package kl21.hideplayers;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class HidePlayers_kl21 extends JavaPlugin implements Listener {
	public static HidePlayers_kl21 instance = null;
	public final Logger logger = Logger.getLogger("Minecraft");
	
	/**
	 * Players who currently hide others. An entry is removed on quit, so a player who rejoins
	 * starts with hiding off.
	 */
	public static ArrayList<Player> ToggledOn = new ArrayList<Player>();
	
	public static int item = 0;				
	public static List<String> Worlds = new ArrayList<String>();
	public static String toggleon = "";
	public static String toggleoff = "";
	public static String itemname = "";
	public static String itemlore = "";
	
	public static boolean perm = false;
	public static boolean itemonjoin = false;
	public static boolean exempt = false;
	
	public void onEnable() {
		// With copyDefaults set, the saveConfig call below writes the bundled default values for
		// any missing keys before those keys are read.
		getConfig().options().copyDefaults(true);
		logger.info("============[ HidePlayers v1.0 ]============");
		logger.info("Author: hpmaker                             ");
		logger.info("Bukkit Version: CraftBukkit-1.6.4-R0.1      ");
		logger.info("Status: Enabled                             ");
		logger.info("============[ HidePlayers v1.0 ]============");
		saveConfig();
		// onPlayerInteract is static and reads Enabled_Worlds through instance, so instance must
		// be set.
		instance = this;
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		
		item = getConfig().getInt("item_id");
		toggleon = colorize(getConfig().getString("Toggle_ON"));
		toggleoff = colorize(getConfig().getString("Toggle_OFF"));
		perm = getConfig().getBoolean("Default_Permissions");
		itemonjoin = getConfig().getBoolean("Item_on_Join");
		// Name and Lore are only read when Item_on_Join is true; otherwise they stay empty, and
		// only the join handler uses them, under that same flag.
		if(itemonjoin) {
			itemname = colorize(getConfig().getString("Name"));
			itemlore = colorize(getConfig().getString("Lore"));
		}
		exempt = getConfig().getBoolean("exempt");
	}
	
	public void onDisable() {
		logger.info("============[ HidePlayers v1.0 ]============");
		logger.info("Author: hpmaker                             ");
		logger.info("Bukkit Version: CraftBukkit-1.6.4-R0.1      ");
		logger.info("Status: Disabled                            ");
		logger.info("============[ HidePlayers v1.0 ]============");
		// Every pair is shown, including each player to itself. This undoes all hides, since
		// ToggledOn is not kept across restarts.
		for(Player p : Bukkit.getOnlinePlayers()) { 
			for(Player pl : Bukkit.getOnlinePlayers()) {
				p.showPlayer(pl);
			}
		}
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public static void onPlayerInteract(PlayerInteractEvent e) {
		if(e.getAction() == (Action.RIGHT_CLICK_AIR) || e.getAction() == (Action.RIGHT_CLICK_BLOCK)) {
			try {
		    	// An empty hand gives a null item, and a missing Enabled_Worlds key gives a null
		    	// list. Either case throws a NullPointerException, which is caught below, so the
		    	// click is ignored.
		    	if(e.getItem().getTypeId() != item || !instance.getConfig().getList("Enabled_Worlds").contains(e.getPlayer().getWorld().getName())) {
		    		return;
		    	}
		    	Player p = e.getPlayer();
		    	// When Default_Permissions is false, anyone may toggle; when it is true,
		    	// hideplayers.use is required.
		    	if(perm) {
			    	if(!p.hasPermission("hideplayers.use")) {
			    		p.sendMessage(ChatColor.AQUA + "[HidePlayers] " +  ChatColor.RED + "You have not permissions to hide players.");
			    		return;
			    	} else {
			    		UseClock(p);
			    		return;
			    	}
			    } else {
			    	UseClock(p);
			    	return;
			    }
		    } catch(NullPointerException e1) {
		    	return;
		    }
		}
	}
	
	@EventHandler
	public static void onPlayerJoin(PlayerJoinEvent e) {
		Player pl = e.getPlayer();
		// The newcomer sees everyone. Each player with hiding on hides the newcomer, unless exempt
		// is set and the newcomer has hideplayers.nohide.
		for(Player p : Bukkit.getOnlinePlayers()) {
			pl.showPlayer(p);
			
			if(!ToggledOn.contains(p)) {
				p.showPlayer(pl);
			} else {
				if(exempt) {
					if(!pl.hasPermission("hideplayers.nohide")) {
						p.hidePlayer(e.getPlayer());
					} else {
						p.showPlayer(e.getPlayer());
					}
				} else {
					p.hidePlayer(pl);
				}
			}
		}
		
		if(itemonjoin) {
			// contains(int) matches by type id, so any stack of that id, named or not, stops a
			// second item from being given.
			if(!e.getPlayer().getInventory().contains(item)) {
				ItemStack clock = new ItemStack(item);
				ItemMeta meta = clock.getItemMeta();
				meta.setDisplayName(itemname);
				List<String> lores = new ArrayList<String>();
				lores.add(itemlore);
				meta.setLore(lores);
				clock.setItemMeta(meta);
				e.getPlayer().getInventory().addItem(clock);
			}
		}
	}
	
	// Delete Player on quit..
	@EventHandler
	public static void onPlayerQuit(PlayerQuitEvent e) {
		ToggledOn.remove(e.getPlayer());
	}
	
	/**
	 * Toggles a player's hiding. A player already in ToggledOn is removed and shown every online
	 * player. Otherwise the player is added and every online player is hidden from them, except,
	 * when exempt is set, those holding hideplayers.nohide. Players who join later are handled by
	 * onPlayerJoin.
	 */
	public static void UseClock(Player p) {
    	if(ToggledOn.contains(p)) {
    		ToggledOn.remove(p);
			p.sendMessage(toggleoff);
			for(Player pl : Bukkit.getOnlinePlayers()) {
				p.showPlayer(pl);
			}
	    } else {
	    	ToggledOn.add(p);
	    	p.sendMessage(toggleon);
	    	for(Player pl : Bukkit.getOnlinePlayers()) {
	    		if(exempt) {
	    			if(!pl.hasPermission("hideplayers.nohide")) {
	    				p.hidePlayer(pl);
	    			} else {
	    				p.showPlayer(pl);
	    			}
	    		} else {
	    			p.hidePlayer(pl);
	    		}
	    	}
	    }
	}
	
	// Prefixes a leading color code character with the section sign
	public String colorize(String Message) {
	    // Only a leading lowercase letter or digit is matched, and $1 puts it back after the
	    // section sign, so "aHi" becomes "\u00a7aHi". A null message throws here.
	    return Message.replaceAll("^([a-z0-9])", "\u00a7$1");
	}
	
    public static HidePlayers_kl21 getInstance() {
    	return instance; 
    }
    
    @Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLable, String[] args) { 
    	// Console senders get true with no message, so nothing happens and no usage text is shown.
    	if (!(sender instanceof Player)) {
            return true;
        }
        Player p = (Player) sender;
        
        // Only these two labels are handled; any other label falls through to false.
        if ((commandLable.equalsIgnoreCase("hideplayers")) || (commandLable.equalsIgnoreCase("hp"))) {
        	if(getConfig().getList("Enabled_Worlds").contains(p.getWorld().getName())) {
		        if(perm) {
			    	if(!p.hasPermission("hideplayers.use")) {
			    		p.sendMessage(ChatColor.AQUA + "[HidePlayers] " +  ChatColor.RED + "You have not permissions to hide players.");
			    		return true;
			    	} else {
			    		UseClock(p);
			    		return true;
			    	}
			    }else {
			    	UseClock(p);
			    	return true;
			    }
		    } else {
		    	p.sendMessage(ChatColor.AQUA + "[HidePlayers] " +  ChatColor.RED + "Invisibility is disabled in this world.");
		    	// Returning false makes Bukkit also show the command's usage text after this
		    	// message.
		    	return false;
		    }
        }
        return false;
	}
}
