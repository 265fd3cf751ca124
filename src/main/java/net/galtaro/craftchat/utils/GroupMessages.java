/*
 * Sends one message at a time from the list under broadcasts.<group> in the plugin config. Each
 * message goes to online players who have the group permission and do not have the ignore
 * permission. The iterator is rebuilt from the config at construction and at each wrap. Edits to
 * the list therefore take effect at the start of the next cycle.
 */
package net.galtaro.craftchat.utils;

import java.util.Iterator;
import java.util.List;
import java.util.stream.Collectors;

import net.galtaro.craftchat.CraftChat;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class GroupMessages {
    private Iterator<String> messagesIterator;
    private String group;

    public GroupMessages(String group) {
        this.group = group;
        resetIterator();
    }

    public void send() {
        // Wraps around to the start once every message has been sent, so the list cycles forever.
        // An empty list sends nothing.
        if (!this.messagesIterator.hasNext()) {
            resetIterator();
            if (!this.messagesIterator.hasNext()) return;
        }

        String m = this.messagesIterator.next();
        // Translates & color codes, so "&aHi" is sent in green.
        m = ChatColor.translateAlternateColorCodes('&', m);

        // Recipients are collected on every call, so players who join later get the messages that
        // follow.
        List<Player> toSend = Bukkit.getOnlinePlayers().stream()
                .filter(player -> player.hasPermission("craftchat." + this.group) && !player.hasPermission("craftchat.ignore"))
                .collect(Collectors.toList());

        // Each %n% in the configured text becomes a line break in the sent message.
        m = m.replace("%n%", "\n");
        for (Player op : toSend) {
            op.sendMessage(m);
        }

    }

    private void resetIterator() {
        this.messagesIterator = CraftChat.getInstance().getConfig().getStringList("broadcasts." + this.group).iterator();
    }
}
