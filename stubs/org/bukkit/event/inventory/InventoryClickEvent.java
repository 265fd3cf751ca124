package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/** Stand-in for Bukkit's InventoryClickEvent: a click on a slot of the inventory a player has open. */
public class InventoryClickEvent extends Event {

	private final Player whoClicked;
	private final Inventory inventory;
	private final int rawSlot;

	public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot) {
		this.whoClicked = whoClicked;
		this.inventory = inventory;
		this.rawSlot = rawSlot;
	}

	/**
	 * Returns Player here; Bukkit returns HumanEntity.
	 */
	public Player getWhoClicked() {
		return whoClicked;
	}

	public Inventory getInventory() {
		return inventory;
	}

	public int getRawSlot() {
		return rawSlot;
	}
}
