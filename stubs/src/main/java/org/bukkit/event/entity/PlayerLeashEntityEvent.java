package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for Bukkit's PlayerLeashEntityEvent: a player is about to leash an entity.
 */
public class PlayerLeashEntityEvent extends EntityEvent implements Cancellable {

	public PlayerLeashEntityEvent(Entity entity) {
		super(entity);
	}
}
