// Stand-in for the Bukkit API: a plug-in's main class, which learns its name and data folder from
// the class loader that loaded it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin {
	private final PluginClassLoader loader = (PluginClassLoader) getClass().getClassLoader();
	private final Logger logger = new Logger(null, null) {
		@Override
		public void log(LogRecord record) {
			System.out.println("[" + record.getLevel() + "] [" + loader.description.get("name") + "] " + record.getMessage());
		}
	};
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public PluginCommand getCommand(String name) {
		return loader.commands.get(name);
	}

	public File getDataFolder() {
		return loader.dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	/** config.yml of the data folder over the defaults of config.yml in the jar, read once. */
	public FileConfiguration getConfig() {
		if (config == null) {
			config = new FileConfiguration();
			File file = new File(getDataFolder(), "config.yml");
			try {
				config.load(loader.findResource("config.yml"));
				if (file.exists()) {
					config.load(file.toURI().toURL());
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return config;
	}

	/** Writes the jar's config.yml to the data folder, unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		if (!file.exists()) {
			getDataFolder().mkdirs();
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
