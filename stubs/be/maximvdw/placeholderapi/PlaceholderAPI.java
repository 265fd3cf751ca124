package be.maximvdw.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Stand-in for MVdWPlaceholderAPI: replacers registered by name, each one's answer for the player
 * put in place of {name}.
 */
public class PlaceholderAPI {

	private static final Map<String, PlaceholderReplacer> replacers = new HashMap<>();

	public static boolean registerPlaceholder(JavaPlugin plugin, String placeholder, PlaceholderReplacer replacer) {
		replacers.put(placeholder, replacer);
		return true;
	}

	public static String replacePlaceholders(Player player, String text) {
		for (Map.Entry<String, PlaceholderReplacer> replacer : replacers.entrySet()) {
			if (text.contains("{" + replacer.getKey() + "}")) {
				text = text.replace("{" + replacer.getKey() + "}", replacer.getValue().onPlaceholderReplace(new PlaceholderReplaceEvent(player)));
			}
		}
		return text;
	}
}
