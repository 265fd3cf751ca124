/*
 * Sends chat through the stub server and checks the lines the plug-in builds. It covers the choice
 * of format by permission, colour codes, the tag placeholder, the hover and click JSON, and
 * muting. Each test starts from the files that the BeforeEach method writes.
 */
package net.galtaro.craftchat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.galtaro.craftchat.managers.CraftPlayerManager;
import net.galtaro.craftchat.objects.Tag;

import org.bukkit.entity.Player;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ChatListenerTest extends ServerTest {

	@BeforeEach
	void formatsAtPrioritiesTenAndTwenty() throws Exception {
		// Bob holds craftchat.format.vip and gets the vip line. Alice falls back to default, whose
		// suffix carries the tag placeholder.
		write("config.yml", "formats:\n  vip:\n    priority: 10\n  default:\n    priority: 20\n    suffix: ' {craftchattag}&8: '\n");
		write("tags.yml", "tags:\n  VIP:\n    tag: 'VIP &8|'\n  Hrdina:\n    tag: Hrdina\n");
		start();
	}

	@Test
	void chatLineIsBuiltFromThePlayersFormat() {
		Player alice = join("Alice");
		Player bob = join("Bob", "craftchat.format.vip", "craftchat.color");
		CraftPlayerManager.getCraftPlayerByPlayer(bob).setTag(Tag.getTagByString("VIP"));

		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(bob, "&aahoj");
		server.getPluginManager().callEvent(event);
		// The event is cancelled because the plug-in sends its own component lines instead of the
		// server's plain chat line.
		assertTrue(event.isCancelled());
		// Bob has craftchat.color, so his &a becomes §a. Alice lacks it, so her &aahoj stays raw
		// further down.
		assertEquals("§6VIP §7VIP §8|§e§eBob§8: §f§aahoj", plain(last(alice)));
		assertTrue(last(alice).contains("{\"text\":\"§6Hrac podporuje server\\n\"}"), last(alice));
		assertTrue(last(alice).contains("\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/msg Bob \"},\"hoverEvent\":{\"action\":\"show_text\",\"value\":[{\"text\":\"§7Hrac §eBob\\n§eKlikni a napis mu zpravu\\n\"}]}"), last(alice));

		server.chat(alice, "&aahoj");
		assertEquals("§7§7§7Alice §8: §f&aahoj", plain(last(bob)));
	}

	@Test
	void placeholderGivesTheTagName() {
		Player alice = join("Alice");
		server.chat(alice, "ahoj");
		assertTrue(plain(last(alice)).contains("Alice §8: "), last(alice));

		CraftPlayerManager.getCraftPlayerByPlayer(alice).setTag(Tag.getTagByString("Hrdina"));
		server.chat(alice, "ahoj");
		assertTrue(plain(last(alice)).contains("Alice Hrdina§8: "), last(alice));
	}

	@Test
	void mutedPlayerIsHeardByNobodyAndHearsOnlyCraftmaniaAt() {
		Player alice = join("Alice");
		Player bob = join("Bob");
		Player admin = join("Admin", "craftmania.at");
		// Muting twice and unmuting once: the counts show that one disableChat(false) is enough.
		CraftChat.disableChat(alice, true);
		CraftChat.disableChat(alice, true);

		// Alice's line reaches nobody, and Bob's reaches only Bob (Alice 0, Bob 1). The
		// craftmania.at line reaches Alice (1). After unmuting, her line reaches both (Bob 3,
		// Alice 2).
		server.chat(alice, "ahoj");
		server.chat(bob, "ahoj");
		assertEquals(0, alice.getReceived().size());
		assertEquals(1, bob.getReceived().size());
		server.chat(admin, "ahoj");
		assertEquals(1, alice.getReceived().size());

		CraftChat.disableChat(alice, false);
		server.chat(alice, "ahoj");
		assertEquals(3, bob.getReceived().size());
		assertEquals(2, alice.getReceived().size());
	}
}
