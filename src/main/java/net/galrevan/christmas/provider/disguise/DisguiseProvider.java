/*
 * Base type for disguise plugins that make an entity appear as Santa.
 */
package net.galrevan.christmas.provider.disguise;

import org.bukkit.entity.Entity;

public abstract class DisguiseProvider {
	
	public abstract void disguiseAsSanta(Entity entity, String name);
	
}
