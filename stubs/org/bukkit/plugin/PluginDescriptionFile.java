// Stand-in for Bukkit's PluginDescriptionFile: plugin.yml, read with SnakeYAML.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class PluginDescriptionFile {
	private final Map<String, Object> map;

	public PluginDescriptionFile(InputStream in) {
		map = new Yaml().load(in);
	}

	public String getName() {
		return (String) map.get("name");
	}

	public String getVersion() {
		// A missing version gives "null" here; Bukkit refuses plugin.yml without one.
		return String.valueOf(map.get("version"));
	}

	public String getMain() {
		return (String) map.get("main");
	}

	/** Each command of plugin.yml with its settings (usage, description). */
	public Map<String, Map<String, Object>> getCommands() {
		return section("commands");
	}

	/** Each permission of plugin.yml with its settings (default). */
	public Map<String, Map<String, Object>> getPermissions() {
		return section("permissions");
	}

	@SuppressWarnings("unchecked")
	private Map<String, Map<String, Object>> section(String key) {
		return (Map<String, Map<String, Object>>) map.getOrDefault(key, Map.of());
	}
}
