/*
 * Tests the tag files and the /tags menu end to end through the stub server: default files,
 * loading, which tags a player sees, choosing and clearing by click, paging, creating tags,
 * keeping the tag across quit and join, and placeholders when no valid tag is set.
 */
package net.galtaro.craftchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import net.galtaro.craftchat.managers.CraftPlayerManager;
import net.galtaro.craftchat.objects.Tag;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.junit.jupiter.api.Test;

class TagMenuTest extends ServerTest {

	@Test
	void enablingOnAnEmptyFolderWritesTheFiles() throws Exception {
		// No files were written, so enabling must create all three.
		start();

		assertNotNull(YamlConfiguration.loadConfiguration(new File("plugins/CraftChat/config.yml")).getConfigurationSection("formats.default"));
		assertNotNull(YamlConfiguration.loadConfiguration(new File("plugins/CraftChat/tags.yml")).getConfigurationSection("tags"));
		assertTrue(new File("plugins/CraftChat/player_tags.yml").exists());
	}

	@Test
	void tagsLoadFromTagsFile() throws Exception {
		write("tags.yml", "tags:\n  VIP:\n    tag: 'VIP &8|'\n    description: Podporovatel\n  Hrdina:\n    tag: Hrdina\n    description: Za zasluhy\n");
		start();

		// Ids follow file order: Hrdina, the second entry, gets 1.
		assertEquals(2, Tag.tags.size());
		assertEquals(1, Tag.getTagByString("Hrdina").getId());
		assertEquals("VIP &8|", Tag.getTagByString("VIP").getTag());
		assertEquals("Za zasluhy", Tag.getTagByString("Hrdina").getDesc());
	}

	@Test
	void menuShowsPermittedTagsAndSetsOrClearsTheChosenOne() throws Exception {
		write("tags.yml", "tags:\n  Hrdina:\n    tag: Hrdina\n  VIP:\n    tag: 'VIP &8|'\n    description: Podporovatel\n  Stavitel:\n    tag: Stavitel\n");
		start();
		// Both permission forms, with lowercased tag names, grant a tag. Hrdina has neither, so
		// only VIP and Stavitel are listed, in file order.
		Player alice = join("Alice", "craftchat.tags.vip", "deluxetags.tag.stavitel");

		server.command(alice, "tags");
		Inventory menu = alice.getOpenInventory();
		assertEquals("§8Tagy (2)", menu.getTitle());
		assertEquals("§eVIP", menu.getItem(0).getItemMeta().getDisplayName());
		assertEquals("§7Podporovatel", menu.getItem(0).getItemMeta().getLore().get(1));
		assertEquals("§eStavitel", menu.getItem(1).getItemMeta().getDisplayName());
		// Slot 2 is empty. With only 2 tags, page 1 gets neither arrow.
		assertNull(menu.getItem(2));
		assertNull(menu.getItem(45));
		assertNull(menu.getItem(53));

		// The click in an inventory that lacks the menu's holder must stay uncancelled.
		InventoryClickEvent chest = new InventoryClickEvent(alice, Bukkit.createInventory(null, 27, "Truhla"), 0);
		server.getPluginManager().callEvent(chest);
		assertFalse(chest.isCancelled());

		// Slot 0 is VIP. Choosing it closes the menu, and the tag shows in the next chat line.
		server.click(alice, 0);
		assertNull(alice.getOpenInventory());
		server.chat(alice, "ahoj");
		assertTrue(last(alice).contains("VIP §8|"), last(alice));

		server.command(alice, "tags");
		// Built directly so the test can check that a click on slot 49 is cancelled. That click
		// clears the tag.
		InventoryClickEvent clear = new InventoryClickEvent(alice, alice.getOpenInventory(), 49);
		server.getPluginManager().callEvent(clear);
		assertTrue(clear.isCancelled());
		server.chat(alice, "ahoj");
		assertFalse(last(alice).contains("VIP"), last(alice));
	}

	@Test
	void nextPageShowsTheFortySixthTag() throws Exception {
		// Page 1 fills slots 0–44 with T1–T45 and gets a next arrow. Page 2 holds T46 alone in
		// slot 0 and has no next arrow, since 46 ≤ 90. Slot 45 goes back to page 1, where T45 sits
		// in slot 44.
		StringBuilder tags = new StringBuilder("tags:\n");
		String[] permissions = new String[46];
		for (int i = 1; i <= 46; i++) {
			tags.append("  T").append(i).append(":\n    tag: T").append(i).append('\n');
			permissions[i - 1] = "craftchat.tags.t" + i;
		}
		write("tags.yml", tags.toString());
		start();
		Player alice = join("Alice", permissions);

		server.command(alice, "tags");
		assertNull(alice.getOpenInventory().getItem(45));
		server.click(alice, 53);

		Inventory page2 = alice.getOpenInventory();
		assertEquals("§eT46", page2.getItem(0).getItemMeta().getDisplayName());
		assertNull(page2.getItem(1));
		assertNull(page2.getItem(53));
		server.click(alice, 45);
		assertEquals("§eT45", alice.getOpenInventory().getItem(44).getItemMeta().getDisplayName());
	}

