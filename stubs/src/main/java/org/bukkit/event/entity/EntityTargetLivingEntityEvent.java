package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for Bukkit's EntityTargetLivingEntityEvent: a mob is about to target another.
 */
public class EntityTargetLivingEntityEvent extends EntityEvent implements Cancellable {

	private final LivingEntity target;

	public EntityTargetLivingEntityEvent(Entity entity, LivingEntity target) {
		super(entity);
		this.target = target;
	}

	public LivingEntity getTarget() {
		return target;
	}
}
