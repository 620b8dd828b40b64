package org.bukkit.event.entity;

import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for Bukkit's CreatureSpawnEvent: a mob is about to spawn.
 */
public class CreatureSpawnEvent extends EntityEvent implements Cancellable {

	public CreatureSpawnEvent(LivingEntity entity) {
		super(entity);
	}
}
