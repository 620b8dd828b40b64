package org.bukkit.inventory;

import org.bukkit.entity.Player;

/**
 * Stand-in for Bukkit's InventoryView: an open inventory above the player's own.
 */
public class InventoryView {

	private final Inventory top;
	private final Player player;

	public InventoryView(Inventory top, Player player) {
		this.top = top;
		this.player = player;
	}

	public Inventory getTopInventory() {
		return top;
	}

	public Player getPlayer() {
		return player;
	}
}
