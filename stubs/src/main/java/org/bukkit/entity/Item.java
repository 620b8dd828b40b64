/*
 * Keeps its own copy of the dropped stack.
 */
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Item: a dropped item stack.
 */
public class Item extends Entity {

	private final ItemStack itemStack;

	public Item(Location location, ItemStack itemStack, UUID uniqueId) {
		super(EntityType.DROPPED_ITEM, location, uniqueId);
		this.itemStack = itemStack.clone();
	}

	public ItemStack getItemStack() {
		return itemStack;
	}

	@Override
	public String toString() {
		return super.toString() + " holding " + itemStack + " moving " + getVelocity();
	}
}
