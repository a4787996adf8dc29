// Stand-in for the Bukkit API: a menu or a player's slots; stacks hold up to 64.
package org.bukkit.inventory;

import java.util.Arrays;
import java.util.HashMap;
import org.bukkit.Material;

public class Inventory {
	private final String title;
	final ItemStack[] items;
	private final int storage;

	public Inventory(int size, int storage, String title) {
		this.items = new ItemStack[size];
		this.storage = storage;
		this.title = title;
	}

	public String getName() {
		return title;
	}

	public int getSize() {
		return items.length;
	}

	public ItemStack getItem(int slot) {
		return items[slot];
	}

	public void setItem(int slot, ItemStack item) {
		items[slot] = item;
	}

	public void clear() {
		Arrays.fill(items, null);
	}

	public boolean contains(Material type) {
		for (int i = 0; i < storage; i++) if (items[i] != null && items[i].getType() == type) return true;
		return false;
	}

	public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int k = 0; k < add.length; k++) {
			int n = add[k].amount;
			for (int i = 0; i < storage && n > 0; i++) {
				if (add[k].isSimilar(items[i])) {
					// Stacks to 64 for any material, where Bukkit uses each material's own limit,
					// such as 1 for helmets.
					int taken = Math.min(n, 64 - items[i].amount);
					items[i].amount += taken;
					n -= taken;
				}
			}
			for (int i = 0; i < storage && n > 0; i++) {
				if (items[i] == null) {
					items[i] = add[k].clone(Math.min(n, 64));
					n -= items[i].amount;
				}
			}
			if (n > 0) left.put(k, add[k].clone(n));
		}
		return left;
	}

	/**
	 * Returns nothing, while Bukkit returns what could not be removed.
	 */
	public void removeItem(ItemStack... remove) {
		for (ItemStack r : remove) {
			int n = r.amount;
			for (int i = 0; i < storage && n > 0; i++) {
				if (r.isSimilar(items[i])) {
					int taken = Math.min(n, items[i].amount);
					items[i].amount -= taken;
					n -= taken;
					if (items[i].amount == 0) items[i] = null;
				}
			}
		}
	}
}
