package be.maximvdw.placeholderapi;

import org.bukkit.entity.Player;

/** Stand-in for MVdWPlaceholderAPI's PlaceholderReplaceEvent: the player a placeholder is resolved for. */
public class PlaceholderReplaceEvent {

	private final Player player;

	public PlaceholderReplaceEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
