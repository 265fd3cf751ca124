/*
 * Keeps each online player's CraftPlayer in step with player_tags.yml. On join, a CraftPlayer is
 * built with the tag stored under the player's UUID, or with no tag. On quit, the current tag name
 * is written back under the UUID, the file is saved, and the player is unregistered.
 */
package net.galtaro.craftchat.listeners;

import net.galtaro.craftchat.CraftChat;
import net.galtaro.craftchat.managers.CraftPlayerManager;
import net.galtaro.craftchat.objects.CraftPlayer;
import net.galtaro.craftchat.objects.Tag;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();

        // A UUID that is absent, or whose stored value is null, starts with no tag.
        if (CraftChat.getPlayertagsConfiguration().contains(p.getUniqueId().toString())) {
            if (CraftChat.getPlayertagsConfiguration().getString(p.getUniqueId().toString()) != null) {
                String tag = CraftChat.getPlayertagsConfiguration().getString(p.getUniqueId().toString());
                CraftPlayer.players.add(new CraftPlayer(p, Tag.getTagByString(tag)));
            } else {
                CraftPlayer.players.add(new CraftPlayer(p, null));
            }
        } else {
            CraftPlayer.players.add(new CraftPlayer(p, null));
        }
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent e) {
        Player p = e.getPlayer();
        // This relies on a CraftPlayer having been registered at join for this player.
        CraftPlayer craftPlayer = CraftPlayerManager.getCraftPlayerByPlayer(p);

        // A cleared tag is written as null, which removes the stored name.
        CraftChat.getPlayertagsConfiguration().set(p.getUniqueId().toString(), craftPlayer.getTag() == null ? null : craftPlayer.getTag().getName());
        CraftChat.saveConfig(CraftChat.getPlayertagsConfiguration(), CraftChat.playertagsFile);

        // Unregistering comes after the save because the save still reads the CraftPlayer's tag.
        CraftPlayerManager.unRegisterCraftPlayer(p);
    }
}
