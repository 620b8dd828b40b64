/*
 * Shields entities that the event manager identifies as Santa Claus. Mobs cannot target them, they
 * cannot change blocks, damage to them is cancelled and their fire is put out, and their death
 * drops are emptied. Separately, while the plugin's forceSpawn flag is set, cancelled creature
 * spawns are allowed again.
 */
package net.galrevan.christmas.listener;

import net.galrevan.christmas.ChristmasPlugin;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;

public class EntityListener implements Listener {

	private ChristmasPlugin main;

	public EntityListener(ChristmasPlugin plugin) {
		this.main = plugin;
	}

	@EventHandler
	public void onEntityTargetLivingEntity(EntityTargetLivingEntityEvent e) {
		if (main.getChristmasEventManager().isSantaClaus(e.getTarget()))
			e.setCancelled(true);
	}

	@EventHandler
	public void onEntityChangeBlockEvent(EntityChangeBlockEvent e) {
		if (main.getChristmasEventManager().isSantaClaus(e.getEntity()))
			e.setCancelled(true);
	}

	@EventHandler
	public void onEntityDamage(EntityDamageEvent e) {
		if (main.getChristmasEventManager().isSantaClaus(e.getEntity())) {
			// Fire ticks are cleared as well, because cancelling the damage alone would leave the
			// entity burning.
			e.getEntity().setFireTicks(0);
			e.setCancelled(true);
		}
	}

	@EventHandler
	public void onEntityDeath(EntityDeathEvent e) {
		if (main.getChristmasEventManager().isSantaClaus(e.getEntity()))
			e.getDrops().clear();
	}

	/**
	 * MONITOR runs after every other priority, and ignoreCancelled = false makes this handler
	 * receive spawns that other listeners cancelled, so it gets the last word on them.
	 */
	@EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
	public void onCreatureSpawn(CreatureSpawnEvent e) {
		if (e.isCancelled() && main.forceSpawn) {
			e.setCancelled(false);
		}
	}
}
