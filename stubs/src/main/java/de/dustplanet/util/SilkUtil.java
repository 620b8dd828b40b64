package de.dustplanet.util;

import de.dustplanet.silkspawners.SilkSpawners;

import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * Stand-in for SilkSpawners' SilkUtil: a spawner item is a MOB_SPAWNER whose damage value is the
 * mob's entity id, named after the mob unless a name is given.
 */
public class SilkUtil {

	public final NmsProvider nmsProvider = new NmsProvider();

	public SilkUtil(SilkSpawners plugin) {
	}

	public ItemStack newSpawnerItem(short entityId, String customName) {
		return newSpawnerItem(entityId, customName, 1, false);
	}

	public ItemStack newSpawnerItem(short entityId, String customName, int amount, boolean forceLore) {
		ItemStack item = new ItemStack(Material.MOB_SPAWNER, amount, entityId);
		ItemMeta meta = item.getItemMeta();
		EntityType type = EntityType.fromId(entityId);
		meta.setDisplayName(customName != null && !customName.isEmpty() ? customName : (type == null ? "Unknown" : type.getName()) + " Spawner");
		item.setItemMeta(meta);
		return item;
	}

	public static class NmsProvider {

		public short getSilkSpawnersNBTEntityID(ItemStack item) {
			return item.getDurability();
		}
	}
}
