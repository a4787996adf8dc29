// Stand-in for the Bukkit API: 36 slots, then boots, leggings, chestplate and helmet in 36-39.
package org.bukkit.inventory;

public class PlayerInventory extends Inventory {
	public PlayerInventory() {
		super(40, 36, "Inventory");
	}

	public ItemStack getHelmet() {
		return getItem(39);
	}

	public void setHelmet(ItemStack item) {
		setItem(39, item);
	}

	public ItemStack getChestplate() {
		return getItem(38);
	}

	public void setChestplate(ItemStack item) {
		setItem(38, item);
	}

	public ItemStack getLeggings() {
		return getItem(37);
	}

	public void setLeggings(ItemStack item) {
		setItem(37, item);
	}

	public ItemStack getBoots() {
		return getItem(36);
	}

	public void setBoots(ItemStack item) {
		setItem(36, item);
	}
}
