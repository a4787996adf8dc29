// Stand-in for the Bukkit API: a stack of items, written to YAML as a map.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	int amount;
	private final short durability;
	private ItemMeta meta = new ItemMeta();

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short durability) {
		this.type = type;
		this.amount = amount;
		this.durability = durability;
	}

	public Material getType() {
		return type;
	}

	public ItemMeta getItemMeta() {
		return meta.clone();
	}

	public void setItemMeta(ItemMeta meta) {
		this.meta = meta.clone();
	}

	public boolean isSimilar(ItemStack o) {
		return o != null && type == o.type && durability == o.durability && Objects.equals(meta.getDisplayName(), o.meta.getDisplayName()) && Objects.equals(meta.getLore(), o.meta.getLore());
	}

	public ItemStack clone(int amount) {
		ItemStack copy = new ItemStack(type, amount, durability);
		copy.meta = meta;
		return copy;
	}

	public boolean equals(Object o) {
		return o instanceof ItemStack && isSimilar((ItemStack) o) && amount == ((ItemStack) o).amount;
	}

	public int hashCode() {
		return type.hashCode() + amount;
	}

	public String toString() {
		return type + (durability == 0 ? "" : ":" + durability) + " x" + amount + (meta.hasDisplayName() ? " " + meta.getDisplayName() : "") + (meta.getLore() == null ? "" : " " + meta.getLore());
	}

	public Map<String, Object> serialize() {
		// Name and lore sit at the top level here, not under a meta entry as in Bukkit.
		Map<String, Object> map = new LinkedHashMap<>(Map.of("type", type.name(), "amount", amount, "damage", (int) durability));
		if (meta.hasDisplayName()) map.put("name", meta.getDisplayName());
		if (meta.getLore() != null) map.put("lore", meta.getLore());
		return map;
	}

	@SuppressWarnings("unchecked")
	public static ItemStack deserialize(Map<String, Object> map) {
		// Needs type, amount and damage all present, unlike Bukkit, which defaults a missing
		// amount to 1 and damage to 0.
		ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), (Integer) map.get("amount"), ((Integer) map.get("damage")).shortValue());
		item.meta.setDisplayName((String) map.get("name"));
		item.meta.setLore((List<String>) map.get("lore"));
		return item;
	}
}
