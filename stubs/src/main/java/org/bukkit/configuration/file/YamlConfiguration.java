package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.Yaml;

/**
 * Stand-in for Bukkit's YamlConfiguration: a YAML file read with SnakeYAML.
 */
public class YamlConfiguration extends ConfigurationSection {

	private YamlConfiguration(Map<?, ?> values) {
		super(values, "");
	}

	/**
	 * Empty when the file can't be read.
	 */
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader reader = Files.newBufferedReader(file.toPath())) {
			Object document = new Yaml().load(reader);
			return new YamlConfiguration(document instanceof Map ? (Map<?, ?>) document : null);
		} catch (IOException ex) {
			return new YamlConfiguration(null);
		}
	}
}
