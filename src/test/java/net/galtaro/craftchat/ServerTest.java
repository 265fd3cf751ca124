package net.galtaro.craftchat;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import net.galtaro.craftchat.objects.CraftPlayer;
import net.galtaro.craftchat.objects.Tag;
import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Enables the plug-in in the stand-in server as the console start does, in an empty plugins
 * folder and with the plug-in's static state as a new class load leaves it.
 */
public abstract class ServerTest {

	protected Server server;

	@BeforeEach
	void emptyPluginsFolder() throws IOException {
		// Reverse order deletes files before their folders, because Files.walk lists each folder
		// ahead of its contents and a folder that still has files is not deleted.
		if (!Files.exists(Path.of("plugins"))) return;
		try (Stream<Path> files = Files.walk(Path.of("plugins"))) {
			files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
		}
	}

	@AfterEach
	void disable() {
		// Null when a test fails before start.
		if (server != null) server.disable();
	}

	protected void write(String file, String yaml) throws IOException {
		// Needed because emptyPluginsFolder may have removed the folder.
		Files.createDirectories(Path.of("plugins/CraftChat"));
		Files.writeString(Path.of("plugins/CraftChat", file), yaml);
	}

	protected void start() throws ReflectiveOperationException {
		// The plug-in keeps tags, players, muted players and both YAML files in static fields,
		// which outlive a test in the same JVM. They are reset here, and the files are read again
		// after write.
		Tag.tags.clear();
		CraftPlayer.players.clear();
		CraftPlayer.haveDisabledChat.clear();
		CraftChat.tagsConfiguration = YamlConfiguration.loadConfiguration(CraftChat.tagsFile);
		CraftChat.playertagsConfiguration = YamlConfiguration.loadConfiguration(CraftChat.playertagsFile);
		server = new Server();
		server.enable();
	}

	protected Player join(String name, String... permissions) {
		return server.join(name, List.of(permissions));
	}

	protected static String last(Player player) {
		// Throws if the player has received nothing.
		return player.getReceived().get(player.getReceived().size() - 1);
	}

	/** A chat line's JSON as the text a player sees. */
	protected static String plain(String json) {
		return BaseComponent.toPlainText(ComponentSerializer.parse(json));
	}
}
