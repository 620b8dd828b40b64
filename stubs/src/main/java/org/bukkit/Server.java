package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Stand-in for the Minecraft server: one world, the online players, the plugins, the scheduler
 * and the commands, run in its working folder. Console lines go to line(); everything it prints
 * goes to out, colour codes left out.
 */
public class Server {

	private final File folder;
	private final String version;
	private final World world;
	final Map<String, Player> players = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new LinkedHashMap<>();
	private final PluginManager pluginManager;
	private final ServicesManager servicesManager = new ServicesManager();
	private final BukkitScheduler scheduler = new BukkitScheduler(this);
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Console consoleCommands = new Console(this);
	public PrintStream out = System.out;
	boolean stopped = false;

	/**
	 * version is the reported Minecraft version, such as "1.10"; standIns names the stand-in
	 * plugins that are installed.
	 */
	public Server(File folder, String version, Collection<String> standIns) {
		this.folder = folder;
		this.version = version;
		Bukkit.setServer(this);
		world = new World("world", new File(folder, "world.json"));
		pluginManager = new PluginManager(this);
		for (String name : standIns) {
			pluginManager.addStandIn(name);
		}
	}

	public File getFolder() {
		return folder;
	}

	public void print(String line) {
		out.println(line.replaceAll("\u00a7.", ""));
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public ServicesManager getServicesManager() {
		return servicesManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public String getBukkitVersion() {
		return version + "-R0.1-SNAPSHOT";
	}

	public Collection<Player> getOnlinePlayers() {
		return new ArrayList<>(players.values());
	}

	public Player getPlayer(String name) {
		return players.get(name);
	}

	public int broadcastMessage(String message) {
		print("[Broadcast] " + message);
		return players.size();
	}

	public Inventory createInventory(Object owner, int size, String title) {
		return new Inventory(InventoryType.CHEST, size, title);
	}

	public void registerCommand(PluginCommand command, List<String> aliases) {
		commands.put(command.getName(), command);
		for (String alias : aliases) {
			commands.putIfAbsent(alias, command);
		}
	}

	public PluginCommand getPluginCommand(String name) {
		return commands.get(name);
	}

	/**
	 * A plugin's command, or else one of the console's own commands (which a player may run only
	 * with minecraft.command.NAME).
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.trim().split(" +");
		String label = words[0].toLowerCase();
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		PluginCommand command = commands.get(label);
		try {
			if (command != null) {
				return command.execute(sender, label, args);
			}
			if (sender instanceof Player && !sender.hasPermission("minecraft.command." + label)) {
				sender.sendMessage("Unknown command or no permission: " + label);
				return false;
			}
			try {
				return consoleCommands.run(sender, label, args);
			} catch (IllegalArgumentException | IndexOutOfBoundsException ex) {
				sender.sendMessage("Can't run " + commandLine + ": " + ex.getMessage());
				return false;
			}
		} catch (RuntimeException ex) {
			print("An internal error occurred while running " + commandLine + ": " + ex);
			ex.printStackTrace(out);
			return false;
		}
	}

	/**
	 * One console line: "NAME: /COMMAND ARGS" is typed by that player, anything else by the
	 * console.
	 */
	public void line(String line) {
		int colon = line.indexOf(": /");
		if (colon > 0 && !line.substring(0, colon).contains(" ")) {
			Player player = players.get(line.substring(0, colon));
			if (player == null) {
				print("No player " + line.substring(0, colon) + " online");
			} else {
				dispatchCommand(player, line.substring(colon + 3));
			}
		} else if (!line.isBlank()) {
			dispatchCommand(console, line);
		}
	}

	/**
	 * Disables the plugins and saves the world.
	 */
	public void stop() {
		if (!stopped) {
			stopped = true;
			pluginManager.disablePlugins();
			world.save();
			print("Server stopped");
		}
	}
}
