package net.galrevan.christmas.core;

import java.io.File;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * One YAML file of the plugin's data folder. The default from the jar is written there first when
 * the file is missing.
 */
public class BConfig {

	private YamlConfiguration config;

	public BConfig(JavaPlugin plugin, String fileName) {
		File file = new File(plugin.getDataFolder(), fileName);
		if (!file.exists()) {
			plugin.saveResource(fileName, false);
		}
		config = YamlConfiguration.loadConfiguration(file);
	}

	public YamlConfiguration getConfig() {
		return config;
	}
}
