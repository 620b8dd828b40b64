package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Bukkit's ConfigurationSection: a part of a YAML document, read by dotted paths.
 */
public class ConfigurationSection {

	private final Map<?, ?> values;
	private final String currentPath;

	protected ConfigurationSection(Map<?, ?> values, String currentPath) {
		this.values = values == null ? new LinkedHashMap<>() : values;
		this.currentPath = currentPath;
	}

	public String getCurrentPath() {
		return currentPath;
	}

	/**
	 * The value at the path, null when there is none; keys that YAML read as numbers match too.
	 */
	private Object get(String path) {
		Object value = values;
		for (String key : path.split("\\.")) {
			if (!(value instanceof Map)) {
				return null;
			}
			Object found = null;
			for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
				if (String.valueOf(entry.getKey()).equals(key)) {
					found = entry.getValue();
				}
			}
			value = found;
		}
		return value;
	}

	/**
	 * deep is ignored here, so only this section's own keys come back, while Bukkit with deep true
	 * also lists the nested keys as dotted paths.
	 */
	public Set<String> getKeys(boolean deep) {
		Set<String> keys = new LinkedHashSet<>();
		for (Object key : values.keySet()) {
			keys.add(String.valueOf(key));
		}
		return keys;
	}

	public ConfigurationSection getConfigurationSection(String path) {
		Object value = get(path);
		return value instanceof Map ? new ConfigurationSection((Map<?, ?>) value, currentPath.isEmpty() ? path : currentPath + "." + path) : null;
	}

	public String getString(String path) {
		return getString(path, null);
	}

	public String getString(String path, String def) {
		Object value = get(path);
		return value == null || value instanceof Map || value instanceof List ? def : String.valueOf(value);
	}

	public int getInt(String path) {
		return getInt(path, 0);
	}

	public int getInt(String path, int def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : def;
	}

	public double getDouble(String path) {
		return getDouble(path, 0);
	}

	public double getDouble(String path, double def) {
		Object value = get(path);
		return value instanceof Number ? ((Number) value).doubleValue() : def;
	}

	public boolean getBoolean(String path) {
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	/**
	 * Empty when there is no list at the path.
	 */
	public List<String> getStringList(String path) {
		List<String> list = new ArrayList<>();
		if (get(path) instanceof List) {
			for (Object value : (List<?>) get(path)) {
				list.add(String.valueOf(value));
			}
		}
		return list;
	}
}
