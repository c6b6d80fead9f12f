// Stand-in for Bukkit's FileConfiguration: a YAML file, and defaults.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
	final File file;
	final Map<String, Object> defaults, values;

	public FileConfiguration(File file, InputStream defaults) throws IOException {
		this.file = file;
		this.defaults = new Yaml().load(defaults);
		values = file.exists() ? new Yaml().load(new FileInputStream(file)) : new LinkedHashMap<>();
	}

	public FileConfiguration options() {
		return this;
	}

	public void copyDefaults(boolean copy) {
		if (copy) {
			defaults.forEach(values::putIfAbsent);
		}
	}

	/**
	 * Ignores defaults that were not copied and throws on a missing key, unlike Bukkit, which
	 * returns the default or 0.
	 */
	public int getInt(String key) {
		return (int) values.get(key);
	}

	public String getString(String key) {
		return (String) values.get(key);
	}

	public boolean getBoolean(String key) {
		return (boolean) values.get(key);
	}

	public List<?> getList(String key) {
		return (List<?>) values.get(key);
	}

	public void save() throws IOException {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), new Yaml().dump(values).getBytes("UTF-8"));
	}
}
