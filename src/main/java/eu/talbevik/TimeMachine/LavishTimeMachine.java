/*
 * Sets up the plugin when it is enabled. It first makes sure UltimateTimeMachine/log.yml exists
 * and seeds a "log" key when that key is missing. It then stores the plugin manager, hooks up the
 * timemachine command and the two listeners, and copies the default config. The config supplies
 * machineName and machineLore, which the command and the listeners read.
 */
package eu.talbevik.TimeMachine;

import eu.talbevik.TimeMachine.cmd.TimeMachineCommand;
import eu.talbevik.TimeMachine.listener.TimeMachineDeathListener;
import eu.talbevik.TimeMachine.listener.TimeMachineListener;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class LavishTimeMachine extends JavaPlugin implements Listener {




	final FileConfiguration config = getConfig();
	private PluginManager pm;



	public void onEnable() {

		//Logger

		final File f = new File("UltimateTimeMachine/log.yml");
		final YamlConfiguration yamlFile = YamlConfiguration.loadConfiguration(f);

        try {
        	// Saving what was just loaded writes the file even when nothing was on disk, so it
        	// exists before the later check and before the listener appends entries.
        	yamlFile.save(f);
        } catch (IOException exc) {
        	exc.printStackTrace(); 
        }
        
        // The key is seeded only when absent, so text already in the log survives each restart.
        if (yamlFile.get("log") == null) {
        	yamlFile.set("log", "Log started");
            try {
            	yamlFile.save(f);
            } catch (IOException exc) {
            	exc.printStackTrace(); 
            }
        }
        
        // This must be assigned before registerEvents runs, because that method uses the field.
        pm = Bukkit.getPluginManager();
        registerCommands();
        registerEvents();
        // copyDefaults followed by saveDefaultConfig writes the bundled config.yml when none
        // exists, so machineName and machineLore can be looked up.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        
        pm.registerEvents(this, this);
		
		getLogger().info( "Ultimate Time Machines by Corvane has started!" );
	}

	public void onDisable() {
		
		getLogger().info( "Ultimate Time Machines by Corvane has been disabled!" );
		
	}
	public void registerCommands() {

		getCommand("timemachine").setExecutor(new TimeMachineCommand(this));

	}
	public void registerEvents() {

	   pm.registerEvents(new TimeMachineListener(this), this);
	   pm.registerEvents(new TimeMachineDeathListener(this), this);

	}
}
