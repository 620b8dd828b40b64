/*
 * loadPlugin and addStandIn register plugins and their commands, enablePlugins enables them,
 * callEvent passes events to handlers added by registerEvents, and disablePlugins undoes this in
 * reverse order.
 */
package org.bukkit.plugin;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import de.dustplanet.silkspawners.SilkSpawners;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's PluginManager: loads plugins by their plugin.yml, enables each after the
 * plugins it softdepends on, and calls the @EventHandler methods of registered listeners by
 * priority.
 */
public class PluginManager {

	private final Server server;
	private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();
	private final List<Handler> handlers = new ArrayList<>();

	private static class Handler {
		final Listener listener;
		final Method method;
		final EventHandler annotation;
		final JavaPlugin plugin;

		Handler(Listener listener, Method method, JavaPlugin plugin) {
			this.listener = listener;
			this.method = method;
			this.annotation = method.getAnnotation(EventHandler.class);
			this.plugin = plugin;
		}
	}

	public PluginManager(Server server) {
		this.server = server;
	}

	public JavaPlugin getPlugin(String name) {
		return plugins.get(name);
	}

	/**
	 * The stand-in of another plugin: LibsDisguises, SilkSpawners, PickUpSpawners or Vault (which
	 * provides the Permission service).
	 */
	public void addStandIn(String name) {
		JavaPlugin plugin;
		switch (name) {
			case "SilkSpawners":
				plugin = new SilkSpawners();
				break;
			case "Vault":
				plugin = new JavaPlugin() {
					@Override
					public void onEnable() {
						getServer().getServicesManager().register(Permission.class, new Permission());
					}
				};
				break;
			case "LibsDisguises":
			case "PickUpSpawners":
				plugin = new JavaPlugin();
				break;
			default:
				throw new IllegalArgumentException("No stand-in plugin " + name);
		}
		add(plugin, Map.of("name", name, "version", "stand-in"));
	}

	/**
	 * Loads the plugin whose plugin.yml the class loader holds.
	 */
	public JavaPlugin loadPlugin(ClassLoader loader) throws ReflectiveOperationException {
		Map<String, Object> description;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			description = new Yaml().load(in);
		} catch (java.io.IOException ex) {
			throw new IllegalStateException(ex);
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getDeclaredConstructor().newInstance();
		add(plugin, description);
		return plugin;
	}

	@SuppressWarnings("unchecked")
	private void add(JavaPlugin plugin, Map<String, Object> description) {
		String name = (String) description.get("name");
		plugin.init(server, description, new java.io.File(server.getFolder(), "plugins/" + name));
		plugins.put(name, plugin);
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Collections.emptyMap());
		commands.forEach((command, properties) -> server.registerCommand(
				new PluginCommand(command, properties == null ? null : (String) properties.get("usage"), plugin),
				properties == null ? Collections.emptyList() : (List<String>) properties.getOrDefault("aliases", Collections.emptyList())));
	}

	/**
	 * Enables every plugin once the plugins it softdepends on that are installed are enabled.
	 */
	public void enablePlugins() {
		boolean enabledOne = true;
		while (enabledOne) {
			enabledOne = false;
			for (JavaPlugin plugin : plugins.values()) {
				// Only softdepend decides the order; depend and loadbefore are not read, unlike
				// Bukkit, and plugins that softdepend on each other in a cycle are never enabled.
				if (!plugin.isEnabled() && plugin.getSoftDepend().stream().allMatch(d -> !plugins.containsKey(d) || plugins.get(d).isEnabled())) {
					server.print("Enabling " + plugin.getName());
					plugin.setEnabled(true);
					enabledOne = true;
				}
			}
		}
	}

	/**
	 * Disables the plugins, the last enabled first; their tasks and listeners go with them.
	 */
	public void disablePlugins() {
		List<JavaPlugin> enabled = new ArrayList<>(plugins.values());
		Collections.reverse(enabled);
		for (JavaPlugin plugin : enabled) {
			if (plugin.isEnabled()) {
				server.print("Disabling " + plugin.getName());
				plugin.setEnabled(false);
				server.getScheduler().cancelTasks(plugin);
				handlers.removeIf(handler -> handler.plugin == plugin);
			}
		}
	}

	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// getMethods yields only public methods, so a non-public @EventHandler is never called
		// here, while Bukkit also registers the class's declared non-public ones.
		for (Method method : listener.getClass().getMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.add(new Handler(listener, method, plugin));
			}
		}
		handlers.sort(Comparator.comparing(handler -> handler.annotation.priority()));
	}

	/**
	 * Calls the handlers that take this event, MONITOR last; one that ignores cancelled events is
	 * skipped while the event is cancelled.
	 */
	public void callEvent(Event event) {
		for (Handler handler : new ArrayList<>(handlers)) {
			if (handler.method.getParameterTypes()[0].isInstance(event) && !(handler.annotation.ignoreCancelled() && event.isCancelled())) {
				try {
					handler.method.invoke(handler.listener, event);
				} catch (IllegalAccessException | InvocationTargetException ex) {
					Throwable cause = ex instanceof InvocationTargetException ? ex.getCause() : ex;
					server.print("Could not pass " + event.getClass().getSimpleName() + " to " + handler.plugin.getName() + ": " + cause);
					cause.printStackTrace(server.out);
				}
			}
		}
	}
}
