/*
 * JUnit tests that run the plugin inside Server and check what players are told, what they hold
 * and what the plugin writes to its YAML files. Before each test, start wipes both data folders,
 * loads the plugin named by plugin.yml on the test classpath and joins Bob and an op Admin. After
 * each test, stop disables the plugin and clears Server's static state. The tests act through
 * Server.dispatch, die, interact and click, and compare machine stacks by their toString against
 * MACHINE.
 */
package eu.talbevik.TimeMachine;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;
import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.inventory.ItemStack;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TimeMachineTest {
	/**
	 * Expected ItemStack.toString of a machine stack: type, amount, display name, then the lore as
	 * a list; String.format(MACHINE, 3) is the text for three machines with durability 0.
	 */
	static final String MACHINE = "WATCH x%d §6§lTime Machine [§7Right-click to get back the items, §7you had when you last died.]";
	Player bob;
	Player admin;

	@Before
	public void start() throws Exception {
		// Removes files an earlier test or run left behind; the reverse sort puts each directory
		// after its contents, since File.delete cannot remove a directory that still holds files.
		for (String folder : new String[] {"UltimateTimeMachine", "plugins"}) {
			if (new File(folder).exists()) try (Stream<Path> files = Files.walk(Path.of(folder))) {
				files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
			}
		}
		// Must follow the wipe, so onEnable writes its files into empty folders.
		Server.load(getClass().getClassLoader());
		bob = Server.join("Bob");
		admin = Server.join("Admin");
		// Player.hasPermission returns op, so Admin passes every permission check.
		admin.op = true;
	}

	@After
	public void stop() {
		// Server keeps its state in static fields; without stop the next test would still see this
		// test's commands, players and event handlers.
		Server.stop();
	}

	/**
	 * Takes an Object so both "log" and a UUID work; a missing file loads as empty, so get returns
	 * null rather than throwing.
	 */
	static YamlConfiguration file(Object name) {
		return YamlConfiguration.loadConfiguration(new File("UltimateTimeMachine/" + name + ".yml"));
	}

	static String last(Player player) {
		return player.messages.get(player.messages.size() - 1);
	}

	@Test
	public void enableStartsLogKeepsItOnRestartAndWritesConfig() throws Exception {
		assertEquals("Log started", file("log").get("log"));
		assertTrue(new File("plugins/UltimateTimeMachine/config.yml").exists());
		// Written while the plugin runs; reading "Earlier" after the restart shows that neither
		// onDisable nor the second onEnable replaced an existing log.
		Files.writeString(Path.of("UltimateTimeMachine/log.yml"), "log: Earlier\n");
		Server.stop();
		Server.load(getClass().getClassLoader());
		assertEquals("Earlier", file("log").get("log"));
		Player carol = Server.join("Carol");
		Server.dispatch(carol, "timemachine");
		assertFalse(carol.messages.isEmpty());
	}

	@Test
	public void bareCommandShowsBanner() {
		Server.dispatch(bob, "timemachine");
		assertEquals(7, bob.messages.size());
		assertEquals("§7This server is using §cUltimate Time Machine §ov1.5 §7by §c§oCorvane", bob.messages.get(2));
	}

	@Test
	public void giveToPlayerAndItsRefusals() {
		Server.dispatch(admin, "timemachine give Bob 3");
		assertEquals(String.format(MACHINE, 3), bob.getInventory().getItem(0).toString());
		assertEquals("§a§l(!) §aYou have successfully given Bob 3 Time Machine(s)", last(admin));
		Server.dispatch(bob, "timemachine give Bob 1");
		assertEquals("§c§l(!) §cSorry, you cannot access this command!", last(bob));
		Server.dispatch(admin, "timemachine give Bob");
		assertTrue(last(admin).startsWith("§c§l(!) §cIncorrect Usage!"));
		Server.dispatch(admin, "timemachine give Nobody 1");
		assertEquals("§c§l(!) §cThe player you entered appears to be offline!", last(admin));
		// A non-number amount sends nothing and gives nothing: Admin's three messages come from
		// the give, the usage error and the offline error, and Bob still holds three.
		Server.dispatch(admin, "timemachine give Bob many");
		assertEquals(3, admin.messages.size());
		assertEquals(String.format(MACHINE, 3), bob.getInventory().getItem(0).toString());
	}

	@Test
	public void giveAllReachesEveryOnlinePlayer() {
		// The console grants every permission, so give all is tried without an op player.
		Server.dispatch(Bukkit.console, "timemachine give all 2");
		assertEquals(String.format(MACHINE, 2), bob.getInventory().getItem(0).toString());
		assertEquals(String.format(MACHINE, 2), admin.getInventory().getItem(0).toString());
	}

	@Test
	public void reloadRenamesNextMachinesButNotForPlayers() throws Exception {
		// Replaces the config written on enable; the expected name §bChrono is '&bChrono' with its
		// & colour code turned into §.
		Files.writeString(Path.of("plugins/UltimateTimeMachine/config.yml"), "machineName: '&bChrono'\n");
		Server.dispatch(bob, "timemachine reload");
		assertEquals("§c§l(!) §cYou do not have permission for this command!", last(bob));
		Server.dispatch(admin, "timemachine reload");
		assertEquals("§a§l(!) §aConfig has been succesfully reloaded!", last(admin));
		Server.dispatch(admin, "timemachine give Bob 1");
		assertEquals("§bChrono", bob.getInventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	public void deathSavesSlotsAndArmorUnlessAWatchIsCarried() {
		bob.getInventory().addItem(new ItemStack(Material.STONE, 10));
		bob.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET, 1));
		Server.die(bob);
		// The file is named by Bob's UUID, which Player.getUniqueId derives from his name; slot 0
		// holds the stone and items.helmet holds the helmet.
		assertEquals(new ItemStack(Material.STONE, 10), file(bob.getUniqueId()).getItemStack("items.0"));
		assertEquals(new ItemStack(Material.IRON_HELMET, 1), file(bob.getUniqueId()).getItemStack("items.helmet"));
		bob.getInventory().addItem(new ItemStack(Material.WATCH, 1));
		Server.die(bob);
		// After a death with a watch carried, no items section is left, so the earlier snapshot is
		// gone.
		assertNull(file(bob.getUniqueId()).get("items"));
		assertTrue(last(admin).startsWith("§c[Alert] User was killed"));
		assertTrue(bob.messages.isEmpty());
	}

	@Test
	public void onlyRightClickWithNamedMachineOpensMenu() {
		admin.getInventory().addItem(new ItemStack(Material.WATCH, 1));
		Server.interact(admin, Action.RIGHT_CLICK_AIR);
		assertNull(admin.open);
		Server.dispatch(admin, "timemachine give Bob 1");
		// The given machine lands in slot 0, the slot Player.getItemInHand reports, so Bob holds
		// it for these clicks.
		Server.interact(bob, Action.LEFT_CLICK_AIR);
		assertNull(bob.open);
		Server.interact(bob, Action.RIGHT_CLICK_BLOCK);
		assertEquals("§aConfirm", bob.open.getName());
		assertEquals("§a§lYES", bob.open.getItem(2).getItemMeta().getDisplayName());
		assertEquals("§c§lNO", bob.open.getItem(6).getItemMeta().getDisplayName());
	}

	@Test
	public void confirmYesRestoresTheSnapshotOnce() {
		bob.getInventory().addItem(new ItemStack(Material.STONE, 10));
		bob.getInventory().setHelmet(new ItemStack(Material.IRON_HELMET, 1));
		Server.die(bob);
		Server.dispatch(admin, "timemachine give Bob 2");
		Server.interact(bob, Action.RIGHT_CLICK_AIR);
		Server.click(bob, 2);
		assertNull(bob.open);
		assertEquals(new ItemStack(Material.STONE, 10), bob.getInventory().getItem(0));
		assertEquals(new ItemStack(Material.IRON_HELMET, 1), bob.getInventory().getHelmet());
		assertEquals("§a§l(!) §aTime Machine has been used!", last(bob));
		assertTrue(file("log").getString("entries").endsWith("]Bob used a Time Machine"));
		assertNull(file(bob.getUniqueId()).get("items"));
		Server.dispatch(admin, "timemachine give Admin 2");
		Server.interact(admin, Action.RIGHT_CLICK_AIR);
		Server.click(admin, 2);
		// Admin has no saved items, yet one of the two machines is still used, leaving one.
		assertEquals(String.format(MACHINE, 1), admin.getInventory().getItem(0).toString());
	}

	@Test
	public void confirmNoKeepsInventory() {
		Server.dispatch(admin, "timemachine give Bob 1");
		Server.interact(bob, Action.RIGHT_CLICK_AIR);
		// A click outside the menu, for which getCurrentItem gives null, comes before the NO click
		// in slot 6.
		Server.click(bob, -999);
		Server.click(bob, 6);
		assertNull(bob.open);
		assertEquals("§c§l(!) §cTime machine has not been used!", last(bob));
		assertTrue(file("log").getString("entries").endsWith("]Bob declined the Time Machine"));
		assertEquals(String.format(MACHINE, 1), bob.getInventory().getItem(0).toString());
	}
}
