package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.bukkit.Server;
import org.bukkit.entity.Player;

/**
 * The console start, a stand-in for the Spigot server: it enables the plug-in on the class path in
 * the current folder, runs each typed line as a player's action until the input ends, then
 * disables it.
 */
public class Main {

	private static final String USAGE = "usage: join <player> [permission ...] | chat <player> <text ...> | cmd <player> <command line> | click <player> <slot> | quit <player>";

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		server.enable();
		BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = input.readLine()) != null; ) {
			String[] words = line.trim().split(" +", 3);
			try {
				server.getScheduler().callSyncMethod(null, () -> run(server, words)).get();
			} catch (ExecutionException e) {
				e.getCause().printStackTrace();
			}
		}
		server.disable();
	}

	private static boolean run(Server server, String[] words) {
		Player player = words.length > 1 ? server.getPlayer(words[1]) : null;
		if (words[0].equals("join") && words.length > 1) {
			server.join(words[1], words.length > 2 ? List.of(words[2].split(" +")) : List.of());
		} else if (player != null && words[0].equals("quit")) {
			server.quit(player);
		} else if (player != null && words.length == 3 && words[0].equals("chat")) {
			server.chat(player, words[2]);
		} else if (player != null && words.length == 3 && words[0].equals("cmd")) {
			server.command(player, words[2].replaceFirst("^/", ""));
		} else if (player != null && words.length == 3 && words[0].equals("click") && words[2].matches("\\d+")) {
			server.click(player, Integer.parseInt(words[2]));
		} else {
			System.out.println(USAGE);
		}
		return true;
	}
}
