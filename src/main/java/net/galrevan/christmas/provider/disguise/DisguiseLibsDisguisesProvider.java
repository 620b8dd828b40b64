/*
 * Makes an entity look like Santa to all players by applying a LibsDisguises player disguise that
 * shows the given name and the Santa skin from Settings.
 */
package net.galrevan.christmas.provider.disguise;

import me.libraryaddict.disguise.DisguiseAPI;
import me.libraryaddict.disguise.disguisetypes.PlayerDisguise;

import net.galrevan.christmas.config.Settings;

import org.bukkit.entity.Entity;

public class DisguiseLibsDisguisesProvider extends DisguiseProvider {
	
	@Override
	public void disguiseAsSanta(Entity entity, String name) {
		DisguiseAPI.disguiseToAll(entity, new PlayerDisguise(name, Settings.santaSantaSkin));
	}

}
