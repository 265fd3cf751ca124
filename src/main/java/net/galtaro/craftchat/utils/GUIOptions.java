/*
 * Reads the menu's texts from the gui section once, when constructed, and GUI gets them through
 * the getters. Later changes to the configuration are not seen until a new instance is built.
 */
package net.galtaro.craftchat.utils;

import java.util.List;

import net.galtaro.craftchat.CraftChat;

import org.bukkit.configuration.ConfigurationSection;

/**
 * The texts of the /tags menu, read from the gui section of config.yml.
 */
public class GUIOptions {

	private String title;
	private String tagName;
	private List<String> tagLore;
	private String previousPage;
	private String nextPage;
	private String removeTag;

	public GUIOptions(CraftChat plugin) {
		// The gui section must exist, or the reads below throw a NullPointerException on the null
		// section.
		ConfigurationSection section = plugin.getConfig().getConfigurationSection("gui");
		title = section.getString("title");
		tagName = section.getString("tag_name");
		// An absent list gives an empty lore rather than null.
		tagLore = section.getStringList("tag_lore");
		previousPage = section.getString("previous_page");
		nextPage = section.getString("next_page");
		removeTag = section.getString("remove_tag");
	}

	public String getTitle() {
		return title;
	}

	public String getTagName() {
		return tagName;
	}

	public List<String> getTagLore() {
		return tagLore;
	}

	public String getPreviousPage() {
		return previousPage;
	}

	public String getNextPage() {
		return nextPage;
	}

	public String getRemoveTag() {
		return removeTag;
	}
}
