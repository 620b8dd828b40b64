package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.PlayerLeashEntityEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType.SlotType;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

/**
 * Stand-in for the server's console: main() starts the server in the working folder with the
 * plugin jars of plugins/ and reads console lines from standard input; run() holds the console's
 * own commands (README lists them).
 */
public class Console {

	private final Server server;

	Console(Server server) {
		this.server = server;
	}

	/**
	 * Options: --with NAME / --without NAME (stand-in plugins; LibsDisguises, SilkSpawners and
	 * Vault by default, PickUpSpawners on request), --version 1.10 (the reported version).
	 */
	public static void main(String[] args) throws Exception {
		Set<String> standIns = new LinkedHashSet<>(List.of("LibsDisguises", "SilkSpawners", "Vault"));
		String version = "1.10";
		for (int i = 0; i + 1 < args.length; i += 2) {
			switch (args[i]) {
				case "--with": standIns.add(args[i + 1]); break;
				case "--without": standIns.remove(args[i + 1]); break;
				case "--version": version = args[i + 1]; break;
				default: throw new IllegalArgumentException("Unknown option " + args[i]);
			}
		}
		Server server = new Server(new File("."), version, standIns);
		File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
		for (File jar : jars == null ? new File[0] : jars) {
			server.getPluginManager().loadPlugin(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Console.class.getClassLoader()));
		}
		server.getPluginManager().enablePlugins();
		// A server has run its first second before anyone joins.
		server.getScheduler().tick(20);
		server.print("Server " + server.getBukkitVersion() + " ready, type stop to end");
		// Time passes in real time, 20 ticks a second, whether or not a line is typed.
		Timer clock = new Timer(true);
		clock.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				synchronized (server) {
					if (!server.stopped) {
						server.getScheduler().tick(1);
					}
				}
			}
		}, 50, 50);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!server.stopped && (line = in.readLine()) != null) {
			synchronized (server) {
				server.line(line);
			}
		}
		clock.cancel();
		synchronized (server) {
			server.stop();
		}
	}

	boolean run(CommandSender sender, String label, String[] a) {
		World world = server.getWorlds().get(0);
		switch (label) {
			case "join":
				if (server.players.containsKey(a[0])) {
					server.print(a[0] + " is already online");
					return true;
				}
				Player joined = new Player(a[0], world.getSpawnLocation());
				server.players.put(a[0], joined);
				server.print(a[0] + " joined the game");
				call(new PlayerJoinEvent(joined));
				return true;
			case "quit":
				call(new PlayerQuitEvent(player(a[0])));
				server.players.remove(a[0]);
				server.print(a[0] + " left the game");
				return true;
			case "op":
				player(a[0]).setOp(true);
				return true;
			case "perm":
				player(a[0]).addPermission(a[1]);
				return true;
			case "click":
				InventoryView view = player(a[0]).getOpenInventory();
				if (view == null) {
					server.print(a[0] + " has no inventory open");
					return true;
				}
				int slot = Integer.parseInt(a[1]);
				report("click " + slot, call(new InventoryClickEvent(view, slot == -999 ? SlotType.OUTSIDE : SlotType.CONTAINER, slot)));
				return true;
			case "give":
				ItemStack given = new ItemStack(material(a[1]), Integer.parseInt(a[2]));
				int left = 0;
				for (ItemStack rest : player(a[0]).getInventory().addItem(given).values()) {
					left += rest.getAmount();
				}
				server.print("Gave " + (given.getAmount() - left) + " " + given.getType() + " to " + a[0]);
				return true;
			case "hold":
				player(a[0]).getInventory().setItem(0, new ItemStack(material(a[1]), a.length > 2 ? Integer.parseInt(a[2]) : 1));
				return true;
			case "inv":
				Player shown = player(a[0]);
				server.print(a[0] + "'s inventory:" + shown.getInventory());
				server.print("Held: " + shown.getItemInHand());
				server.print("Open: " + (shown.getOpenInventory() == null ? "nothing" : shown.getOpenInventory().getTopInventory().getName() + shown.getOpenInventory().getTopInventory()));
				server.print("Permissions: " + (shown.isOp() ? "op " : "") + shown.getPermissions());
				return true;
			case "say":
				server.broadcastMessage("[" + sender.getName() + "] " + String.join(" ", a));
				return true;
			case "tick":
				server.getScheduler().tick(Long.parseLong(a[0]));
				return true;
			case "tp":
				Entity moved = entity(a[0]);
				moved.teleport(new Location(world, Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3])));
				server.print("Moved " + moved);
				return true;
			case "entities":
				for (Entity entity : world.getEntities()) {
					server.print(entity.toString());
				}
				return true;
			case "blocks":
				server.print("Changed blocks: " + world.getChangedBlocks());
				return true;
			case "hit":
				Entity hit = entity(a[1]);
				report(a[0] + " hits " + hit, call(new EntityDamageEvent(hit)));
				server.print("Fire ticks of " + hit + ": " + hit.getFireTicks());
				return true;
			case "kill":
				LivingEntity killed = (LivingEntity) entity(a[0]);
				List<ItemStack> drops = new ArrayList<>();
				// Only a sheep drops anything here, and just one wool, while in Minecraft a killed
				// sheep also drops raw mutton and other mobs have drops of their own.
				if (killed.getType() == EntityType.SHEEP) {
					drops.add(new ItemStack(Material.WOOL, 1));
				}
				EntityDeathEvent death = call(new EntityDeathEvent(killed, drops));
				for (ItemStack drop : death.getDrops()) {
					world.dropItem(killed.getLocation(), drop);
				}
				killed.remove();
				server.print(killed + " died and dropped " + death.getDrops());
				return true;
			case "interact":
				report(a[0] + " interacts with " + entity(a[1]), call(new PlayerInteractEntityEvent(player(a[0]), entity(a[1]))));
				return true;
			case "leash":
				report(a[0] + " leashes " + entity(a[1]), call(new PlayerLeashEntityEvent(entity(a[1]))));
				return true;
			case "target":
				report(entity(a[0]) + " targets " + entity(a[1]), call(new EntityTargetLivingEntityEvent(entity(a[0]), (LivingEntity) entity(a[1]))));
				return true;
			case "eat":
				Entity eater = entity(a[0]);
				Block grass = world.getBlockAt(eater.getLocation().add(0, -1, 0));
				if (!report(eater + " eats " + grass, call(new EntityChangeBlockEvent(eater))).isCancelled()) {
					grass.setType(Material.DIRT);
				}
				return true;
			case "particles":
				server.print("Particles sent to " + a[0] + ": " + player(a[0]).getParticles());
				return true;
			case "save-all":
				world.save();
				server.print("Saved the world");
				return true;
			case "stop":
				server.stop();
				return true;
			default:
				sender.sendMessage("Unknown command: " + label);
				return false;
		}
	}

	private <T extends Event> T call(T event) {
		server.getPluginManager().callEvent(event);
		return event;
	}

	private Event report(String what, Event event) {
		server.print(what + (event.isCancelled() ? ": cancelled" : ": not cancelled"));
		return event;
	}

	private Player player(String name) {
		Player player = server.getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " online");
		}
		return player;
	}

	private Entity entity(String id) {
		for (Entity entity : server.getWorlds().get(0).getEntities()) {
			if (String.valueOf(entity.getEntityId()).equals(id)) {
				return entity;
			}
		}
		throw new IllegalArgumentException("no entity " + id);
	}

	private Material material(String name) {
		Material material = Material.getMaterial(name.toUpperCase());
		if (material == null) {
			throw new IllegalArgumentException("no material " + name);
		}
		return material;
	}
}
