/*
 * Finds an entity by its UUID, scanning the entity list of each loaded world in turn and stopping
 * at the first match.
 */
package net.galrevan.christmas.utils;

import java.util.Iterator;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;

public class Utils {

	public static Entity getEntityByUuid(UUID uuid) {
		Iterator<World> worldIterator = Bukkit.getServer().getWorlds().iterator();

		while(worldIterator.hasNext()) {
			World world = worldIterator.next();
			Iterator<Entity> entityIterator = world.getEntities().iterator();

			while(entityIterator.hasNext()) {
				Entity entity = entityIterator.next();
				if(entity.getUniqueId().equals(uuid)) {
					return entity;
				}
			}
		}
		// Reached when no loaded world holds an entity with that id, and also when uuid is null.
		return null;
	}
}
