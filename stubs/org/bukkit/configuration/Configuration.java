package org.bukkit.configuration;

/**
 * Stand-in for Bukkit's Configuration: the root section, with defaults that
 * options().copyDefaults(true) copies in where a value is missing.
 */
public class Configuration extends ConfigurationSection {

	private Configuration defaults;

	public Configuration() {
		super("");
	}

	public void setDefaults(Configuration defaults) {
		this.defaults = defaults;
	}

	public Options options() {
		return new Options();
	}

	public class Options {

		public Options copyDefaults(boolean copy) {
			if (copy && defaults != null) addDefaults(defaults);
			return this;
		}
	}
}
