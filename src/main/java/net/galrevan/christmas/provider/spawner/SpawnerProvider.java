/*
 * Base for spawner plugin adapters: subclasses create spawner items and read back their entity id
 * and name. The two protected helpers convert between Bukkit entity type names and legacy numeric
 * type ids for plugins that work with numbers.
 */
package net.galrevan.christmas.provider.spawner;

import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;

public abstract class SpawnerProvider {

	public abstract ItemStack getSpawnerItem(String entityId, String customName);

	public abstract String getSpawnerEntityId(ItemStack item);

	public abstract String getSpawnerEntityName(ItemStack item);

	/**
	 * An unknown name makes fromName return null, so getTypeId throws a NullPointerException; that
	 * is caught and 0 is returned.
	 */
	protected short getNumericEntityId(String stringEntityId) {
		short numericEntityId = 0;

		try {
			EntityType type = EntityType.fromName(stringEntityId);
			numericEntityId = type.getTypeId();
		} catch (NullPointerException e) {
		}

		return numericEntityId;
	}

	/**
	 * An id with no matching EntityType hits the same caught NullPointerException and yields an
	 * empty string.
	 */
	protected String getStringEntityId(short numericEntityId) {
		String stringEntityId = "";

		try {
			EntityType type = EntityType.fromId(numericEntityId);
			stringEntityId = type.getName();
		} catch (NullPointerException e) {
		}

		return stringEntityId;
	}

}
