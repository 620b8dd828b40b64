package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/**
 * Stand-in for Bukkit's PlayerLeashEntityEvent: a player is about to leash an entity.
 */
public class PlayerLeashEntityEvent extends EntityEvent implements Cancellable {

	private final Entity leashHolder;
	private final Player player;

	public PlayerLeashEntityEvent(Entity entity, Entity leashHolder, Player player) {
		super(entity);
		this.leashHolder = leashHolder;
		this.player = player;
	}

	public Entity getLeashHolder() {
		return leashHolder;
	}

	public Player getPlayer() {
		return player;
	}
}
