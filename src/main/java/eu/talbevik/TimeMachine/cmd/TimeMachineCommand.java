/*
 * Handles /timemachine. With no arguments it prints an info banner. "give" builds WATCH stacks
 * whose name and lore come from the machineName and machineLore config keys, with '&' colour codes
 * translated. It hands them to one named online player or to every online player. "reload" rereads
 * the config. Both subcommands check their own permission first. The method returns true for every
 * timemachine invocation, so the server never prints its own usage text for it.
 */
package eu.talbevik.TimeMachine.cmd;

import eu.talbevik.TimeMachine.LavishTimeMachine;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class TimeMachineCommand implements CommandExecutor {
	
	private LavishTimeMachine main;
	/**
	 * This static field is overwritten by each construction, so it refers to the most recently
	 * created instance.
	 */
	static LavishTimeMachine plugin;
	public TimeMachineCommand(LavishTimeMachine main) {
		this.main = main;
		TimeMachineCommand.plugin = main;
	}
	
	
	
	
    /**
     * Returns true only when s parses as a positive 32-bit int.
     */
    public static boolean checkInt(String s){
        try{
            // For example "5" gives true, while "0" and "-3" give false. "2147483648" overflows
            // int, throws NumberFormatException and also gives false.
            return Integer.parseInt(s) > 0;
        }catch(NumberFormatException nfe){
            return false;
        }
    }
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		//Time machine command
		if(cmd.getName().equalsIgnoreCase("timemachine") ) {
			
			if (args.length == 0) {
				sender.sendMessage( "§8§m+-------------------------------------------------+"	);
				sender.sendMessage( ""	);
				sender.sendMessage( "§7This server is using §cUltimate Time Machine §ov1.5 §7by §c§oCorvane"	);
				sender.sendMessage( ""	);
				sender.sendMessage( "§7Download §8» §c§ohttps://download.example/timemachine");
				sender.sendMessage( "§7Support Discord §8» §6https://support.example/timemachine"	);
				sender.sendMessage( "§8§m+-------------------------------------------------+"); 
			}
			else {
				
				if (args[0].equalsIgnoreCase("give"))
				{
					if(!sender.hasPermission("ultimatetimemachine.admin.give")) {
						sender.sendMessage("§c§l(!) §cSorry, you cannot access this command!");
					    return true;
				    }
					// Exactly three arguments are required: "give", a player name or "all", and
					// the amount.
					if (args.length!= 3) {
						sender.sendMessage("§c§l(!) §cIncorrect Usage! §o/timemachine give <name | all> <amount>");
						return true;
					}
					else if(args[1].equalsIgnoreCase("all")) {
						    // An amount that is not a positive int ends the command here without
						    // any message to the sender.
						    if (!checkInt(args[2])) return true;
						    int amount = Integer.parseInt(args[2]);
							ItemStack machine = new ItemStack(Material.WATCH, amount); 
							ItemMeta machineMeta = machine.getItemMeta();
							machineMeta.setDisplayName( ChatColor.translateAlternateColorCodes('&', this.main.getConfig().getString("machineName")));

							ArrayList<String> machineLore = new ArrayList<String>();
							for(String msg : this.main.getConfig().getStringList("machineLore")) {						
							machineLore.add(ChatColor.translateAlternateColorCodes('&', msg));
							}
							machineMeta.setLore(machineLore);
							machine.setItemMeta(machineMeta);
							// Every online player receives the stack, and the sender gets no
							// confirmation in this branch.
							for(Player target : Bukkit.getOnlinePlayers())
							{	
								target.getInventory().addItem(machine); 
							}
							return true;
				    }
					else {
							// The player must be online, or the lookup returns null and the
							// offline message is sent.
							Player target = Bukkit.getPlayer(args[1]);
							if (target==null) {
								sender.sendMessage("§c§l(!) §cThe player you entered appears to be offline!");
								return true;
							}
							// When the amount check fails, control falls out of this branch. The
							// "reload" test is then false for "give", and the method ends at the
							// final return true with no message.
							if ( checkInt(args[2])) {
										int amount = Integer.parseInt(args[2]);
										ItemStack machine = new ItemStack(Material.WATCH, amount); 
										ItemMeta machineMeta = machine.getItemMeta();
										machineMeta.setDisplayName( ChatColor.translateAlternateColorCodes('&', this.main.getConfig().getString("machineName")));

										ArrayList<String> machineLore = new ArrayList<String>();
										for(String msg : this.main.getConfig().getStringList("machineLore")) {						
										machineLore.add(ChatColor.translateAlternateColorCodes('&', msg));
										}
										machineMeta.setLore(machineLore);
										machine.setItemMeta(machineMeta);
										sender.sendMessage("§a§l(!) §aYou have successfully given " + target.getName() + " " + amount + " Time Machine(s)");
										target.getInventory().addItem(machine); 
										return true;
									}
									
					}
				
				}
				// This is reached only for subcommands other than a handled "give", so a first
				// argument of "give" skips it.
				if (args[0].equalsIgnoreCase("reload"))
				{
					if(sender.hasPermission("ultimatetimemachine.admin.reload")) {
						this.main.reloadConfig();
						sender.sendMessage("§a§l(!) §aConfig has been succesfully reloaded!");
						return true;
						}
					else {
						sender.sendMessage("§c§l(!) §cYou do not have permission for this command!");
						return true;
					}
				}
								
			}
			// Unknown subcommands end here silently as handled.
			return true;			
		}
		// False only for other command names, which lets the server treat them as unhandled.
		return false;
     }
}
