package net.galrevan.christmas.provider.spawner;

import de.dustplanet.silkspawners.SilkSpawners;
import de.dustplanet.util.SilkUtil;

import org.bukkit.inventory.ItemStack;

/**
 * Spawner back end for SilkSpawners. It works with numeric entity ids, so string ids go through
 * the base class conversions.
 */
public class SpawnerSilkSpawnersProvider extends SpawnerProvider {

	private SilkUtil silkUtil;

	public SpawnerSilkSpawnersProvider(SilkSpawners silkSpawners) {
		this.silkUtil = new SilkUtil(silkSpawners);
	}

	@Override
	public ItemStack getSpawnerItem(String entityId, String customName) {
		// An unknown entity name reaches SilkSpawners as id 0. The item is made as a stack of 1.
		return silkUtil.newSpawnerItem(getNumericEntityId(entityId), customName, 1, false);
	}

	@Override
	public String getSpawnerEntityId(ItemStack item) {
		return getStringEntityId(silkUtil.nmsProvider.getSilkSpawnersNBTEntityID(item));
	}

	@Override
	public String getSpawnerEntityName(ItemStack item) {
		// The name is lowercased and underscores are dropped, so "Foo_Bar" becomes "foobar"; an
		// unknown id gives an empty string.
		return getStringEntityId(silkUtil.nmsProvider.getSilkSpawnersNBTEntityID(item)).toLowerCase()
				.replace("_", "");
	}

}
