package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Bukkit's ConfigurationSection: a named node of values and child sections, read and
 * written by dotted paths such as "formats.default.prefix".
 */
public class ConfigurationSection {

	private final String name;
	private final Map<String, Object> values = new LinkedHashMap<>();

	public ConfigurationSection(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** The keys of this section in file order; no caller asks for the deep listing. */
	public Set<String> getKeys(boolean deep) {
		return new LinkedHashSet<>(values.keySet());
	}

	/**
	 * Missing values do not fall back to the root's defaults here, unlike Bukkit, where they do.
	 * Defaults count only once copyDefaults(true) has copied them in.
	 */
	public Object get(String path) {
		int dot = path.indexOf('.');
		if (dot < 0) return values.get(path);
		ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
		return child == null ? null : child.get(path.substring(dot + 1));
	}

	/** A null value removes the key. */
	public void set(String path, Object value) {
		int dot = path.indexOf('.');
		if (dot >= 0) {
			ConfigurationSection child = getConfigurationSection(path.substring(0, dot));
			if (child == null) child = createSection(path.substring(0, dot));
			child.set(path.substring(dot + 1), value);
		} else if (value == null) {
			values.remove(path);
		} else {
			values.put(path, value);
		}
	}

	public ConfigurationSection createSection(String path) {
		ConfigurationSection section = new ConfigurationSection(path.substring(path.lastIndexOf('.') + 1));
		set(path, section);
		return section;
	}

	public boolean contains(String path) {
		return get(path) != null;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof ConfigurationSection ? (ConfigurationSection) value : null;
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}

	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List) {
			for (Object value : (List<?>) get(path)) list.add(String.valueOf(value));
		}
		return list;
	}

	/** Fills this section from the maps SnakeYAML reads, nested maps becoming sections. */
	protected void load(Map<?, ?> map) {
		map.forEach((key, value) -> {
			if (value instanceof Map) createSection(String.valueOf(key)).load((Map<?, ?>) value);
			else values.put(String.valueOf(key), value);
		});
	}

	/** This section as the plain maps SnakeYAML writes. */
	protected Map<String, Object> toMap() {
		Map<String, Object> map = new LinkedHashMap<>();
		values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
		return map;
	}

	/** Copies in every value of the defaults that this section lacks, in nested sections too. */
	protected void addDefaults(ConfigurationSection defaults) {
		defaults.values.forEach((key, value) -> {
			if (!(value instanceof ConfigurationSection)) values.putIfAbsent(key, value);
			else if (getConfigurationSection(key) != null) getConfigurationSection(key).addDefaults((ConfigurationSection) value);
			else if (!values.containsKey(key)) createSection(key).addDefaults((ConfigurationSection) value);
		});
	}
}
