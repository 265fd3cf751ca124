/*
 * Looks up and removes CraftPlayer wrappers in the shared static list, matching by reference
 * identity of the Bukkit Player object.
 */
package net.galtaro.craftchat.managers;

import net.galtaro.craftchat.objects.CraftPlayer;

import org.bukkit.entity.Player;

public class CraftPlayerManager {

    public static void unRegisterCraftPlayer(Player p) {
        CraftPlayer.players.remove(getCraftPlayerByPlayer(p));
    }

    /**
     * Scans the list linearly and returns the first match, or null when the player has no wrapper.
     */
    public static CraftPlayer getCraftPlayerByPlayer(Player player) {
        for (CraftPlayer p : CraftPlayer.players) {
            if (p.getPlayer() == player) {
                return p;
            }
        }
        return null;
    }

}
