// Stand-in for the Bukkit API's entry point, over the stand-in server's state.
package org.bukkit;

import java.util.Collection;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;

public final class Bukkit {
	public static final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	public static PluginManager getPluginManager() {
		return Server.pluginManager;
	}

	public static Collection<Player> getOnlinePlayers() {
		return Server.players.values();
	}

	public static Player getPlayer(String name) {
		return Server.players.get(name.toLowerCase());
	}

	public static void broadcast(String message, String permission) {
		console.sendMessage(message);
		for (Player player : getOnlinePlayers()) if (player.hasPermission(permission)) player.sendMessage(message);
	}

	/**
	 * The holder is ignored and the size is not checked, unlike Bukkit, which needs a multiple of
	 * 9.
	 */
	public static Inventory createInventory(Object holder, int size, String title) {
		return new Inventory(size, size, title);
	}
}
