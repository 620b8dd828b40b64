package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for Bukkit's Player: an offline-mode id from the name, a 36-slot inventory whose slot 0
 * is the held item, one open view, permissions (an op has all) and the particles sent to him.
 * Messages sent to him are printed as "[NAME] message".
 */
public class Player extends LivingEntity implements CommandSender, OfflinePlayer {

	private final String name;
	private final Inventory inventory = new Inventory(InventoryType.PLAYER, 36, "Inventory");
	private InventoryView openInventory;
	private final Set<String> permissions = new TreeSet<>();
	private boolean op;
	private final Map<String, Integer> particles = new TreeMap<>();

	public Player(String name, Location location) {
		super(EntityType.PLAYER, location, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	public Set<String> getPermissions() {
		return permissions;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean op) {
		this.op = op;
	}

	public Inventory getInventory() {
		return inventory;
	}

	/**
	 * The stack in slot 0, or an empty AIR stack.
	 */
	public ItemStack getItemInHand() {
		ItemStack item = inventory.getItem(0);
		return item != null ? item : new ItemStack(Material.AIR, 0);
	}

	/**
	 * Nothing to do: there is no client to resend the inventory to.
	 */
	public void updateInventory() {
	}

	public InventoryView openInventory(Inventory top) {
		openInventory = new InventoryView(top, this);
		return openInventory;
	}

	public void closeInventory() {
		openInventory = null;
	}

	/**
	 * Null while no inventory is open.
	 */
	public InventoryView getOpenInventory() {
		return openInventory;
	}

	public void addParticles(String kind, int count) {
		particles.merge(kind, count, Integer::sum);
	}

	public Map<String, Integer> getParticles() {
		return particles;
	}
}
