/*
 * Loads one YAML file from the plugin's data folder, first copying the bundled resource of the
 * same path there when the file is missing.
 */
package me.belrofen.enchantmanager.utils;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class YamlManager {

	private File file;
	private YamlConfiguration config;

	public YamlManager(JavaPlugin plugin, String name) {
		this(plugin, name, null, false);
	}

	public YamlManager(JavaPlugin plugin, String name, String folder, boolean optional) {
		// Folder lang and name en give lang/en.yml, which is used both inside the data folder and
		// as the resource name.
		String path = (folder == null ? "" : folder + "/") + name + ".yml";
		file = new File(plugin.getDataFolder(), path);
		if (!file.exists() && plugin.getResource(path) != null)
			plugin.saveResource(path, false);
		// an optional file that exists nowhere gives no configuration
		if (optional && !file.exists())
			return;
		config = YamlConfiguration.loadConfiguration(file);
	}

	public YamlConfiguration getFile() {
		return config;
	}

	public void reload() throws IOException, InvalidConfigurationException {
		// Parsing into a new object first leaves the current configuration untouched if loading
		// throws.
		YamlConfiguration fresh = new YamlConfiguration();
		fresh.load(file);
		config = fresh;
	}
}
