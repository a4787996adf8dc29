/*
 * Turns a configured watch into a confirm-and-restore flow. Right-clicking a WATCH whose display
 * name contains the configured machineName opens a nine-slot "Confirm" menu. Clicking YES removes
 * one machine item, appends a line to the "entries" key of log.yml, and restores the inventory the
 * death listener saved. Clicking NO logs a decline and closes the menu. The menu is recognised
 * only by its title and the buttons only by their display names, so those strings must match
 * between prompt and onConfirm.
 */
package eu.talbevik.TimeMachine.listener;

import eu.talbevik.TimeMachine.LavishTimeMachine;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;

public class TimeMachineListener implements Listener {
	
	private LavishTimeMachine main;
	static LavishTimeMachine plugin;
	public TimeMachineListener(LavishTimeMachine main) {
		this.main = main;
		TimeMachineListener.plugin = main;
	}
	
		public static String genTS() {
		    // The pattern "kk" gives hours 1 to 24, so midnight prints as 24, and minutes and
		    // seconds are separated by a dot.
		    SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy kk:mm.ss");
			return sdfDate.format(new Date());
		}	
		
		public void prompt(Player player) {
			
		    // onConfirm compares against this exact title, so changing it here means changing it
		    // there too.
		    Inventory inv = Bukkit.createInventory(null, 9, "§aConfirm");
			ItemStack placeholder = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)7);
			ItemMeta placeholdermeta = placeholder.getItemMeta();
			placeholdermeta.setDisplayName(" ");
			placeholder.setItemMeta(placeholdermeta);
			
			ItemStack yes = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)5);
			ItemMeta yesMeta = yes.getItemMeta();
			yesMeta.setDisplayName("§a§lYES");
			yes.setItemMeta(yesMeta);

			ItemStack no = new ItemStack(Material.STAINED_GLASS_PANE, 1, (short)14);
			ItemMeta noMeta = no.getItemMeta();
			noMeta.setDisplayName("§c§lNO");
			no.setItemMeta(noMeta);
			
			// YES sits in slot 2 and NO in slot 6. The filler's blank name matches neither label,
			// so clicking it only cancels the click.
			inv.setItem(0, placeholder);
			inv.setItem(1, placeholder);
			inv.setItem(3, placeholder);
			inv.setItem(4, placeholder);
			inv.setItem(5, placeholder);
			inv.setItem(7, placeholder);
			inv.setItem(8, placeholder);
			inv.setItem(2, yes);
			inv.setItem(6, no);
			player.openInventory(inv);
					
		}
		
		public void retrieveInventory(Player p) {
			
			PlayerInventory inv = p.getInventory();
			/*
			 * Data loading for items
			 * File Location : UltimateTimeMachine/<UUID>.yml 
			 */

			//Initialise File
			File f = new File("UltimateTimeMachine/" + p.getUniqueId() + ".yml");
			YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(f);
			
			
			// Without a saved section the method returns before clearing, so the current inventory
			// is kept.
			if (yamlFile.get("items") == null) return;
			// The inventory is cleared first so that slots empty in the snapshot do not keep their
			// current items.
			inv.clear();
            //Restore inventory slots 0-35
		    int i=-1;
		    int x=35;
		    while (x>i) { 
                i++;             
                // Keys missing from the file yield null, which empties that slot.
                ItemStack item = yamlFile.getItemStack("items." + i);
        		inv.setItem(i, item);			
            }
		    inv.setHelmet(yamlFile.getItemStack("items.helmet"));
		    inv.setChestplate(yamlFile.getItemStack("items.chestplate"));
		    inv.setLeggings(yamlFile.getItemStack("items.leggings"));
		    inv.setBoots(yamlFile.getItemStack("items.boots"));
		    
		    //Clear saved items from file
	    	yamlFile.set("items", null);      
			try {
				yamlFile.save(f);
			} catch (IOException exc) {
				exc.printStackTrace(); 
			}

		    
		}
		@EventHandler
		
		public void onConfirm( InventoryClickEvent e )
		{ 
			//Return if wrong menu is clicked
			Inventory inv = e.getInventory();
			Player p = (Player) e.getWhoClicked();
		    
			if (!"§aConfirm".equals(inv.getName()))  return;
			// When the held item is not a WATCH, the click is left uncancelled and nothing is
			// logged.
			if (p.getItemInHand().getType() != Material.WATCH ) return;
			
			//Initialise log file
			File f = new File("UltimateTimeMachine/log.yml");
			YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(f);
		

			// Cancelling stops the panes from being taken out of the menu; it happens only after
			// the title and held-item checks.
			e.setCancelled(true);
			// Clicks on empty slots or on items without meta stop here.
			if (e.getCurrentItem() == null || e.getCurrentItem().getItemMeta() == null) return;
			if ("§a§lYES".equals(e.getCurrentItem().getItemMeta().getDisplayName()))
			{
				ItemStack machine = new ItemStack(Material.WATCH, 1); 
				ItemMeta machineMeta = machine.getItemMeta();
				machineMeta.setDisplayName( ChatColor.translateAlternateColorCodes('&', this.main.getConfig().getString("machineName")));

				ArrayList<String> machineLore = new ArrayList<String>();
				for(String msg : this.main.getConfig().getStringList("machineLore")) {						
				machineLore.add(ChatColor.translateAlternateColorCodes('&', msg));
				}
				machineMeta.setLore(machineLore);
				machine.setItemMeta(machineMeta);
				// This removes an item similar to a freshly built one-item machine, so the config
				// name and lore must still match the held item for anything to be removed.
				p.getInventory().removeItem(machine);
				p.closeInventory();
				// "entries" grows as one string with no separator between entries, each formatted
				// as [timestamp] followed by the player name and the action.
				yamlFile.set("entries", yamlFile.getString("entries", "") + "[" + genTS() + "]" + p.getName() + " used a Time Machine" );
			try {
				yamlFile.save(f);
			} catch (IOException exc) {
				exc.printStackTrace(); 
			}
				p.sendMessage("§a§l(!) §aTime Machine has been used!");
				// The restore runs after the item is removed and the use is logged.
				retrieveInventory(p);
				return;
			}
			
			else if ("§c§lNO".equals(e.getCurrentItem().getItemMeta().getDisplayName())) 
			{
				p.sendMessage("§c§l(!) §cTime machine has not been used!");
				yamlFile.set("entries", yamlFile.getString("entries", "") + "[" + genTS() + "]" + p.getName() + " declined the Time Machine" );
				try {
					yamlFile.save(f);
				} catch (IOException exc) {
					exc.printStackTrace(); 
				}
				p.closeInventory();
				return;
			}		
			
		}
		@EventHandler
		public void onUse( PlayerInteractEvent e ) 
		{
			
			Player p = e.getPlayer(); 
			ItemStack item = p.getItemInHand(); 
			ItemMeta meta = item.getItemMeta(); 
			Action action = e.getAction(); 
			// Only right clicks, in the air or on a block, trigger the prompt.
			if(!action.equals(Action.RIGHT_CLICK_AIR) && !action.equals(Action.RIGHT_CLICK_BLOCK)) return; 
			if (item.getType() != Material.WATCH) 
				return;
			if (!meta.hasDisplayName()) 
				return;
			// The check uses contains rather than equals, so a display name with extra text around
			// the configured name still opens the prompt.
			if (!meta.getDisplayName().contains(ChatColor.translateAlternateColorCodes('&', this.main.getConfig().getString("machineName")))) 
				return;

            prompt(p);
				
			}	
}
