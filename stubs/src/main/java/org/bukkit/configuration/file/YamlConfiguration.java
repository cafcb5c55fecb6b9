/* Stand-in for Bukkit's YamlConfiguration (not Bukkit): the YAML is read and written by snakeyaml. */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

	/** an empty configuration for a missing or unreadable file */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration cfg = new YamlConfiguration();
		try {
			if (file.isFile() && new Yaml().load(Files.readString(file.toPath())) instanceof Map<?, ?> m) cfg.root = section(m);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
		}
		return cfg;
	}

	/** keys as strings, so that 3 and "3" are one path */
	private static Map<String, Object> section(Map<?, ?> map) {
		Map<String, Object> section = new LinkedHashMap<>();
		map.forEach((k, v) -> section.put(String.valueOf(k), v instanceof Map<?, ?> m ? section(m) : v));
		return section;
	}

	@Override
	public void save(File file) throws IOException {
		String header = header();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		file.getAbsoluteFile().getParentFile().mkdirs();
		Files.writeString(file.toPath(), header + new Yaml(options).dump(root));
	}
}
