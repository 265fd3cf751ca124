package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Stand-in for Bukkit's JavaPlugin: the plug-in's plugin.yml, its data folder plugins/<name> under
 * the current folder, its config.yml there with the config.yml on its class path as defaults, and
 * the commands plugin.yml declares.
 */
public abstract class JavaPlugin {

	private final YamlConfiguration description = resource("plugin.yml");
	private final File configFile = new File("plugins/" + getName(), "config.yml");
	private final Map<String, Command> commands = new HashMap<>();
	private YamlConfiguration config;

	public JavaPlugin() {
		for (String name : description.getConfigurationSection("commands").getKeys(false)) commands.put(name, new Command());
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return description.getString("name");
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public YamlConfiguration getConfig() {
		if (config == null) {
			config = YamlConfiguration.loadConfiguration(configFile);
			config.setDefaults(resource("config.yml"));
		}
		return config;
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** A YAML file from the class path. */
	public static YamlConfiguration resource(String name) {
		return YamlConfiguration.loadConfiguration(new InputStreamReader(JavaPlugin.class.getClassLoader().getResourceAsStream(name), StandardCharsets.UTF_8));
	}
}
