package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for Bukkit's EntityDamageEvent: an entity is about to take damage.
 */
public class EntityDamageEvent extends EntityEvent implements Cancellable {

	public EntityDamageEvent(Entity entity) {
		super(entity);
	}
}
