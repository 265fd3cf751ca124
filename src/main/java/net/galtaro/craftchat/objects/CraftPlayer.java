/*
 * Pairs a Bukkit Player with its current chat Tag. The static players list is the registry that
 * CraftPlayerManager searches, and haveDisabledChat is a shared set keyed by Player object.
 */
package net.galtaro.craftchat.objects;

import java.util.ArrayList;
import java.util.HashSet;

import org.bukkit.entity.Player;

public class CraftPlayer {

    public static ArrayList<CraftPlayer> players = new ArrayList<>();
    public static HashSet<Player> haveDisabledChat = new HashSet<>();

    private Player player;
    /**
     * Null means no tag, which Utils.setPlaceholders renders as an empty string.
     */
    private Tag tag;

    public CraftPlayer(Player player, Tag tag){
        this.player = player;
        this.tag = tag;
    }

    public Player getPlayer() {
        return player;
    }

    public Tag getTag() {
        return tag;
    }
    public void setTag(Tag tag) {
        this.tag = tag;
    }
}
