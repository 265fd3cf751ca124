/*
 * Plugin entry point that loads config.yml, tags.yml and player_tags.yml, registers the chat,
 * player and GUI listeners and the tags command, and then loads tags through Utils.loadTags. It
 * starts a repeating task that makes every GroupMessages send its next broadcast. When
 * MVdWPlaceholderAPI is enabled, it registers the craftchattag placeholder. The static instance
 * and the two static YAML configurations are shared with the listeners, and instance is only valid
 * between onEnable and onDisable.
 */
package net.galtaro.craftchat;

import be.maximvdw.placeholderapi.PlaceholderAPI;
import be.maximvdw.placeholderapi.PlaceholderReplaceEvent;
import be.maximvdw.placeholderapi.PlaceholderReplacer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.galtaro.craftchat.commands.TagCommand;
import net.galtaro.craftchat.listeners.ChatListener;
import net.galtaro.craftchat.listeners.PlayerListener;
import net.galtaro.craftchat.managers.CraftPlayerManager;
import net.galtaro.craftchat.objects.CraftPlayer;
import net.galtaro.craftchat.objects.Tag;
import net.galtaro.craftchat.utils.GUI;
import net.galtaro.craftchat.utils.GUIOptions;
import net.galtaro.craftchat.utils.GroupMessages;
import net.galtaro.craftchat.utils.Utils;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class CraftChat extends JavaPlugin {

	/**
	 * Set at the start of onEnable and cleared in onDisable, so getInstance returns null outside
	 * the plugin's enabled lifetime.
	 */
	public static CraftChat instance;
	
	private GUIOptions guiOptions;
	private GUI gui;

	private List<GroupMessages> groupMessages;

	/**
	 * Both YAML files are loaded when the class is initialized, before onEnable runs. Their paths
	 * are relative to the server's working directory, and a file that does not exist loads as an
	 * empty configuration.
	 */
	public static File tagsFile = new File("plugins/CraftChat/tags.yml");
	public static YamlConfiguration tagsConfiguration = YamlConfiguration.loadConfiguration(tagsFile);

	public static File playertagsFile = new File("plugins/CraftChat/player_tags.yml");
	public static YamlConfiguration playertagsConfiguration = YamlConfiguration.loadConfiguration(playertagsFile);

	@Override
	public void onEnable() {

		instance = this;
		
		// copyDefaults merges the defaults from the plugin's bundled config.yml into the loaded
		// config, and the save writes them to disk. This is what lets the formats, broadcasts and
		// broadcast_interval lookups below find their keys.
		getConfig().options().copyDefaults(true);
		saveConfig();
		
		guiOptions = new GUIOptions(this);
		gui = new GUI(this);
		
		getServer().getPluginManager().registerEvents(new ChatListener(), this);
		getServer().getPluginManager().registerEvents(new PlayerListener(), this);
		getServer().getPluginManager().registerEvents(new GUI(this), this);
		
		getCommand("tags").setExecutor(new TagCommand());

		// Saving right after loading writes the files, so they exist on disk even when they
		// started empty; an empty tags file gets the tags section that loadTags and createTag read.
		if(!tagsConfiguration.contains("tags")) tagsConfiguration.createSection("tags");
		saveConfig(tagsConfiguration, tagsFile);
		saveConfig(playertagsConfiguration, playertagsFile);

		// Tags load only after the tags section has been ensured and saved, so the count printed
		// next reflects tags.yml as it is on disk.
		Utils.loadTags();
		
		System.out.println("Tagy jsou nactene! Pocet: " + Tag.tags.size());

		// One GroupMessages per group under broadcasts, each sending its next message every
		// broadcast_interval seconds.
		groupMessages = new ArrayList<>();
		for(String group : getConfig().getConfigurationSection("broadcasts").getKeys(false)) {
			groupMessages.add(new GroupMessages(group));
		}
		// Seconds are converted to server ticks at 20 per second, so a broadcast_interval of 60
		// gives 1200 ticks. That value serves as both the first delay and the repeat period.
		long interval = getConfig().getInt("broadcast_interval") * 20L;
		getServer().getScheduler().runTaskTimer(this, () -> groupMessages.forEach(GroupMessages::send), interval, interval);

		if(Bukkit.getPluginManager().isPluginEnabled("MVdWPlaceholderAPI")) {
			// The placeholder resolves to the name of the player's selected tag, or to an empty
			// string when no tag is selected.
			PlaceholderAPI.registerPlaceholder(this, "craftchattag", new PlaceholderReplacer() {
			    public String onPlaceholderReplace(PlaceholderReplaceEvent event) {
			        final Player player = event.getPlayer();
			        if(player == null) return "Player needed!";
			        CraftPlayer craftPlayer = CraftPlayerManager.getCraftPlayerByPlayer(player);
			        // players without a selected tag, or with a stored one no longer in tags.yml, have
			        // none to show
			        if(craftPlayer.getTag() == null || craftPlayer.getTag().getName() == null) return "";
			        return craftPlayer.getTag().getName();
			    }
			});
		}
	}
	
	@Override
	public void onDisable() {
		instance = null;
	}
	
	public static CraftChat getInstance() {
		return instance; 
	}

	public static YamlConfiguration getTagsConfiguration() {
		return tagsConfiguration;
	}

	public static YamlConfiguration getPlayertagsConfiguration() {
		return playertagsConfiguration;
	}
	
	public GUIOptions getGuiOptions() {
		return guiOptions;
	}
	
	/**
	 * An IOException is printed and not rethrown, so callers carry on with the in-memory
	 * configuration even when the write failed.
	 */
	public static void saveConfig(final YamlConfiguration config, final File configFile) {
		try {
			config.save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adding or removing is idempotent, since haveDisabledChat is a set.
	 */
	public static void disableChat(Player p, boolean disable) {
		if(disable) {
			CraftPlayer.haveDisabledChat.add(p);
		} else {
			CraftPlayer.haveDisabledChat.remove(p);
		}
	}
}
