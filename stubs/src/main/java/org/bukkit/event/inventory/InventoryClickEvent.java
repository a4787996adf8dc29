// Stand-in for the Bukkit API: fired when a player clicks a slot of an open menu, of their own inventory past it, or outside (-999).
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	private final Player player;
	private final int slot;

	public InventoryClickEvent(Player player, int slot) {
		this.player = player;
		this.slot = slot;
	}

	public Inventory getInventory() {
		return player.open;
	}

	public Player getWhoClicked() {
		return player;
	}

	public ItemStack getCurrentItem() {
		int size = player.open.getSize();
		return slot < 0 ? null : slot < size ? player.open.getItem(slot) : player.getInventory().getItem(slot - size);
	}

	public void setCancelled(boolean cancelled) {
	}
}
