/* Stand-in for Bukkit's FileConfiguration (not Bukkit): values under dotted paths ("3.w") in nested sections, with defaults. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class FileConfiguration {
	protected Map<String, Object> root = new LinkedHashMap<>();
	private final Map<String, Object> defaults = new LinkedHashMap<>();
	private final Options options = new Options();

	public class Options {
		boolean copyDefaults;
		String header;

		public Options copyDefaults(boolean value) {
			copyDefaults = value;
			return this;
		}

		public Options header(String value) {
			header = value;
			return this;
		}
	}

	public Options options() {
		return options;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value) {
		Map<String, Object> section = root;
		String[] keys = path.split("\\.");
		for (int i = 0; i < keys.length - 1; i++) {
			if (!(section.get(keys[i]) instanceof Map)) section.put(keys[i], new LinkedHashMap<String, Object>());
			section = (Map<String, Object>) section.get(keys[i]);
		}
		if (value == null) section.remove(keys[keys.length - 1]);
		else section.put(keys[keys.length - 1], value);
	}

	private Object lookup(String path) {
		Object value = root;
		for (String key : path.split("\\.")) value = value instanceof Map<?, ?> m ? m.get(key) : null;
		return value;
	}

	/** the value, else the default, else null */
	public Object get(String path) {
		Object value = lookup(path);
		return value != null ? value : defaults.get(path);
	}

	public String getString(String path) {
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public int getInt(String path) {
		return get(path) instanceof Number n ? n.intValue() : 0;
	}

	public double getDouble(String path) {
		return get(path) instanceof Number n ? n.doubleValue() : 0;
	}

	public boolean isString(String path) {
		return get(path) instanceof String;
	}

	public void addDefault(String path, Object value) {
		defaults.put(path, value);
	}

	/** with copyDefaults, the defaults that are not set are set now; then the header as comments */
	protected String header() {
		if (options.copyDefaults) defaults.forEach((path, value) -> {
			if (lookup(path) == null) set(path, value);
		});
		return options.header == null ? "" : "# " + options.header.replace("\n", "\n# ") + "\n\n";
	}

	public abstract void save(File file) throws IOException;
}
