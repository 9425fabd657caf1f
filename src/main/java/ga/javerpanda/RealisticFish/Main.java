/*
 * Plugin entry point that sets up the fish tracking shared with Listeners. On enable it loads
 * Items and Recetas, binds the rl command and makes sure a config file exists. One tick later it
 * fills the static Entitiestt map from squid named normal, clownfish, salmon or pufferfish. It
 * then registers the event handlers and starts two repeating tasks: one remounts a fish item on
 * tracked squid that lost their rider, and the other clears the map and rebuilds it from squid
 * names.
 */
package ga.javerpanda.RealisticFish;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Main extends JavaPlugin implements Listener{
	/**
	 * Null until onEnable assigns it; Listeners reads the config through this field.
	 */
	public static Main plugin;
	/**
	 * Squid UUID to riding item UUID, or to null while the item is missing. Held only in memory, so
	 * it is refilled from squid custom names after each enable.
	 */
	static Map<UUID, UUID> Entitiestt  = new HashMap<UUID, UUID>();
	File configFile;
	FileConfiguration config = this.getConfig();
	@Override

	public void onEnable(){
		plugin = this;
		Items.load();
		Recetas.load();
		// rl must be declared in plugin.yml, or getCommand returns null.
		getCommand("rl").setExecutor(new comando(this));
		// The file is created before it is read, so a fresh install gets the bundled defaults.
		createConfig();
		getConfig();
		getLogger().info("Plugin working correctly!!!");

		try {



			BukkitScheduler scheduler = this.getServer().getScheduler();
			// The scan runs one tick after enabling, not during onEnable itself.
			scheduler.scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){

					for (World worlds : Bukkit.getServer().getWorlds()) {
						for (Entity entity : worlds.getEntities()) {
							// The null check on the name must precede the equals calls below.
							if((entity.getCustomName() != null) & (entity.getType() == EntityType.SQUID)) {
								if (entity.getCustomName().equals("normal") || entity.getCustomName().equals("clownfish") ||
										entity.getCustomName().equals("salmon") || entity.getCustomName().equals("pufferfish")){

									// A squid with no rider is stored with a null value; the
									// repair task then mounts a new item on it.
									Entitiestt.put(entity.getUniqueId(), entity.getPassenger() == null ? null : entity.getPassenger().getUniqueId());

								}

							}

						}

					}
				}

			}, 1);
		}
		catch (Exception n){
			// The retry waits 100 ticks, about 5 seconds at 20 ticks per second.
			System.out.println("error: trying to load fishes, retrying...");
			BukkitScheduler scheduler = this.getServer().getScheduler();
			scheduler.scheduleSyncDelayedTask(this, new Runnable(){
				public void run(){

					for (World worlds : Bukkit.getServer().getWorlds()) {
						for (Entity entity : worlds.getEntities()) {
							if((entity.getCustomName() != null) & (entity.getType() == EntityType.SQUID)) {
								if (entity.getCustomName().equals("normal") || entity.getCustomName().equals("clownfish") ||
										entity.getCustomName().equals("salmon") || entity.getCustomName().equals("pufferfish")){

									Entitiestt.put(entity.getUniqueId(), entity.getPassenger() == null ? null : entity.getPassenger().getUniqueId());

								}

							}

						}

					}
				}

			}, 100);
		}




		getServer().getPluginManager().registerEvents(new Listeners(plugin), plugin);

		// Bugfix system, makes that the squid always carries the fish if anything goes wrong
		BukkitScheduler scheduler = this.getServer().getScheduler();
		// This task starts immediately and then repeats every 600 ticks, about 30 seconds.
		scheduler.scheduleSyncRepeatingTask(this, new Runnable(){

			@Override
			public void run() {

				for (World worlds : Bukkit.getServer().getWorlds()) {
					for (Entity entity : worlds.getEntities()) {
						if(Entitiestt.containsKey(entity.getUniqueId())){
							if (entity.getPassenger() == null){
								ItemStack drop = null;
								// The squid's name picks the item data, with the same mapping
								// Listeners uses when spawning and dropping fish.
								if(entity.getCustomName().equals("normal")){
									drop = new ItemStack(Material.RAW_FISH, 1);
								}else if(entity.getCustomName().equals("clownfish")){
									drop = new ItemStack(Material.RAW_FISH, 1, (byte)2);
								}else if(entity.getCustomName().equals("salmon")){
									drop = new ItemStack(Material.RAW_FISH, 1, (byte)1);
								}else if(entity.getCustomName().equals("pufferfish")){
									drop = new ItemStack(Material.RAW_FISH, 1, (byte)3);
								}

								Location loc = entity.getLocation();
								org.bukkit.World world = entity.getLocation().getWorld();
								// The replacement item is created at the squid's current position
								// and locked against pickup like the original.
								Item dropped = world.dropItem(loc, drop);
								dropped.setPickupDelay(Integer.MAX_VALUE);
								entity.setPassenger(dropped);
								Entitiestt.remove(entity.getUniqueId());
								// The entry is recorded again with the new item's UUID.
								Entitiestt.put(entity.getUniqueId(), entity.getPassenger().getUniqueId());

							}
						}
					}
				}
			}


		}, 0L, 600L);

		// This task runs at once and then every 36000 ticks, about 30 minutes. Clearing first
		// drops entries for squid that despawned or were removed. It also picks up named squid in
		// loaded worlds that were never tracked.
		scheduler.scheduleSyncRepeatingTask(this, new Runnable(){

			@Override
			public void run() {

				// rebuild the tracked fish from all named squids
				Entitiestt.clear();
				for (World worlds : Bukkit.getServer().getWorlds()) {
					for (Entity entity : worlds.getEntities()) {
						if((entity.getCustomName() != null) & (entity.getType() == EntityType.SQUID)) {
							if (entity.getCustomName().equals("normal") || entity.getCustomName().equals("clownfish") ||
									entity.getCustomName().equals("salmon") || entity.getCustomName().equals("pufferfish")){

								Entitiestt.put(entity.getUniqueId(), entity.getPassenger() == null ? null : entity.getPassenger().getUniqueId());

							}

						}

					}

				}
			}

		}, 0L, 36000L);
	}



	@Override
	public void onDisable(){
		getLogger().info("Plugin disabled(see you next time)");
	}
	public static Plugin getPlugin(){
		return Main.plugin;
	}

	/**
	 * If anything fails, the stack trace is printed and enabling continues without a config file.
	 */
	private void createConfig(){
		try {
			if (!getDataFolder().exists()) {
				// The data folder must exist before config.yml can be written into it.
				getDataFolder().mkdirs();
			}
			File file = new File(getDataFolder(), "config.yml");
			if (!file.exists()) {
				getLogger().info("Config.yml not found, creating!");
				// saveDefaultConfig copies the config.yml bundled in the plugin jar.
				saveDefaultConfig();
			} else {
				getLogger().info("Config.yml found, loading!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
