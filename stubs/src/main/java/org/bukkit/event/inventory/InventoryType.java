package org.bukkit.event.inventory;

/**
 * Stand-in for Bukkit's InventoryType and its SlotType.
 */
public enum InventoryType {
	CHEST, PLAYER;

	public enum SlotType {
		CONTAINER, OUTSIDE;
	}
}