	@Test
	void createWritesTheTagThatLoadTagsNumbersAlike() throws Exception {
		write("tags.yml", "tags:\n  VIP:\n    tag: VIP\n");
		start();
		Player alice = join("Alice", "craftchat.tags.novy");
		Player admin = join("Admin", "craftchat.tag.create", "craftchat.tags.novy");

		// Without a name, the usage is sent. Without craftchat.tag.create, the refusal is sent and
		// no tag is added.
		server.command(alice, "tags create");
		assertEquals("§cSpatne pouzity prikaz pouzij: /tags create [nazev]", last(alice));
		server.command(alice, "tags create Novy");
		assertEquals("§cNedostatecna prava k vytvoreni tagu!", last(alice));
		assertEquals(1, Tag.tags.size());

		// The new tag is written with id 1, the next after the one existing tag, with the default
		// text and description. It then appears in the menu.
		server.command(admin, "tags create Novy");
		YamlConfiguration tags = YamlConfiguration.loadConfiguration(new File("plugins/CraftChat/tags.yml"));
		assertEquals(1, tags.getInt("tags.Novy.id"));
		assertEquals("Novy &8▏", tags.getString("tags.Novy.tag"));
		assertEquals("&eTag koupeny za CraftToken", tags.getString("tags.Novy.description"));
		server.command(admin, "tags");
		assertEquals("§eNovy", admin.getOpenInventory().getItem(0).getItemMeta().getDisplayName());
	}

	@Test
	void chosenTagIsKeptFromQuitToJoinAndAClearedOneIsForgotten() throws Exception {
		write("tags.yml", "tags:\n  VIP+:\n    tag: VIP+\n  VIP:\n    tag: VIP\n");
		start();
		Player alice = join("Alice", "craftchat.tags.vip+", "craftchat.tags.vip");
		server.command(alice, "tags");
		// Slot 1 is VIP, the second entry. Quitting stores its name under the player's UUID.
		server.click(alice, 1);
		server.quit(alice);
		assertEquals("VIP", YamlConfiguration.loadConfiguration(new File("plugins/CraftChat/player_tags.yml")).getString(alice.getUniqueId().toString()));

		alice = join("Alice", "craftchat.tags.vip+", "craftchat.tags.vip");
		assertEquals("VIP", CraftPlayerManager.getCraftPlayerByPlayer(alice).getTag().getName());
		server.command(alice, "tags");
		// After clearing and quitting, the player who rejoins has no tag.
		server.click(alice, 49);
		server.quit(alice);
		alice = join("Alice");
		assertNull(CraftPlayerManager.getCraftPlayerByPlayer(alice).getTag());
	}

	@Test
	void noTagAndAStoredTagNoLongerInTagsFileShowNoTag() throws Exception {
		// The title uses the tag placeholders, which give empty text when no tag is chosen, hence
		// "Tag ||".
		write("config.yml", "formats:\n  default:\n    suffix: '{craftchattag}&8: '\ngui:\n  title: 'Tag %tags_tag%|%tags_identifier%|%tags_description%'\n");
		write("tags.yml", "tags:\n  VIP:\n    tag: VIP\n");
		start();
		Player alice = join("Alice", "craftchat.tags.vip");
		server.command(alice, "tags");
		assertEquals("Tag ||", alice.getOpenInventory().getTitle());
		server.click(alice, 0);
		server.quit(alice);

		// Restarts with a tags file that lacks VIP. Alice's stored VIP then matches no tag, so
		// both the chat line and the title show none.
		server.disable();
		write("tags.yml", "tags:\n  Hrdina:\n    tag: Hrdina\n");
		start();
		alice = join("Alice", "craftchat.tags.vip");
		server.chat(alice, "ahoj");
		assertEquals("§7§7§7Alice§8: §fahoj", plain(last(alice)));
		server.command(alice, "tags");
		assertEquals("Tag ||", alice.getOpenInventory().getTitle());
	}
}
