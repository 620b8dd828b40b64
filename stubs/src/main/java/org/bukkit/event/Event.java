package org.bukkit.event;

/**
 * Stand-in for Bukkit's Event. The cancelled state lives here; the events that can be cancelled
 * say so by implementing Cancellable.
 */
public abstract class Event {

	private boolean cancelled;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
}
