/*
 * Builds and reads spawner items through PickUpSpawners. Items are created from the entity id
 * alone, so customName is ignored. Both read methods return the spawner's display name rather than
 * a separately stored id.
 */
package net.galrevan.christmas.provider.spawner;

import io.github.calemyoung.pickupspawners.PickUpSpawnersUtil;

import org.bukkit.inventory.ItemStack;

public class SpawnerPickUpSpawnersProvider extends SpawnerProvider {

	@Override
	public ItemStack getSpawnerItem(String entityId, String customName) {
		return PickUpSpawnersUtil.createSpawner(entityId);
	}

	@Override
	public String getSpawnerEntityId(ItemStack item) {
		return PickUpSpawnersUtil.getSpawnerDisplayName(item);
	}

	@Override
	public String getSpawnerEntityName(ItemStack item) {
		return PickUpSpawnersUtil.getSpawnerDisplayName(item);
	}
	
}
