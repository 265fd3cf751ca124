package be.maximvdw.placeholderapi;

/** Stand-in for MVdWPlaceholderAPI's PlaceholderReplacer: gives a placeholder's text. */
public interface PlaceholderReplacer {

	String onPlaceholderReplace(PlaceholderReplaceEvent event);
}
