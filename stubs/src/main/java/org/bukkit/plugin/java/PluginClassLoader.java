// Stand-in for Bukkit: loads one plug-in from its jar or class folder, its own classes before the
// server's, and reads its plugin.yml.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public class PluginClassLoader extends URLClassLoader {
	public final Map<String, Object> description;
	public final Map<String, PluginCommand> commands = new HashMap<>();
	final File dataFolder;

	@SuppressWarnings("unchecked")
	public PluginClassLoader(File file, File pluginsFolder) throws IOException {
		super(new URL[] {file.toURI().toURL()}, PluginClassLoader.class.getClassLoader());
		try (InputStream in = findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		dataFolder = new File(pluginsFolder, (String) description.get("name"));
		// This stub needs a commands section in plugin.yml and throws here without one, whereas
		// Bukkit treats that section as optional.
		for (String name : ((Map<String, Object>) description.get("commands")).keySet()) {
			commands.put(name, new PluginCommand());
		}
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		synchronized (getClassLoadingLock(name)) {
			Class<?> loaded = findLoadedClass(name);
			if (loaded != null) {
				return loaded;
			}
			try {
				return findClass(name);
			} catch (ClassNotFoundException e) {
				return super.loadClass(name, resolve);
			}
		}
	}
}
