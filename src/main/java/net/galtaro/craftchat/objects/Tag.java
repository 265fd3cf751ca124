/*
 * Holds chat tags in one static list, each with an id, its config key as name, display text and a
 * description. Utils.loadTags gives each id from its load position. Lookups scan the list
 * linearly, by name or by id.
 */
package net.galtaro.craftchat.objects;

import java.util.ArrayList;
import java.util.Objects;

public class Tag {

    public static ArrayList<Tag> tags = new ArrayList<>();
    private Integer id;
    private String name;
    private String tag;
    private String desc;

    public Tag(Integer id, String name, String tag, String desc){
        this.id = id;
        this.name = name;
        this.tag = tag;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag(){
        return tag;
    }
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getId() {
        return id;
    }

    public static ArrayList<Tag> getTags() {
        return tags;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Matches the name with equals. On a miss it returns a new tag with every field null instead
     * of null, so callers can call getters without a null check. That fallback is not added to
     * tags.
     */
    public static Tag getTagByString(String tagName){
        for(Tag tag : tags){
            if(tag.getName().equals(tagName)){
                return tag;
            }
        }
        return new Tag(null, null, null, null);
    }
    /**
     * Objects.equals lets a null id be compared without throwing. Unlike getTagByString, a miss
     * here returns null.
     */
    public static Tag getTagByInteger(Integer tag){
        for(Tag t : tags){
            if(Objects.equals(t.getId(), tag)){
                return t;
            }
        }
        return null;
    }

}
