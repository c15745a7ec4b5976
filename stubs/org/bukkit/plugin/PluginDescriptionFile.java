// Bukkit API stand-in.
package org.bukkit.plugin;

import java.util.*;

import org.yaml.snakeyaml.*;

public class PluginDescriptionFile {

	private final Map<String, String> yaml;

	public PluginDescriptionFile(ClassLoader jar) {
		// Missing keys give null; Bukkit throws.
		yaml = new Yaml().load(jar.getResourceAsStream("plugin.yml"));
	}

	public String getName() {
		return yaml.get("name");
	}

	public String getMain() {
		return yaml.get("main");
	}
}
