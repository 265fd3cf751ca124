/*
 * Replaces normal chat delivery with formatted components. At HIGH priority it cancels the chat
 * event and builds prefix, name, suffix and message components from the player's group section
 * under formats, falling back to the default section. It fills in placeholders, colour codes and
 * the selected tag, attaches hover tooltips and a name click command, sends the result to each
 * online player, and prints a plain-text copy to standard output.
 */
package net.galtaro.craftchat.listeners;

import be.maximvdw.placeholderapi.PlaceholderAPI;

import java.util.ArrayList;

import net.galtaro.craftchat.CraftChat;
import net.galtaro.craftchat.managers.CraftPlayerManager;
import net.galtaro.craftchat.objects.CraftPlayer;
import net.galtaro.craftchat.utils.Utils;
import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatListener implements Listener {
	
    @EventHandler(priority= EventPriority.HIGH)
    public void onChat(AsyncPlayerChatEvent e) {

		// The listener respects cancellation by earlier listeners and does nothing in that case.
		if(e.isCancelled()) return;

		Player p = e.getPlayer();

		// A player who has disabled chat can neither send messages nor have them delivered.
		if(CraftPlayer.haveDisabledChat.contains(p)) {
			e.setCancelled(true);
			return;
		}

		CraftPlayer player = CraftPlayerManager.getCraftPlayerByPlayer(p);

		ConfigurationSection section = CraftChat.getInstance().getConfig().getConfigurationSection("formats");

		String tag = null;

		// A stored tag that is no longer in tags.yml has no text and counts as no tag.
		if(player.getTag() != null && player.getTag().getTag() != null) {
			tag = player.getTag().getTag();
			tag = tag.replace("&", "§");
		}

		final String group = Utils.getGroup(p);

		String prefix = null,
			name_color= null,
			name = null,
			suffix = null,
			chat_color = null,
			name_click_command = null;

		ArrayList<String> prefix_tooltip = null,
				name_tooltip = null,
				suffix_tooltip = null,
				message_tooltip = null;

		// A null group reads the default format section; any other group must have its own section
		// under formats.
		if(group == null) {
			ConfigurationSection groupka = section.getConfigurationSection("default");

			prefix = groupka.getString("prefix");
			name_color = groupka.getString("name_color");
			name = groupka.getString("name");
			suffix = groupka.getString("suffix");
			chat_color = groupka.getString("chat_color");

			prefix_tooltip = new ArrayList<>(groupka.getStringList("prefix_tooltip"));
			name_tooltip = new ArrayList<>(groupka.getStringList("name_tooltip"));
			suffix_tooltip = new ArrayList<>(groupka.getStringList("suffix_tooltip"));
			message_tooltip = new ArrayList<>(groupka.getStringList("message_tooltip"));

			name_click_command = groupka.getString("name_click_command");
		} else {
			ConfigurationSection groupka = section.getConfigurationSection(group);

			prefix = groupka.getString("prefix");
			name_color = groupka.getString("name_color");
			name = groupka.getString("name");
			suffix = groupka.getString("suffix");
			chat_color = groupka.getString("chat_color");

			prefix_tooltip = new ArrayList<>(groupka.getStringList("prefix_tooltip"));
			name_tooltip = new ArrayList<>(groupka.getStringList("name_tooltip"));
			suffix_tooltip = new ArrayList<>(groupka.getStringList("suffix_tooltip"));
			message_tooltip = new ArrayList<>(groupka.getStringList("message_tooltip"));

			name_click_command = groupka.getString("name_click_command");
		}
	
		// Colour codes are converted before placeholders are replaced, so text produced by
		// placeholders keeps any literal ampersands. The name is the exception: only %player_name%
		// is substituted and it gets no & conversion.
		prefix = PlaceholderAPI.replacePlaceholders(p, prefix.replace("&", "§"));
		name_color = PlaceholderAPI.replacePlaceholders(p, name_color.replace("&", "§"));
		name = PlaceholderAPI.replacePlaceholders(p, name.replace("%player_name%", p.getName()));
		suffix = PlaceholderAPI.replacePlaceholders(p, suffix.replace("&", "§"));
		chat_color = PlaceholderAPI.replacePlaceholders(p, chat_color.replace("&", "§"));

		// The tag is substituted after placeholder replacement. For example, a prefix of
		// "&7[%tag%] " with the tag "&aVIP" becomes "§7[§aVIP] ", and with no tag it becomes "§7[]
		// ".
		if (tag != null)
			prefix = prefix.replace("%tag%", tag);
		else
			prefix = prefix.replace("%tag%", "");

		ArrayList<String> new_tooltip = new ArrayList<>(name_tooltip);

		name_tooltip.clear();

		for(String s : new_tooltip ) {
			PlaceholderAPI.replacePlaceholders(p, s);
			name_tooltip.add(s);
		}

		new_tooltip.clear();

		new_tooltip = new ArrayList<>(suffix_tooltip);

		suffix_tooltip.clear();

		for(String s : new_tooltip ) {
			PlaceholderAPI.replacePlaceholders(p, s);
			suffix_tooltip.add(s);
		}

		new_tooltip.clear();

		new_tooltip = new ArrayList<>(prefix_tooltip);

		prefix_tooltip.clear();

		for(String s : new_tooltip ) {
			PlaceholderAPI.replacePlaceholders(p, s);
			prefix_tooltip.add(s);
		}

		new_tooltip.clear();

		new_tooltip = new ArrayList<>(message_tooltip);

		message_tooltip.clear();

		for(String s : new_tooltip ) {
			PlaceholderAPI.replacePlaceholders(p, s);
			message_tooltip.add(s);
		}

		// The click command gets %player_name% filled in with the sender's name, then any other
		// placeholders.
		name_click_command = PlaceholderAPI.replacePlaceholders(p, name_click_command
				.replace("%player_name%", p.getName()));

		String message = e.getMessage();

		// The original event is cancelled so the server does not broadcast it. Delivery happens
		// only through the components sent below.
		e.setCancelled(true);

        StringBuilder name_tooltip_builder = new StringBuilder();
        StringBuilder prefix_tooltip_builder = new StringBuilder();
        StringBuilder suffix_tooltip_builder = new StringBuilder();
		StringBuilder message_tooltip_builder = new StringBuilder();

			// Each tooltip line is colour-converted, has its placeholders filled and is followed
			// by a newline. A non-empty list therefore always gives a non-empty builder, and an
			// empty list gives no hover.
			for (int i = 0; i < name_tooltip.size(); i++) {
				name_tooltip_builder.append(PlaceholderAPI.replacePlaceholders(p, name_tooltip.get(i)
						.replace("&", "§")
						.replace("%player_name%", p.getName())) + '\n');
			}

			for (int i = 0; i < prefix_tooltip.size(); i++) {
				prefix_tooltip_builder.append(PlaceholderAPI.replacePlaceholders(p, prefix_tooltip.get(i)
						.replace("&", "§")
						.replace("%player_name%", p.getName())) + '\n');
			}

			for (int i = 0; i < suffix_tooltip.size(); i++) {
				suffix_tooltip_builder.append(PlaceholderAPI.replacePlaceholders(p, suffix_tooltip.get(i)
						.replace("&", "§")
						.replace("%player_name%", p.getName())) + '\n');
			}

		for (int i = 0; i < message_tooltip.size(); i++) {
			message_tooltip_builder.append(PlaceholderAPI.replacePlaceholders(p, message_tooltip.get(i)
					.replace("&", "§")
					.replace("%player_name%", p.getName())) + '\n');
		}
        
        // Without craftchat.color, the player's own & codes stay literal, while chat_color still
        // applies.
        if (p.hasPermission("craftchat.color")) {
            message = message.replace("&", "§");
        }

		// The prefix component ends with name_color and the name component starts with it, so the
		// name colour holds at the boundary between the two components.
		TextComponent prefix_aligned = new TextComponent(prefix + name_color);
		TextComponent name_aligned = new TextComponent(name_color + name);
		TextComponent suffix_aligned = new TextComponent(suffix);

		TextComponent message_aligned = new TextComponent(chat_color + message);
		
        // The click command that suggests name_click_command is attached only when the name has a
        // tooltip.
        if (name_tooltip_builder.toString().length() != 0) {
        	name_aligned.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(name_tooltip_builder.toString()).create()));
			name_aligned.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, name_click_command));
        }

        if (prefix_tooltip_builder.toString().length() != 0) {
			prefix_aligned.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(prefix_tooltip_builder.toString()).create()));
		}

		if (suffix_tooltip_builder.toString().length() != 0) {
			suffix_aligned.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(suffix_tooltip_builder.toString()).create()));
		}

		if (message_tooltip_builder.toString().length() != 0) {
			message_aligned.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder(message_tooltip_builder.toString()).create()));
		}

		TextComponent hl = new TextComponent();

		hl.addExtra(prefix_aligned);
		hl.addExtra(name_aligned);
		hl.addExtra(suffix_aligned);
		hl.addExtra(message_aligned);
        
        // Recipients who disabled chat are skipped unless the sender has craftmania.at, in which
        // case everyone online receives the message.
        for(Player player2 : Bukkit.getOnlinePlayers()) {
        	if((!p.hasPermission("craftmania.at")) && CraftPlayer.haveDisabledChat.contains(player2)) continue;
			player2.spigot().sendMessage(hl);
        }

        // The console copy is plain concatenated text without hover or click data.
        System.out.println(prefix + name_color + name + suffix + chat_color + message);

    }
}
