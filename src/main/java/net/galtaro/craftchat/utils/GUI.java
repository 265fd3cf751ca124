/*
 * Builds a paged 54-slot chest menu of the tags a player may use, and handles clicks in it.
 * openMenu gets the permitted tag names from Utils, fills slots 0–44 with the current page, and
 * puts the controls in the bottom row. It marks the inventory with a Menu holder that carries the
 * page number. onClick finds the menu by that holder, builds the same tag list again, and maps the
 * clicked slot to a tag, a clear or a page change. The constructor sets the static plugin field,
 * so it must run before openMenu.
 */
package net.galtaro.craftchat.utils;

import java.util.ArrayList;
import java.util.List;

import net.galtaro.craftchat.CraftChat;
import net.galtaro.craftchat.managers.CraftPlayerManager;
import net.galtaro.craftchat.objects.Tag;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The /tags menu: the player's permitted tags, 45 a page, and a bottom row with the previous
 * page, clear tag and next page items.
 */
public class GUI implements Listener {

	/**
	 * Tag slots 0–44 fill the top five rows, and the controls take the sixth row's first, middle
	 * and last slots.
	 */
	private static final int TAGS_PER_PAGE = 45;
	private static final int PREVIOUS_SLOT = 45;
	private static final int REMOVE_SLOT = 49;
	private static final int NEXT_SLOT = 53;

	private static CraftChat plugin;

	public GUI(CraftChat plugin) {
		GUI.plugin = plugin;
	}

	/**
	 * Pages are counted from 1.
	 */
	public static void openMenu(Player p, int page) {
		GUIOptions options = plugin.getGuiOptions();
		ArrayList<String> tags = Utils.getAvaibleTags(p);
		Menu menu = new Menu(page);
		menu.inventory = Bukkit.createInventory(menu, 54, Utils.setPlaceholders(p, options.getTitle()));

		// Stops at the page's 45th slot or at the list's end. With 46 tags, page 1 shows indices
		// 0–44 and page 2 shows only index 45, in slot 0.
		for(int i = 0; i < TAGS_PER_PAGE && (page - 1) * TAGS_PER_PAGE + i < tags.size(); i++) {
			String tagName = tags.get((page - 1) * TAGS_PER_PAGE + i);
			List<String> lore = new ArrayList<>();
			for(String line : options.getTagLore()) {
				lore.add(Utils.setPlaceholders(tagName, line));
			}
			menu.inventory.setItem(i, item(Material.NAME_TAG, Utils.setPlaceholders(tagName, options.getTagName()), lore));
		}

		// Page 1 leaves slot 45 empty.
		if(page > 1) {
			menu.inventory.setItem(PREVIOUS_SLOT, item(Material.ARROW, Utils.setPlaceholders(p, options.getPreviousPage()), new ArrayList<>()));
		}
		menu.inventory.setItem(REMOVE_SLOT, item(Material.BARRIER, Utils.setPlaceholders(p, options.getRemoveTag()), new ArrayList<>()));
		// Shown only when tags remain past this page: on page 1, 46 > 45, but on page 2, 46 > 90
		// fails.
		if(tags.size() > page * TAGS_PER_PAGE) {
			menu.inventory.setItem(NEXT_SLOT, item(Material.ARROW, Utils.setPlaceholders(p, options.getNextPage()), new ArrayList<>()));
		}
		p.openInventory(menu.inventory);
	}

	@EventHandler
	public void onClick(InventoryClickEvent e) {
		// Only this menu's inventories have a Menu holder; clicks anywhere else are left alone.
		if(!(e.getInventory().getHolder() instanceof Menu)) return;
		// Every click in the menu is cancelled, empty slots included, so no item can be taken out.
		e.setCancelled(true);

		Player p = (Player) e.getWhoClicked();
		int page = ((Menu) e.getInventory().getHolder()).page;
		int slot = e.getRawSlot();
		// Built from the player's current permissions rather than stored, so it must list tags in
		// the same order as openMenu for slot indices to line up.
		ArrayList<String> tags = Utils.getAvaibleTags(p);
		int index = (page - 1) * TAGS_PER_PAGE + slot;

		// slot < 45 keeps the bottom-row controls and the player's own inventory slots (raw 54 and
		// up) out of tag selection. A tag slot past the list's end does nothing.
		if(slot >= 0 && slot < TAGS_PER_PAGE && index < tags.size()) {
			CraftPlayerManager.getCraftPlayerByPlayer(p).setTag(Tag.getTagByString(tags.get(index)));
			p.closeInventory();
		} else if(slot == REMOVE_SLOT) {
			// A null tag is the cleared state.
			CraftPlayerManager.getCraftPlayerByPlayer(p).setTag(null);
			p.closeInventory();
		} else if(slot == PREVIOUS_SLOT && page > 1) {
			openMenu(p, page - 1);
		} else if(slot == NEXT_SLOT && tags.size() > page * TAGS_PER_PAGE) {
			openMenu(p, page + 1);
		}
	}

	private static ItemStack item(Material material, String name, List<String> lore) {
		ItemStack item = new ItemStack(material);
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(name);
		meta.setLore(lore);
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * Marks an inventory as this menu and keeps its page for onClick.
	 */
	private static class Menu implements InventoryHolder {

		private final int page;
		/**
		 * Set after construction, because createInventory needs the holder first.
		 */
		private Inventory inventory;

		private Menu(int page) {
			this.page = page;
		}

		@Override
		public Inventory getInventory() {
			return inventory;
		}
	}
}
