/*
 * setItem keeps the very stack it is given, where Bukkit stores a copy.
 */
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.event.inventory.InventoryType;

/**
 * Stand-in for Bukkit's Inventory: a titled row of slots.
 */
public class Inventory {

	private final InventoryType type;
	private final String name;
	private final ItemStack[] contents;

	public Inventory(InventoryType type, int size, String name) {
		this.type = type;
		this.name = name;
		this.contents = new ItemStack[size];
	}

	public InventoryType getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public int getSize() {
		return contents.length;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	/**
	 * Exactly getSize items are copied, so a shorter array throws ArrayIndexOutOfBoundsException
	 * and a longer one is cut off, whereas Bukkit rejects longer arrays and empties the slots a
	 * shorter one leaves out.
	 */
	public void setContents(ItemStack[] items) {
		System.arraycopy(items, 0, contents, 0, contents.length);
	}

	public ItemStack getItem(int slot) {
		return contents[slot];
	}

	public void setItem(int slot, ItemStack item) {
		contents[slot] = item;
	}

	/**
	 * Tops up the stacks the items are similar to, up to their maximum stack size, then fills
	 * empty slots; returns what did not fit, by the index of the item given.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			int amount = items[i].getAmount();
			for (int pass = 0; pass < 2; pass++) {
				for (int slot = 0; slot < contents.length && amount > 0; slot++) {
					boolean empty = contents[slot] == null || contents[slot].getType() == Material.AIR;
					if (pass == 0 ? empty || !contents[slot].isSimilar(items[i]) : !empty) {
						continue;
					}
					if (empty) {
						contents[slot] = items[i].clone();
						contents[slot].setAmount(0);
					}
					int added = Math.min(amount, items[i].getMaxStackSize() - contents[slot].getAmount());
					contents[slot].setAmount(contents[slot].getAmount() + Math.max(added, 0));
					amount -= Math.max(added, 0);
				}
			}
			if (amount > 0) {
				ItemStack rest = items[i].clone();
				rest.setAmount(amount);
				left.put(i, rest);
			}
		}
		return left;
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder();
		for (int slot = 0; slot < contents.length; slot++) {
			if (contents[slot] != null && contents[slot].getType() != Material.AIR) {
				text.append("\n  ").append(slot).append(": ").append(contents[slot]);
			}
		}
		return text.toString();
	}
}
