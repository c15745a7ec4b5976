// Bukkit API stand-in.
package org.bukkit.configuration.file;

import java.io.*;

import org.bukkit.configuration.*;

import net.md_5.bungee.config.*;

public abstract class FileConfiguration {

	private final ConfigurationProvider yaml = ConfigurationProvider
			.getProvider(net.md_5.bungee.config.YamlConfiguration.class);
	private Configuration data = new Configuration();

	public void set(String path, Object value) {
		data.set(path, value);
	}

	public int getInt(String path) {
		return data.getInt(path);
	}

	public String getString(String path, String def) {
		return data.getString(path, def);
	}

	public void save(File file) throws IOException {
		file.getParentFile().mkdirs();
		yaml.save(data, file);
	}

	public void load(File file) throws IOException, InvalidConfigurationException {
		data = yaml.load(file);
	}
}
