/*
 * Shields entities that the event manager identifies as Santa Claus: mobs cannot target them, they
 * cannot change blocks, they take no damage and they drop nothing on death. A separate handler can
 * reverse other plugins' cancellation of creature spawns while the plugin's forceSpawn flag is
 * set.
 */
package net.galrevan.christmas.listeners;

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

    public EntityListener(ChristmasPlugin main) {
        this.main = main;
    }

    @EventHandler
    public void onEntityTargetLivingEntity(EntityTargetLivingEntityEvent e) {
        if (main.getChristmasEventManager().isSantaClaus(e.getTarget())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityChangeBlockEvent(EntityChangeBlockEvent e) {
        if (main.getChristmasEventManager().isSantaClaus(e.getEntity())) {
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDamage(EntityDamageEvent e) {
        if (main.getChristmasEventManager().isSantaClaus(e.getEntity())) {
            // Clearing fire ticks stops the entity burning, rather than only cancelling each round
            // of fire damage while it stays alight.
            e.getEntity().setFireTicks(0);
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onEntityDeath(EntityDeathEvent e) {
        // Only the item drops are cleared; the death itself still goes ahead.
        if (main.getChristmasEventManager().isSantaClaus(e.getEntity()))
            e.getDrops().clear();
    }

    /**
     * MONITOR runs after every other priority, and ignoreCancelled = false lets cancelled events
     * through, so this handler sees the final decision of other listeners before overriding it.
     */
    @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = false)
    public void onCreatureSpawn(CreatureSpawnEvent e) {
        if (e.isCancelled()) {
            if (main.forceSpawn) {
                e.setCancelled(false);
            }
        }
    }
}
