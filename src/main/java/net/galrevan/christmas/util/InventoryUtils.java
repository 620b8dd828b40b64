package net.galrevan.christmas.util;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryUtils {

	/**
	 * Two inventories are equal when their type, their name (ignoring case) and every slot match.
	 * Two empty slots count as matching, and isSimilar disregards stack size.
	 */
	public static boolean compareInventories(Inventory inv1, Inventory inv2) {
		if(inv1.getType() != inv2.getType() || !inv1.getName().equalsIgnoreCase(inv2.getName())) {
			return false;
		}

		//Checking items
		ItemStack[] inv1Contents = inv1.getContents();
		ItemStack[] inv2Contents = inv2.getContents();
		if(inv1Contents.length != inv2Contents.length) {
			return false;
		}
		for(int i = 0; i < inv1Contents.length; i++) {
			// The null cases are settled first so that isSimilar is only ever called on a non-null
			// item.
			if(inv1Contents[i] == null && inv2Contents[i] == null) {
				continue;
			} else if((inv1Contents[i] == null && inv2Contents[i] != null)
					|| (inv1Contents[i] != null && inv2Contents[i] == null)
					|| (!inv1Contents[i].isSimilar(inv2Contents[i]))) {

				return false;
			}
		}
		return true;
	}

	/**
	 * Places one item in each empty slot until the stack's amount is used up and never merges into
	 * occupied slots. Any count beyond the free slots is not added.
	 */
	public static void addUnstackedItem(Player player, ItemStack item) {
		int itemCount = item.getAmount();
		ItemStack singleItem = item.clone();
		singleItem.setAmount(1);

		//Adding items
		for(int i = 0; i < player.getInventory().getSize(); i++) {
			if(itemCount < 1) {
				break;
			}
			ItemStack curItem = player.getInventory().getItem(i);
			if(curItem == null || curItem.getType() == Material.AIR) {
				player.getInventory().setItem(i, singleItem.clone());
				itemCount--;
			}
		}
	}

	public static int getEmptyInventorySlots(Player player) {
		int result = 0;
		for(int i = 0; i < player.getInventory().getSize(); i++) {
			if(player.getInventory().getItem(i) == null || player.getInventory().getItem(i).getType() == Material.AIR) {
				result++;
			}
		}
		return result;
	}

	/**
	 * With useMaxStackSize, a slot holds as many as the item's own maximum stack size (16 ender
	 * pearls, 1 sword); otherwise a maximum stack of 64 is assumed for every material. An empty
	 * slot counts as a whole stack free, and a slot with the same type and durability counts as its
	 * remaining room. An amount of 0 or less returns true.
	 */
	public static boolean canCarryItem(Player player, ItemStack itemStack, boolean useMaxStackSize) {
		int itemCount = itemStack.getAmount();
		int maxStackSize = useMaxStackSize ? itemStack.getMaxStackSize() : 64;
		for(int i = 0; i < player.getInventory().getSize(); i++) {
			if(itemCount <= 0) {
				return true;
			}
			ItemStack curItem = player.getInventory().getItem(i);
			if(curItem == null || curItem.getType() == Material.AIR) {
				itemCount -= maxStackSize;
				continue;
			}
			if(curItem.getType() != itemStack.getType() || curItem.getDurability() != itemStack.getDurability()) {
				continue;
			}
			itemCount -= maxStackSize - curItem.getAmount();
		}
		return !(itemCount > 0);
	}
}
