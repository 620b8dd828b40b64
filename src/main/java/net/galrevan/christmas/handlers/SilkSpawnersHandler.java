/*
 * Wraps a single SilkUtil, built from the SilkSpawners plugin in the constructor, to create
 * spawner items for an entity id and to read that id back from an item.
 */
package net.galrevan.christmas.handlers;

import de.dustplanet.silkspawners.SilkSpawners;
import de.dustplanet.util.SilkUtil;

import org.bukkit.inventory.ItemStack;

public class SilkSpawnersHandler {

    private SilkUtil silkUtil;

	public SilkSpawnersHandler(SilkSpawners silkSpawners) {
		this.silkUtil = new SilkUtil(silkSpawners);
	}

	public ItemStack getSpawnerItem(short entityId, String nameFormat) {
		return silkUtil.newSpawnerItem(entityId, nameFormat);
	}

	public short getSpawnerEntityId(ItemStack itemStack) {
        return silkUtil.nmsProvider.getSilkSpawnersNBTEntityID(itemStack);
	}
}
