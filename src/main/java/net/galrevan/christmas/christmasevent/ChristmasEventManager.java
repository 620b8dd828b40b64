/*
 * Runs the Santa Claus event by spawning a sheep disguised as Santa, scheduling its snow-trail,
 * gift-drop and end tasks, and tearing all of them down again. The event counts as in progress
 * exactly while santaClausId is non-null. startSantaClausEvent calls spawnSantaClaus and then
 * schedules despawnSantaClaus to run after the given number of seconds. Spawned entity ids are
 * kept in entitiesToDespawn and written as JSON to temp data on each change, so that
 * despawnEntities can remove them on a later call. loadSantaGifts reads the gift items and their
 * weights from config into santaGifts.
 */
package net.galrevan.christmas.christmasevent;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import net.galrevan.christmas.ChristmasPlugin;
import net.galrevan.christmas.collection.RandomCollection;
import net.galrevan.christmas.config.Lang;
import net.galrevan.christmas.config.Settings;
import net.galrevan.christmas.task.SantaGiftsTask;
import net.galrevan.christmas.task.SantaSnowTask;
import net.galrevan.christmas.util.ItemUtils;
import net.galrevan.christmas.util.NmsUtils;
import net.galrevan.christmas.util.StringUtils;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;
import org.inventivetalent.particle.ParticleEffect;

public class ChristmasEventManager {

	private ChristmasPlugin main;

	/**
	 * Null means no event is running, and isSantaEventInProgress tests exactly this.
	 */
	private UUID santaClausId = null;
	@Getter private Map<Block, Long> santaSnowBlocks = new HashMap<>();
	/**
	 * Scheduler task ids, where -1 means none is scheduled; despawnSantaClaus resets each one to
	 * -1.
	 */
	private int santaSnowTaskId = -1;
	private int santaGiftsTaskId = -1;
	private int santaEndTaskId = -1;

	/**
	 * Weighted pool filled by loadSantaGifts, using each gift's configured chance as its weight.
	 */
	@Getter private RandomCollection<ItemStack> santaGifts = new RandomCollection<>();
	/**
	 * Ids of spawned entities that still have to be removed, mirrored into temp data under the key
	 * "entitiesToDespawn".
	 */
	@Getter @Setter private Set<UUID> entitiesToDespawn = new HashSet<>();

	public ChristmasEventManager(ChristmasPlugin main) {
		this.main = main;
	}

	public UUID getSantaClausId() {
		return santaClausId;
	}

	public void setSantaClausId(UUID entityId) {
		santaClausId = entityId;
	}

	public boolean isSantaEventInProgress() {
		return santaClausId != null;
	}

	public boolean isSantaClaus(Entity entity) {
		return (santaClausId != null && entity != null && santaClausId.equals(entity.getUniqueId()));
	}

	/**
	 * Returns null when no event is running; otherwise it returns whatever the plugin's UUID
	 * lookup yields.
	 */
	public Entity getSantaClausEntity() {
		if (santaClausId != null) return ChristmasPlugin.getEntityByUuid(santaClausId);
		return null;
	}

	/**
	 * The time is in seconds and is converted to ticks, so 300 seconds gives a delay of 6000
	 * ticks; the end task sends the same broadcast as the stop command.
	 */
	public void startSantaClausEvent(Location location, long time) {
		spawnSantaClaus(location);

		santaEndTaskId = Bukkit.getScheduler().runTaskLater(main, new Runnable() {
			@Override
			public void run() {
				despawnSantaClaus();

				Bukkit.broadcastMessage(Lang.MSG_CHRISTMAS_STOP_SANTA_STOPPED_BROADCAST.toMsg());
			}
		}, time *20L).getTaskId();
	}

	public void spawnSantaClaus(Location location) {
		// forceSpawn is true only for the duration of this one spawnEntity call.
		main.forceSpawn = true;
		Entity entity = location.getWorld().spawnEntity(location, EntityType.SHEEP);
		main.forceSpawn = false;
		// A color-fixed name longer than 16 characters is cut to its first 15, so a 20-character
		// name shows as 15 characters.
		String displayName = StringUtils.fixColors(Settings.santaSantaName).length() > 16 ? StringUtils.fixColors(Settings.santaSantaName).substring(0, 15) : StringUtils.fixColors(Settings.santaSantaName);
		entity.setCustomName(displayName);
		((LivingEntity) entity).setRemoveWhenFarAway(false);
		main.getDisguiseProvider().disguiseAsSanta(entity, displayName);

		// From this point on, isSantaEventInProgress returns true.
		santaClausId = entity.getUniqueId();

		//Save entity for despawn later on
		entitiesToDespawn.add(santaClausId);
		main.getDataManager().updateTempData("entitiesToDespawn", main.gson.toJson(entitiesToDespawn));

		if (Settings.santaEnableSnowTrail) {
			// The snow-trail interval is passed to the scheduler as ticks unchanged, while the
			// gift interval is multiplied by 20 as seconds.
			santaSnowTaskId = Bukkit.getScheduler().runTaskTimer(main, new SantaSnowTask(main, false), Settings.santaSnowTrailUpdateInterval, Settings.santaSnowTrailUpdateInterval).getTaskId();
		}
		if (Settings.santaEnableGiftsDrop) {
			santaGiftsTaskId = Bukkit.getScheduler().runTaskTimer(main, new SantaGiftsTask(main), Settings.santaGiftsDropInterval *20L, Settings.santaGiftsDropInterval *20L).getTaskId();
		}
	}

