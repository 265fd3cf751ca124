package org.bukkit.event;

/** Stand-in for Bukkit's Event; its cancelled flag stands in for Cancellable. */
public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
