// Stand-in for the Bukkit API: settings under dotted paths, with defaults, saved as YAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.bukkit.inventory.ItemStack;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

/**
 * Keeps settings in nested maps keyed by dotted paths and falls back to the defaults when a value
 * is missing. Unlike Bukkit, which stores an ItemStack as the object itself, set in this stub
 * stores the item's serialized map, so getItemStack builds a new ItemStack from it on each call.
 */
public class FileConfiguration {
	Map<String, Object> root = new LinkedHashMap<>();
	public FileConfiguration defaults;
	private boolean copyDefaults;

	@SuppressWarnings("unchecked")
	private Map<String, Object> section(String[] keys, boolean create) {
		Map<String, Object> map = root;
		for (int i = 0; i < keys.length - 1 && map != null; i++) {
			if (create && !(map.get(keys[i]) instanceof Map)) map.put(keys[i], new LinkedHashMap<>());
			map = map.get(keys[i]) instanceof Map ? (Map<String, Object>) map.get(keys[i]) : null;
		}
		return map;
	}

	public Object get(String path) {
		String[] keys = path.split("\\.");
		Map<String, Object> map = section(keys, false);
		Object value = map == null ? null : map.get(keys[keys.length - 1]);
		return value == null && defaults != null ? defaults.get(path) : value;
	}

	public void set(String path, Object value) {
		String[] keys = path.split("\\.");
		if (value == null) {
			Map<String, Object> map = section(keys, false);
			if (map != null) map.remove(keys[keys.length - 1]);
		} else section(keys, true).put(keys[keys.length - 1], value instanceof ItemStack ? ((ItemStack) value).serialize() : value);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public String getString(String path, String def) {
		String value = getString(path);
		return value == null ? def : value;
	}

	public List<String> getStringList(String path) {
		Object value = get(path);
		List<String> list = new ArrayList<>();
		if (value instanceof List) for (Object o : (List<?>) value) list.add(String.valueOf(o));
		return list;
	}

	@SuppressWarnings("unchecked")
	public ItemStack getItemStack(String path) {
		Object value = get(path);
		return value instanceof Map ? ItemStack.deserialize((Map<String, Object>) value) : null;
	}

	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copyDefaults) {
		this.copyDefaults = copyDefaults;
		return this;
	}

	public void save(File file) throws IOException {
		if (copyDefaults && defaults != null) defaults.root.forEach(root::putIfAbsent);
		file.getAbsoluteFile().getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new FileWriter(file, StandardCharsets.UTF_8)) {
			new Yaml(options).dump(root, out);
		}
	}
}
