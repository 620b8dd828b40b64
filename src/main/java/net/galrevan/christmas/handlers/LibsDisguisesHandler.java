/*
 * Shows an entity to every player as a player disguise with the given name, using the skin held in
 * Settings.santaSantaSkin.
 */
package net.galrevan.christmas.handlers;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.PlayerDisguise;

import net.galrevan.christmas.config.Settings;

import org.bukkit.entity.Entity;

public class LibsDisguisesHandler {

	public void disguiseAsSanta(Entity entity, String userName) {
		DisguiseAPI.disguiseToAll(entity, new PlayerDisguise(userName, Settings.santaSantaSkin));
	}
}
