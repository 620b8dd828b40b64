package me.libraryaddict.disguise;

import me.libraryaddict.disguise.disguisetypes.PlayerDisguise;

import org.bukkit.entity.Entity;

/**
 * Stand-in for LibsDisguises' DisguiseAPI: the entity shows as the disguise to every player.
 */
public class DisguiseAPI {

	public static void disguiseToAll(Entity entity, PlayerDisguise disguise) {
		entity.disguise = disguise.toString();
	}
}