	/**
	 * Cancels each task that is still queued, runs one SantaSnowTask pass with its flag set to
	 * true, removes the entity, and clears the persisted id.
	 */
	public void despawnSantaClaus() {
		// Once the end task has fired it is no longer queued, so when despawn is reached from that
		// task this cancel is skipped.
		if (Bukkit.getScheduler().isQueued(santaEndTaskId)) {
			Bukkit.getScheduler().cancelTask(santaEndTaskId);
		}
		santaEndTaskId = -1;

		if (Bukkit.getScheduler().isQueued(santaSnowTaskId)) {
			Bukkit.getScheduler().cancelTask(santaSnowTaskId);
		}
		santaSnowTaskId = -1;
		new SantaSnowTask(main, true).run();

		if (Bukkit.getScheduler().isQueued(santaGiftsTaskId)) {
			Bukkit.getScheduler().cancelTask(santaGiftsTaskId);
		}
		santaGiftsTaskId = -1;

		if (getSantaClausEntity() != null) {
			// Before v1_11, three explosion particle bursts are sent to all online players at
			// Santa's location; on newer versions the entity is only removed.
			if (!NmsUtils.isNMSVersionAtLeast("v1_11")) {
				ParticleEffect.EXPLOSION_NORMAL.send(Bukkit.getOnlinePlayers(), getSantaClausEntity().getLocation(), 0, 0.5, 0.0, 0.0, 5);
				ParticleEffect.EXPLOSION_NORMAL.send(Bukkit.getOnlinePlayers(), getSantaClausEntity().getLocation(), 0, 1.5, 0.0, 0.0, 5);
				ParticleEffect.EXPLOSION_NORMAL.send(Bukkit.getOnlinePlayers(), getSantaClausEntity().getLocation(), 0, 2.25, 0.0, 0.0, 5);
			}
			getSantaClausEntity().remove();
		}

		// The id is removed from the set and persisted even if the entity was not found;
		// santaClausId is cleared only after this, because this removal still needs it.
		entitiesToDespawn.remove(santaClausId);
		main.getDataManager().updateTempData("entitiesToDespawn", main.gson.toJson(entitiesToDespawn));

		santaClausId = null;
	}

	public void loadSantaGifts() {
		// Cleared first, so that calling this again on reload does not add the gifts twice.
		santaGifts.clear();

		ConfigurationSection configSection = main.getConfigMain().getConfig().getConfigurationSection("santaClausEvent.gifts");
		if (configSection == null) {
			main.warning("No santa gifts found in config.yml!");
			return;
		}
		// Each key is one gift, with its item read from "<key>.item" and its weight from
		// "<key>.chance".
		for (String itemName : configSection.getKeys(false)) {
			ItemStack item;
			try {
				item = ItemUtils.loadItemStackFromConfig(configSection, itemName + ".item");
			} catch (IllegalArgumentException | NullPointerException ex) {
				main.warning("Missing or invalid item type for item " + configSection.getCurrentPath() + " > " + itemName + ", item not loaded.");
				continue;
			}
			santaGifts.add(configSection.getDouble(itemName + ".chance"), item);
		}
	}

	/**
	 * Ids whose entity cannot be found stay in the set for a later call; temp data is rewritten
	 * only if at least one entity was removed.
	 */
	public void despawnEntities() {
		boolean changed = false;

		Iterator<UUID> it = entitiesToDespawn.iterator();
		while (it.hasNext()) {
			UUID entityId = it.next();
			Entity entity = ChristmasPlugin.getEntityByUuid(entityId);
			if (entity != null) {
				changed = true;
				// Removing through the iterator avoids a ConcurrentModificationException while
				// looping over the set.
				it.remove();
				entity.remove();
			}
		}
		if (changed) {
			main.getDataManager().updateTempData("entitiesToDespawn", main.gson.toJson(entitiesToDespawn));
		}
	}

}
