package org.bukkit;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import com.google.gson.Gson;

import org.bukkit.block.Block;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for a Minecraft world: flat ground (grass at y=63, dirt below, air above), the blocks
 * changed from it and the entities. save() writes both to its file, which is read back at start.
 */
public class World {

	private final String name;
	private final File file;
	private final List<Entity> entities = new ArrayList<>();
	private final Map<String, Material> changedBlocks = new TreeMap<>();

	World(String name, File file) {
		this.name = name;
		this.file = file;
		load();
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		// A fixed point in this stub, while Bukkit returns the spawn point stored for the world.
		return new Location(this, 0.5, 64, 0.5);
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	/**
	 * Fires a CreatureSpawnEvent; the entity is added to the world only when it ends uncancelled.
	 */
	public Entity spawnEntity(Location location, EntityType type) {
		LivingEntity entity = new LivingEntity(type, location, UUID.randomUUID());
		CreatureSpawnEvent event = new CreatureSpawnEvent(entity);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if (!event.isCancelled()) {
			entities.add(entity);
		}
		return entity;
	}

	public Item dropItem(Location location, ItemStack item) {
		// Adds the item with no event here, while Bukkit fires an ItemSpawnEvent that can cancel
		// the drop.
		Item dropped = new Item(location, item, UUID.randomUUID());
		entities.add(dropped);
		return dropped;
	}

	public void removeEntity(Entity entity) {
		entities.remove(entity);
	}

	public Block getBlockAt(Location location) {
		return new Block(this, location.getBlockX(), location.getBlockY(), location.getBlockZ());
	}

	public Material getType(int x, int y, int z) {
		return changedBlocks.getOrDefault(x + "," + y + "," + z, flat(y));
	}

	public void setType(int x, int y, int z, Material type) {
		if (type == flat(y)) {
			changedBlocks.remove(x + "," + y + "," + z);
		} else {
			changedBlocks.put(x + "," + y + "," + z, type);
		}
	}

	private static Material flat(int y) {
		return y > 63 ? Material.AIR : y == 63 ? Material.GRASS : Material.DIRT;
	}

	public Map<String, Material> getChangedBlocks() {
		return new TreeMap<>(changedBlocks);
	}

	private static class Saved {
		Map<String, Material> blocks;
		List<SavedEntity> entities = new ArrayList<>();
	}

	private static class SavedEntity {
		String uuid;
		EntityType type;
		String name;
		double x, y, z;
		Material material;
		int amount;
	}

	public void save() {
		Saved saved = new Saved();
		saved.blocks = changedBlocks;
		for (Entity entity : entities) {
			SavedEntity s = new SavedEntity();
			s.uuid = entity.getUniqueId().toString();
			s.type = entity.getType();
			s.name = entity.getCustomName();
			s.x = entity.getLocation().getX();
			s.y = entity.getLocation().getY();
			s.z = entity.getLocation().getZ();
			if (entity instanceof Item) {
				s.material = ((Item) entity).getItemStack().getType();
				s.amount = ((Item) entity).getItemStack().getAmount();
			}
			saved.entities.add(s);
		}
		try {
			Files.writeString(file.toPath(), new Gson().toJson(saved));
		} catch (IOException ex) {
			throw new IllegalStateException("Could not save the world", ex);
		}
	}

	private void load() {
		if (!file.exists()) {
			return;
		}
		try {
			Saved saved = new Gson().fromJson(Files.readString(file.toPath()), Saved.class);
			changedBlocks.putAll(saved.blocks);
			for (SavedEntity s : saved.entities) {
				Location location = new Location(this, s.x, s.y, s.z);
				Entity entity = s.material != null ? new Item(location, new ItemStack(s.material, s.amount), UUID.fromString(s.uuid))
						: new LivingEntity(s.type, location, UUID.fromString(s.uuid));
				entity.setCustomName(s.name);
				entities.add(entity);
			}
		} catch (IOException ex) {
			throw new IllegalStateException("Could not load the world", ex);
		}
	}
}
