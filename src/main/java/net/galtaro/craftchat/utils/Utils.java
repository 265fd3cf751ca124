/*
 * Loads tags from the tags configuration into Tag.tags and creates new tags in memory and in the
 * saved file. Also picks a player's chat format group by priority and expands %...% placeholders
 * for a player or a named tag. Permission checks decide which tags a player may use and which
 * format applies. Player placeholder expansion relies on a CraftPlayer being registered for that
 * player.
 */
package net.galtaro.craftchat.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import net.galtaro.craftchat.CraftChat;
import net.galtaro.craftchat.managers.CraftPlayerManager;
import net.galtaro.craftchat.objects.CraftPlayer;
import net.galtaro.craftchat.objects.Tag;

import org.bukkit.ChatColor;
import org.bukkit.configuration.Configuration;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class Utils {

    /**
     * Each id is the tag's index in key order, and any stored "id" value is not read. Tags are
     * appended without clearing the list first. The name is the section's own key.
     */
    public static void loadTags() {
        ConfigurationSection config = CraftChat.getTagsConfiguration().getConfigurationSection("tags");
        ArrayList<String> tags = new ArrayList<>(config.getKeys(false));
        for(int i = 0; i < tags.size(); ++i) {
            Tag.tags.add(new Tag(i, config.getConfigurationSection(tags.get(i)).getName(), config.getConfigurationSection(tags.get(i)).getString("tag"), config.getConfigurationSection(tags.get(i)).getString("description")));
        }
    }

    /**
     * Accepts either permission node, with the name lowercased; tag "VIP" checks
     * craftchat.tags.vip and deluxetags.tag.vip.
     */
    public static boolean hasTagPermission(Player p, String perm){
        return p.hasPermission("craftchat.tags." + perm.toLowerCase()) || p.hasPermission("deluxetags.tag." + perm.toLowerCase());
    }

    /**
     * Returns the names of permitted tags in Tag.tags order, or an empty list if there are none.
     */
    public static ArrayList<String> getAvaibleTags(Player p){
        ArrayList<String> tags = new ArrayList<>();
        for(int i = 0; i < Tag.tags.size(); ++i){
            if(hasTagPermission(p, Tag.tags.get(i).getName())){
                tags.add(Tag.tags.get(i).getName());
            }
        }
        return tags;
    }

    /**
     * Player tokens are replaced first and color codes are translated last, so & codes in names or
     * tag text are colored too. A %tags_...% token reads the registered CraftPlayer through
     * player.getTag().
     */
    public static String setPlaceholders(Player p, String s) {
        CraftPlayer player = CraftPlayerManager.getCraftPlayerByPlayer(p);
        if (s.contains("%player%")) {
            s = s.replace("%player%", p.getName());
        }
        if (s.contains("%displayname%")){
            s = s.replace("%displayname%", p.getDisplayName());
        }

        if(s.contains("%tags_tag%")){
            // A player with no tag, or a stored tag no longer in tags.yml, gets an empty string.
            String tag = player.getTag() == null || player.getTag().getTag() == null ? "" : player.getTag().getTag();
            s = s.replace("%tags_tag%", tag);
        }
        if(s.contains("%tags_identifier%")){
            // The identifier is the tag's config key name.
            String tagId = player.getTag() == null ? null : player.getTag().getName();
            if(tagId == null){
                tagId = "";
            }
            s = s.replace("%tags_identifier%", tagId);
        }
        if(s.contains("%tags_description%")){
            String description = player.getTag() == null || player.getTag().getDesc() == null ? "" : player.getTag().getDesc();
            s = s.replace("%tags_description%", description);
        }
        // Counts permitted tags; a player allowed 3 of 5 loaded tags gets "3".
        if(s.contains("%tags_amount%")){
            List<String> tmp = getAvaibleTags(p);
            String amt = "0";
            if(tmp != null){
                amt = String.valueOf(tmp.size());
            }
            s = s.replace("%tags_amount%", amt);
        }
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * An unknown name yields the all-null fallback tag. Tag text and description then become
     * empty, while the identifier still shows tagName as passed. Player tokens are not handled
     * here.
     */
    public static String setPlaceholders(String tagName, String s) {
        Tag tag = Tag.getTagByString(tagName);
        if (s.contains("%tags_tag%")){
            if(tag.getTag() != null){
                s = s.replace("%tags_tag%", tag.getTag());
            }else{
                s = s.replace("%tags_tag%", "");
            }
        }

        if(s.contains("%tags_identifier%")){
            s = s.replace("%tags_identifier%", tagName);
        }
        if(s.contains("%tags_description%")){
            if(tag.getDesc() != null){
                s = s.replace("%tags_description%", tag.getDesc());
            }else{
                s = s.replace("%tags_description%", "");
            }
        }
        return ChatColor.translateAlternateColorCodes('&', s);
    }

    /**
     * Adds the tag to the in-memory list and to the tags file, then saves. The in-memory
     * description is already in § form while the file stores the & form, so both display the same
     * after translation.
     */
    public static void createTag(String name){
        Configuration config = CraftChat.getTagsConfiguration();
        // New id is the key count, the position loadTags gives the new last key: with 5 tags it gets 5.
        int id = config.getConfigurationSection("tags").getKeys(false).size();
        Tag.tags.add(new Tag(id, name, name + " &8▏","§eTag koupeny za CraftToken"));
        config.getConfigurationSection("tags").createSection(name);
        config.getConfigurationSection("tags").getConfigurationSection(name).set("id",id);
        config.getConfigurationSection("tags").getConfigurationSection(name).set("tag", name + " &8▏");
        config.getConfigurationSection("tags").getConfigurationSection(name).set("description", "&eTag koupeny za CraftToken");
        CraftChat.saveConfig(CraftChat.getTagsConfiguration(), CraftChat.tagsFile);
    }

    /**
     * Maps each format's priority to its key; formats sharing a priority keep only the last one
     * read. A missing priority reads as 0.
     */
    public static String getGroup(Player p){
        HashMap<Integer, String> hmap = new HashMap<>();
        for(String s : CraftChat.getInstance().getConfig().getConfigurationSection("formats").getKeys(false)) {
            hmap.put(CraftChat.getInstance().getConfig().getConfigurationSection("formats").getConfigurationSection(s).getInt("priority"), s);
        }
        // TreeMap orders priorities ascending. For example, with admin=1, vip=5 and default=10, a
        // player holding vip and default gets vip.
        Map<Integer, String> map = new TreeMap<>(hmap);
        // Checks the formats in ascending priority order and returns the first one the player has
        // permission for. Returns null if nothing matches.
        for(String group : map.values()){
            if(p.hasPermission("craftchat.format." + group)){
                return group;
            }
        }
        return null;
    }

}
