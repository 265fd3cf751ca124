package org.bukkit;

/** Stand-in for Bukkit's Material: only the items the tag menu shows. */
public enum Material {
	NAME_TAG, ARROW, BARRIER
}
