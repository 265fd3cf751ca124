package org.bukkit;

/** Stand-in for Bukkit's ChatColor: turns a chosen character before a colour or format code into §. */
public final class ChatColor {

	public static String translateAlternateColorCodes(char altColorChar, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9A-Fa-fK-Ok-oRr])", "\u00A7");
	}
}
