package org.bukkit.inventory.meta;

import org.bukkit.enchantments.Enchantment;

/**
 * Stand-in for Bukkit's EnchantmentStorageMeta: the enchantments an enchanted book stores.
 */
public interface EnchantmentStorageMeta extends ItemMeta {

	boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction);
}
