// Stand-in for the Bukkit API: a YAML config with keys on dotted paths, read and written with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {

	private Map<String, Object> root = new LinkedHashMap<>();

	public String getString(String path) {
		Object value = root;
		for(String key : path.split("\\.")) {
			value = value instanceof Map ? ((Map<?, ?>) value).get(key) : null;
		}
		return value == null ? null : value.toString();
	}

	// A null value removes the key.
	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for(int i = 0; i < keys.length - 1; i++) {
			map = (Map<String, Object>) map.computeIfAbsent(keys[i], key -> new LinkedHashMap<>());
		}
		if(value == null) {
			map.remove(keys[keys.length - 1]);
		} else {
			map.put(keys[keys.length - 1], value);
		}
	}

	/**
	 * A missing or unreadable file throws UncheckedIOException here; Bukkit's load(File) declares
	 * the checked IOException and InvalidConfigurationException instead.
	 */
	public void load(File file) {
		try {
			Map<String, Object> map = new Yaml().load(Files.readString(file.toPath()));
			root = map == null ? new LinkedHashMap<>() : map;
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void save(File file) {
		try {
			Files.writeString(file.toPath(), new Yaml().dump(root));
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
