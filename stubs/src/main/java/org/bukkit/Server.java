// Stand-in for a Minecraft server with the Bukkit API: one world, one player (Steve, op, at 0 64 0),
// one plug-in loaded from its jar, and a console that carries out one typed action a line (see README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	private final World world = new World();
	private final Player steve = new Player(new Location(world, 0, 64, 0));
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();
	private final List<ShapedRecipe> recipes = new ArrayList<>();
	private final File pluginsFolder;
	private File pluginFile;
	private PluginClassLoader loader;
	private JavaPlugin plugin;

	public Server(File pluginsFolder) {
		this.pluginsFolder = pluginsFolder;
		// Each new Server replaces the one Bukkit.getServer returns, whereas Bukkit's own
		// setServer throws once a server is set.
		Bukkit.server = this;
	}

	public List<World> getWorlds() {
		return Collections.singletonList(world);
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean addRecipe(ShapedRecipe recipe) {
		// This always adds and returns true, without the checks a real server makes on a recipe.
		return recipes.add(recipe);
	}

	/** Loads the plug-in from its jar or class folder, creates its main class and enables it. */
	public void load(File file) throws Exception {
		pluginFile = file;
		loader = new PluginClassLoader(file, pluginsFolder);
		plugin = (JavaPlugin) loader.loadClass((String) loader.description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	/** Disables the plug-in, and drops its tasks, handlers and commands. */
	public void disable() throws IOException {
		plugin.onDisable();
		scheduler.cancelAllTasks();
		// Clears the handlers of every listener, not only this plug-in's, since the manager keeps
		// no owner for a handler.
		pluginManager.clearPlugins();
		loader.close();
	}

	/** Carries out one typed line; false once the server is to stop. */
	public boolean type(String line) {
		String[] words = line.trim().split(" +");
		try {
			if (line.startsWith("/")) {
				String label = words[0].substring(1);
				PluginCommand command = loader.commands.get(label.toLowerCase());
				if (command == null) {
					System.out.println("Unknown command.");
				} else {
					command.execute(steve, label, Arrays.copyOfRange(words, 1, words.length));
				}
				return true;
			}
			switch (words[0]) {
			case "op":
			case "deop":
				steve.setOp(words[0].equals("op"));
				break;
			case "tp":
				steve.teleport(location(words));
				break;
			case "squid":
				world.spawn(location(words), EntityType.SQUID, SpawnReason.NATURAL);
				break;
			case "craft":
				craft(words[1].split("[,/]"));
				break;
			case "shoot":
				Entity target = entity(words[1]);
				Arrow arrow = new Arrow(steve);
				pluginManager.callEvent(new EntityDamageByEntityEvent(arrow, target, DamageCause.PROJECTILE));
				arrow.remove();
				break;
			case "kill":
				kill(entity(words[1]));
				break;
			case "tick":
				for (int i = Integer.parseInt(words[1]); i > 0; i--) {
					scheduler.tick();
				}
				break;
			case "entities":
				for (Entity entity : world.getEntities()) {
					System.out.println(entity);
				}
				break;
			case "reload":
				disable();
				load(pluginFile);
				break;
			case "stop":
				return false;
			case "":
				break;
			default:
				System.out.println("Unknown action: " + line);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return true;
	}

	private Location location(String[] words) {
		return new Location(world, Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
	}

	private Entity entity(String number) {
		for (Entity entity : world.getEntities()) {
			if (entity.getEntityId() == Integer.parseInt(number)) {
				return entity;
			}
		}
		throw new IllegalArgumentException("No entity " + number);
	}

	/** Steve crafts with a 3 by 3 grid of material names, - for an empty slot. */
	private void craft(String[] names) {
		Material[] grid = new Material[9];
		for (int i = 0; i < 9; i++) {
			grid[i] = names[i].equals("-") ? null : Material.valueOf(names[i]);
		}
		for (ShapedRecipe recipe : recipes) {
			if (recipe.matches(grid)) {
				steve.getInventory().setItemInMainHand(recipe.getResult());
				System.out.println("Steve holds " + recipe.getResult());
				return;
			}
		}
		steve.sendMessage("No recipe matches that grid.");
	}

	/** A living entity dies and its remaining drops fall where it was; any other entity is destroyed. */
	private void kill(Entity entity) {
		if (entity instanceof LivingEntity) {
			List<ItemStack> drops = new ArrayList<>();
			if (entity.getType() == EntityType.SQUID) {
				drops.add(new ItemStack(Material.INK_SACK, 1));
			}
			pluginManager.callEvent(new EntityDeathEvent((LivingEntity) entity, drops));
			for (ItemStack drop : drops) {
				world.dropItem(entity.getLocation(), drop);
			}
		}
		entity.remove();
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File("plugins"));
		server.load(new File(args[0]));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null && server.type(line)) {
		}
		server.disable();
	}
}
