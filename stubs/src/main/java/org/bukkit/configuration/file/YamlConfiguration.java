package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** Stand-in for Bukkit's YamlConfiguration: top-level keys of a YAML file, read and written by SnakeYAML. */
public class YamlConfiguration {
	Map<String, Object> values = new LinkedHashMap<String, Object>();

	/** A missing file loads as empty. */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		try(InputStream in = new FileInputStream(file)){
			Map<String, Object> map = new Yaml().load(in);
			if(map != null){
				cfg.values.putAll(map);
			}
		}catch(IOException e){
		}
		return cfg;
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	/**
	 * Paths are flat top-level keys here; Bukkit treats dots in a path as nested sections.
	 */
	public void set(String path, Object value) {
		values.put(path, value);
	}

	public void save(File file) throws IOException {
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dumpAsMap(values).getBytes(StandardCharsets.UTF_8));
	}
}
