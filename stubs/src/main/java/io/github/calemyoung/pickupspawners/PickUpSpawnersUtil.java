package io.github.calemyoung.pickupspawners;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for PickUpSpawners' utility: the same spawner items as the SilkSpawners stand-in (the
 * mob's id as damage value), named "MOB Spawner".
 */
public class PickUpSpawnersUtil {

	/**
	 * Null for an unknown mob.
	 */
	public static ItemStack createSpawner(String mob) {
		EntityType type = EntityType.fromName(mob);
		if (type == null) {
			return null;
		}
		ItemStack item = new ItemStack(Material.MOB_SPAWNER, 1, type.getTypeId());
		ItemMeta meta = item.getItemMeta();
		meta.setDisplayName(type.getName() + " Spawner");
		item.setItemMeta(meta);
		return item;
	}

	/**
	 * The name of the spawner's mob.
	 */
	public static String getSpawnerDisplayName(ItemStack item) {
		EntityType type = EntityType.fromId(item.getDurability());
		return type == null ? null : type.getName();
	}
}
