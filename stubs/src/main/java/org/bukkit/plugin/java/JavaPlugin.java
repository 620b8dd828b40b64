package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

/**
 * Stand-in for Bukkit's JavaPlugin: a plugin with its description (plugin.yml), data folder
 * plugins/NAME/ and a logger that prints "[LEVEL] [NAME] message". A plain instance stands for
 * another plugin that is only looked up by name.
 */
public class JavaPlugin {

	private Server server;
	private Map<String, Object> description;
	private File dataFolder;
	private Logger logger;
	private boolean enabled;

	public void init(Server server, Map<String, Object> description, File dataFolder) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		logger = Logger.getAnonymousLogger();
		logger.setUseParentHandlers(false);
		logger.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				server.print("[" + record.getLevel() + "] [" + getName() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public String getName() {
		return (String) description.get("name");
	}

	@SuppressWarnings("unchecked")
	public List<String> getSoftDepend() {
		return (List<String>) description.getOrDefault("softdepend", Collections.emptyList());
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Calls onEnable or onDisable; a plugin whose onEnable throws is left disabled.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
		try {
			if (enabled) {
				onEnable();
			} else {
				onDisable();
			}
		} catch (RuntimeException ex) {
			server.print("Error " + (enabled ? "enabling " : "disabling ") + getName() + ": " + ex);
			ex.printStackTrace(server.out);
			this.enabled = false;
		}
	}

	/**
	 * Null for a command that is not this plugin's.
	 */
	public PluginCommand getCommand(String name) {
		PluginCommand command = server.getPluginCommand(name);
		return command != null && command.getPlugin() == this ? command : null;
	}

	/**
	 * Copies a resource of the plugin's jar into its data folder.
	 */
	public void saveResource(String path, boolean replace) {
		File file = new File(dataFolder, path);
		try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new IllegalArgumentException("The jar has no resource " + path);
			}
			file.getParentFile().mkdirs();
			if (replace || !file.exists()) {
				Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
		} catch (IOException ex) {
			throw new IllegalStateException("Could not save " + path, ex);
		}
	}
}
