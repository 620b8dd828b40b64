/*
 * Keeps an entity's state in plain fields; unlike Bukkit, getVelocity hands back the stored vector
 * instead of a copy, and teleport returns nothing instead of a boolean.
 */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

/**
 * Stand-in for Bukkit's Entity: an id, a type, a place in a world, a custom name, a velocity and
 * fire ticks. disguise is what LibsDisguises shows it as.
 */
public class Entity {

	private static int nextId = 1;

	private final int entityId = nextId++;
	private final UUID uniqueId;
	private final EntityType type;
	private Location location;
	private String customName;
	private Vector velocity = new Vector();
	private int fireTicks;
	public String disguise;

	public Entity(EntityType type, Location location, UUID uniqueId) {
		this.type = type;
		this.location = location.clone();
		this.uniqueId = uniqueId;
	}

	public int getEntityId() {
		return entityId;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public EntityType getType() {
		return type;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location.clone();
	}

	public void teleport(Location location) {
		this.location = location.clone();
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String customName) {
		this.customName = customName;
	}

	public Vector getVelocity() {
		return velocity;
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity;
	}

	public int getFireTicks() {
		return fireTicks;
	}

	public void setFireTicks(int fireTicks) {
		this.fireTicks = fireTicks;
	}

	public void remove() {
		getWorld().removeEntity(this);
	}

	@Override
	public String toString() {
		return "#" + entityId + " " + type + (customName != null ? " '" + customName.replaceAll("\u00a7.", "") + "'" : "")
				+ (disguise != null ? " disguised as " + disguise : "") + " at " + location;
	}
}
