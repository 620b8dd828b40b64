package org.bukkit.inventory.meta;

import org.bukkit.Color;

/**
 * Stand-in for Bukkit's LeatherArmorMeta.
 */
public interface LeatherArmorMeta extends ItemMeta {

	void setColor(Color color);
}
