package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

/**
 * Stand-in for Bukkit's InventoryClickEvent: a click on a raw slot of an open view (the top
 * inventory's slots first, then the player's; -999 is outside).
 */
public class InventoryClickEvent extends Event implements Cancellable {

	private final InventoryView view;
	private final SlotType slotType;
	private final int rawSlot;

	public InventoryClickEvent(InventoryView view, SlotType slotType, int rawSlot) {
		this.view = view;
		this.slotType = slotType;
		this.rawSlot = rawSlot;
	}

	public Player getWhoClicked() {
		return view.getPlayer();
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	public SlotType getSlotType() {
		return slotType;
	}

	public int getRawSlot() {
		return rawSlot;
	}
}
