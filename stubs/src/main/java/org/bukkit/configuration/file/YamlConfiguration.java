// Stand-in for the Bukkit API: reads a YAML file or resource; a missing file is empty.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public static YamlConfiguration loadConfiguration(File file) {
		try (Reader in = file.exists() ? new FileReader(file, StandardCharsets.UTF_8) : new StringReader("")) {
			return loadConfiguration(in);
		} catch (IOException e) {
			// An I/O error throws here, where Bukkit logs it and returns an empty configuration.
			throw new UncheckedIOException(e);
		}
	}

	public static YamlConfiguration loadConfiguration(Reader in) {
		YamlConfiguration config = new YamlConfiguration();
		Map<String, Object> map = new Yaml().load(in);
		if (map != null) config.root = map;
		return config;
	}
}
