package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Player: a name, its offline-mode UUID, a set of permissions, the inventory
 * the player has open, and what he is sent, kept and printed behind his name (chat components as
 * their JSON).
 */
public class Player implements CommandSender {

	private final String name;
	private final Set<String> permissions;
	private final List<String> received = new CopyOnWriteArrayList<>();
	private Inventory openInventory;

	public Player(String name, Collection<String> permissions) {
		this.name = name;
		this.permissions = new HashSet<>(permissions);
	}

	public String getName() {
		return name;
	}

	public UUID getUniqueId() {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public String getDisplayName() {
		return name;
	}

	@Override
	public boolean hasPermission(String permission) {
		// Only exact granted names count. Bukkit also applies operator status and permission
		// defaults.
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
		print(message);
	}

	public Spigot spigot() {
		return new Spigot();
	}

	public void openInventory(Inventory inventory) {
		openInventory = inventory;
		print("[inventory] " + inventory.getTitle());
		for (int slot = 0; slot < inventory.getSize(); slot++) {
			ItemStack item = inventory.getItem(slot);
			if (item != null) print("  " + slot + " " + item.getType() + " " + item.getItemMeta().getDisplayName() + " " + item.getItemMeta().getLore());
		}
	}

	public void closeInventory() {
		openInventory = null;
		print("[inventory closed]");
	}

	/**
	 * Null when nothing is open, unlike Bukkit, which always gives an InventoryView and falls back
	 * to the player's own inventory.
	 */
	public Inventory getOpenInventory() {
		return openInventory;
	}

	public List<String> getReceived() {
		return received;
	}

	private void print(String text) {
		System.out.println(name + ": " + text);
	}

	public class Spigot {

		public void sendMessage(BaseComponent... components) {
			Player.this.sendMessage(ComponentSerializer.toString(components));
		}
	}
}
