// Stand-in for the Bukkit server: loads plug-ins by their plugin.yml and plays players' actions, from tests or typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public final class Server {
	public static final Map<String, Command> commands = new HashMap<>();
	public static FileConfiguration description;
	static final Map<String, Player> players = new LinkedHashMap<>();
	static final List<JavaPlugin> plugins = new ArrayList<>();
	static PluginManager pluginManager = new PluginManager();
	static final List<String> ARMOR = List.of("boots", "leggings", "chestplate", "helmet");

	static {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
	}

	public static void load(ClassLoader loader) throws ReflectiveOperationException {
		description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.getResourceAsStream("plugin.yml"), StandardCharsets.UTF_8));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getString("main")).getDeclaredConstructor().newInstance();
		plugins.add(plugin);
		plugin.onEnable();
	}

	public static void stop() {
		plugins.forEach(JavaPlugin::onDisable);
		plugins.clear();
		commands.clear();
		players.clear();
		pluginManager = new PluginManager();
	}

	public static Player join(String name) {
		Player player = new Player(name);
		players.put(name.toLowerCase(), player);
		return player;
	}

	public static void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split(" +");
		// Finds commands by name only and ignores onCommand's result, unlike Bukkit, which also
		// matches plugin.yml aliases and sends the usage text when the executor returns false.
		Command command = commands.get(words[0].toLowerCase());
		if (command == null) sender.sendMessage("Unknown command.");
		else command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public static void die(Player player) {
		// Only clears the inventory after the event and drops nothing, unlike Bukkit, which drops
		// the event's item list unless the inventory is kept.
		pluginManager.callEvent(new PlayerDeathEvent(player));
		player.getInventory().clear();
		player.closeInventory();
	}

	public static void interact(Player player, Action action) {
		pluginManager.callEvent(new PlayerInteractEvent(player, action));
	}

	public static void click(Player player, int slot) {
		pluginManager.callEvent(new InventoryClickEvent(player, slot));
	}

	static void show(String label, Inventory inventory) {
		System.out.println(label + ":");
		for (int i = 0; i < inventory.getSize(); i++) {
			if (inventory.getItem(i) != null) System.out.println("  " + (i < 36 ? "" + i : ARMOR.get(i - 36)) + ": " + inventory.getItem(i));
		}
	}

	static void run(String line) {
		String[] w = line.trim().split(" +");
		Player p = w.length > 1 ? Bukkit.getPlayer(w[1]) : null;
		Player typing = Bukkit.getPlayer(w[0]);
		if (w[0].equals("join") && w.length == 2) System.out.println(join(w[1]).getName() + " joined the game");
		else if (commands.containsKey(w[0].toLowerCase())) dispatch(Bukkit.console, line);
		else if (typing != null && w.length > 1 && w[1].startsWith("/")) dispatch(typing, line.trim().substring(w[0].length()).trim().substring(1));
		else if (p == null) System.out.println("Unknown line or player: " + line);
		else if (w[0].equals("op")) {
			p.op = true;
			System.out.println("Made " + p.getName() + " a server operator");
		} else if (w[0].equals("item") && w.length > 3) {
			ItemStack item = new ItemStack(Material.valueOf(w[2].toUpperCase()), Integer.parseInt(w[3]));
			if (w.length > 4) p.getInventory().setItem(36 + Objects.checkIndex(ARMOR.indexOf(w[4]), 4), item);
			else p.getInventory().addItem(item);
		} else if (w[0].equals("die")) die(p);
		else if (w[0].equals("rightclick")) interact(p, Action.RIGHT_CLICK_AIR);
		else if (w[0].equals("leftclick")) interact(p, Action.LEFT_CLICK_AIR);
		else if (w[0].equals("click") && p.open == null) System.out.println(p.getName() + " has no menu open");
		else if (w[0].equals("click") && w.length > 2) click(p, Integer.parseInt(w[2]));
		else if (w[0].equals("inv")) {
			show(p.getName() + " inventory", p.getInventory());
			if (p.open != null) show(p.getName() + " menu " + p.open.getName(), p.open);
		} else System.out.println("Unknown line: " + line);
	}

	public static void main(String[] args) throws Exception {
		for (String jar : args) load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
			try {
				if (!line.isBlank()) run(line);
			} catch (RuntimeException e) {
				System.out.println("Error: " + e);
			}
		}
		stop();
	}
}
