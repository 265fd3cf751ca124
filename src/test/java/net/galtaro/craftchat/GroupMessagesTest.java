/*
 * Checks that the timed broadcasts reach only players who hold craftchat.vip and lack
 * craftchat.ignore, and that the messages rotate.
 */
package net.galtaro.craftchat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class GroupMessagesTest extends ServerTest {

	@Test
	void groupPlayersReceiveTheBroadcastsInTurn() throws Exception {
		write("config.yml", "broadcast_interval: 1\n");
		start();
		Player vip = join("Vip", "craftchat.vip");
		Player plain = join("Hrac");
		Player ignoring = join("Ignorant", "craftchat.vip", "craftchat.ignore");

		// Waits up to 100 × 100 ms for three messages, then checks that the first message comes
		// again after the second.
		for (int i = 0; i < 100 && vip.getReceived().size() < 3; i++) Thread.sleep(100);
		String first = "§6Dekujeme za podporu serveru!";
		assertEquals(List.of(first, "§eJako VIP si muzes vybrat tag.\n§ePouzij §6/tags", first), vip.getReceived().subList(0, 3));
		assertEquals(List.of(), plain.getReceived());
		assertEquals(List.of(), ignoring.getReceived());
	}
}
