/*
 * When a player dies, snapshots their inventory to UltimateTimeMachine/<uuid>.yml under the
 * "items" section. Slots 0 to 35 are stored under their index, and the armour under helmet,
 * chestplate, leggings and boots, which are the same keys TimeMachineListener.retrieveInventory
 * reads back. If the dying player carries any WATCH, nothing is written and holders of
 * ultimatetimemachine.admin receive an alert.
 */
package eu.talbevik.TimeMachine.listener;

import eu.talbevik.TimeMachine.LavishTimeMachine;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class TimeMachineDeathListener implements Listener {
	
	private LavishTimeMachine main;
	static LavishTimeMachine plugin;
	public TimeMachineDeathListener(LavishTimeMachine main) {
		this.main = main;
		TimeMachineDeathListener.plugin = main;
	}
	
	/**
	 * Loads the player's file and saves it straight back, which creates it when missing and keeps
	 * any existing contents.
	 */
	public void save(UUID uuid) {	
		final File f = new File("UltimateTimeMachine/" + uuid + ".yml");
		final YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(f);
		
		try {
			yamlFile.save(f);
		} catch (IOException exc) {
			exc.printStackTrace(); 
		}
			
	}

	@EventHandler
	public void onDeath( PlayerDeathEvent e ){ 		
		
		Player p = e.getEntity();
		PlayerInventory inv = p.getInventory();
		
		/*
		 * Data Saving for items
		 * File Location : UltimateTimeMachine/<UUID>.yml 
		 */

		//Initialise File
		File f = new File("UltimateTimeMachine/" + p.getUniqueId() + ".yml");
		YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(f);
		
		//Clear File
		yamlFile.set("items", null);      
		try {
			yamlFile.save(f);
		} catch (IOException exc) {
			exc.printStackTrace(); 
		}
		
		//Check for watches 
		if (inv.contains(Material.WATCH)) {
			
			Bukkit.broadcast("§c[Alert] User was killed while a blacklisted item (CLOCK) was in their inventory!\n Inventory not saved", "ultimatetimemachine.admin" );
			
		 }
		else {	
			
			/*
			 * Write Inventory to file
			 * Inventory Slots 0-35
			 */
			int i=-1;
			// i starts at -1 and is incremented before use, so the loop visits slots 0 through 35
			// (36 slots) and stops once i reaches 35.
			int x=35;
			while (x>i) { 					
                   i++;             
                   ItemStack item = inv.getItem(i);   
           		// Empty slots are stored as null, which leaves no key. On restore that slot reads
           		// back as null and stays empty.
           		yamlFile.set("items." + i, item);      
           		try {
        			// Each save rewrites the whole file, so the file is written once per slot
        			// here.
        			yamlFile.save(f);
        		} catch (IOException exc) {
        			exc.printStackTrace(); 
        		}
			}
           
			/*
			 * Write Armor to file
			 */
           
			ItemStack helmet = inv.getHelmet();
			// Armour keys share the "items" section with the numeric slot keys, so clearing
			// "items" removes both.
			yamlFile.set("items.helmet", helmet);      
			try {
				yamlFile.save(f);
			} catch (IOException exc) {
				exc.printStackTrace(); 
			}
			
			ItemStack chestplate = inv.getChestplate();
			yamlFile.set("items.chestplate", chestplate);      
			try {
				yamlFile.save(f);
			} catch (IOException exc) {
				exc.printStackTrace(); 
			}
  
			ItemStack leggings = inv.getLeggings();
			yamlFile.set("items.leggings", leggings);      
			try {
				yamlFile.save(f);
			} catch (IOException exc) {
				exc.printStackTrace(); 
			}
			
			ItemStack boots = inv.getBoots();
			yamlFile.set("items.boots", boots);      
			try {
				yamlFile.save(f);
			} catch (IOException exc) {
				exc.printStackTrace(); 
			}

		}
	}	 
	
	      
		}
