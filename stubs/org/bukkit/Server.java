package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Spigot server: it enables the plug-in that plugin.yml names, with
 * MVdWPlaceholderAPI counted as enabled, and plays its players: join, chat, commands, inventory
 * clicks and quit.
 */
public class Server {

	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private JavaPlugin plugin;

	public Server() {
		Bukkit.setServer(this);
	}

	public void enable() throws ReflectiveOperationException {
		pluginManager.enable("MVdWPlaceholderAPI");
		plugin = (JavaPlugin) Class.forName(JavaPlugin.resource("plugin.yml").getString("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
		pluginManager.enable(plugin.getName());
	}

	public void disable() {
		plugin.onDisable();
		scheduler.cancelTasks(plugin);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public Player join(String name, Collection<String> permissions) {
		Player player = new Player(name, permissions);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	/** A message that no plug-in cancels goes to everyone as the server's own chat line. */
	public void chat(Player player, String message) {
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent(player, message);
		// Runs the event on the calling thread, whereas Spigot fires AsyncPlayerChatEvent for
		// player chat off the main thread.
		pluginManager.callEvent(event);
		if (!event.isCancelled()) {
			for (Player recipient : getOnlinePlayers()) recipient.sendMessage("<" + player.getDisplayName() + "> " + message);
		}
	}

	/**
	 * Calls the executor without checking the command's permission, which Bukkit's PluginCommand
	 * tests first.
	 */
	public void command(Player player, String line) {
		String[] words = line.split(" +");
		Command command = plugin.getCommand(words[0]);
		if (command == null) player.sendMessage("Unknown command.");
		else command.execute(player, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	public void click(Player player, int slot) {
		if (player.getOpenInventory() != null) pluginManager.callEvent(new InventoryClickEvent(player, player.getOpenInventory(), slot));
	}

	public void quit(Player player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName());
	}
}
