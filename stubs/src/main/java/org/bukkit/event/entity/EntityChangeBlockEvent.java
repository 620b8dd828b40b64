package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for Bukkit's EntityChangeBlockEvent: an entity is about to change a block.
 */
public class EntityChangeBlockEvent extends EntityEvent implements Cancellable {

	public EntityChangeBlockEvent(Entity entity) {
		super(entity);
	}
}
