/*
 * Just adding effects and power.
 */
package org.bukkit.inventory.meta;

import org.bukkit.FireworkEffect;

/**
 * Stand-in for Bukkit's FireworkMeta.
 */
public interface FireworkMeta extends ItemMeta {

	void addEffect(FireworkEffect effect);

	void setPower(int power);
}
