/*
 * Turns some naturally spawned squid into catchable fish and handles their capture and death. The
 * spawn handler creates an invisible squid carrying a raw-fish item that cannot be picked up,
 * names it by fish kind and records the squid and item UUIDs in the shared Main.Entitiestt map.
 * The damage and death handlers act only on squid found in that map. An arrow from a player
 * holding the harpoon-lore item yields the matching fish at the player's feet, and any arrow shot
 * by a player removes the squid, its rider and its map entry.
 */
package ga.javerpanda.RealisticFish;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Listeners implements Listener{

	/**
	 * The passed instance is ignored; handlers reach the plugin and its config through the static
	 * Main.plugin.
	 */
	public Listeners (Main instance){

	}
	//Event for clearing the drops of a dying squid/fish and forgetting it
	@EventHandler
	public void onEntityDeathEvent(EntityDeathEvent e){
		// Only tracked squid lose their drops, so ordinary squid keep their normal loot.
		if (Main.Entitiestt.containsKey(e.getEntity().getUniqueId())){
			e.getDrops().clear();
			Main.Entitiestt.remove(e.getEntity().getUniqueId());

		}


	}

	//Event for damage the squid/fish
	@EventHandler
	public void onEntityDamageEvent(EntityDamageByEntityEvent e){
		// Squid not yet in the map, for example before Main's first scan after enable, are treated
		// as ordinary squid here.
		if(Main.Entitiestt.containsKey(e.getEntity().getUniqueId())) {
			// Only arrow hits count; melee damage and other projectiles on a fish squid pass through unchanged.
			if(e.getCause() == EntityDamageEvent.DamageCause.PROJECTILE && e.getDamager() instanceof Arrow){
				Arrow arrow = (Arrow)e.getDamager();	
				// Arrows from dispensers or mobs fail this check, so the squid just takes normal
				// damage.
				if (arrow.getShooter() instanceof Player){
					Player player = (Player)arrow.getShooter();
					try {
						// The lore must equal one lore line exactly, since contains compares whole
						// list entries.
						if (player.getInventory().getItemInMainHand().getItemMeta().getLore().contains("Use this harpoon for hunt fishes!!!")) {
							// The fish appears at the shooter's position, not where the squid was
							// hit.
							Location loc = player.getLocation();
							org.bukkit.World world = player.getLocation().getWorld();

							// Names are matched exactly; a tracked squid with any other name
							// yields no fish but is still removed below.
							if(e.getEntity().getCustomName().equals("normal")){
								ItemStack drop = new ItemStack(Material.RAW_FISH, 1);
								world.dropItem(loc, drop);
							}else if(e.getEntity().getCustomName().equals("salmon")){
								ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (byte)1);
								world.dropItem(loc, drop);
							}else if(e.getEntity().getCustomName().equals("pufferfish")){
								ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (byte)3);
								world.dropItem(loc, drop);
							}else if(e.getEntity().getCustomName().equals("clownfish")){
								ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (byte)2);
								world.dropItem(loc, drop);
							}
						}
					}
					catch (Exception r) {
						// held item without meta or lore: no fish is dropped
					}
					finally {
						// The finally block runs whether or not the lore matched or an exception
						// was caught. Any player arrow on a tracked squid therefore ends it, and
						// the riding item is removed first so it does not stay behind.
						if (e.getEntity().getPassenger() != null) {
							e.getEntity().getPassenger().remove();
						}
						e.getEntity().remove();
						Main.Entitiestt.remove(e.getEntity().getUniqueId());
					}

				}
			}				
		}
	}

	//Event for spawning a fish (invisible squid carrying a fish item) when a squid spawns naturally
	@EventHandler
	public void onCreatureSpawnEvent(final CreatureSpawnEvent e){
		// With the naturalspawn flag false, squid spawn with no fish added.
		if (Main.plugin.getConfig().getBoolean("naturalspawn")){
			// Squid created through spawnEntity below do not carry the NATURAL reason, so they do
			// not set off this handler again. The naturally spawned squid itself is left as it is;
			// the fish is an extra squid.
			if ((e.getEntityType() == EntityType.SQUID) & (e.getSpawnReason() == CreatureSpawnEvent.SpawnReason.NATURAL)) {
				double myRandom = Math.random();
				// Math.random gives a value in [0,1), split into bands: normal 35%, clownfish 25%,
				// salmon 25%, pufferfish 15%. For example, 0.7 falls in the salmon band.
				if (myRandom >= 0 && myRandom < 0.35) {
					// The item and squid appear one block above the spawn point.
					Location loc = e.getLocation().add(0, 1, 0);
					ItemStack drop = new ItemStack(Material.RAW_FISH, 1);
					org.bukkit.World world = e.getLocation().getWorld();
					Item dropped = world.dropItem(loc, drop);
					LivingEntity piloto = (LivingEntity)world.spawnEntity(loc, EntityType.SQUID);	
					// The largest possible pickup delay keeps players from collecting the riding
					// fish by hand.
					dropped.setPickupDelay(Integer.MAX_VALUE);
					piloto.setPassenger(dropped);
					// 10000000 ticks is about 5.8 days at 20 ticks per second, so only the riding
					// item stays visible.
					piloto.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
					// A despawned squid keeps its map entry until Main's periodic rebuild drops
					// it.
					piloto.setRemoveWhenFarAway(true);
					// The custom name is the only record of the fish kind. Main's rescan and
					// repair tasks and the damage handler all read it back.
					piloto.setCustomName("normal");
					// The item's UUID is read through the passenger after mounting.
					Main.Entitiestt.put(piloto.getUniqueId(), piloto.getPassenger().getUniqueId());
				} else if (myRandom >= 0.35 && myRandom < 0.6) {
					Location loc = e.getLocation().add(0, 1, 0);
					ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (byte)2);
					org.bukkit.World world = e.getLocation().getWorld();
					Item dropped = world.dropItem(loc, drop);
					LivingEntity piloto = (LivingEntity)world.spawnEntity(loc, EntityType.SQUID);	
					dropped.setPickupDelay(Integer.MAX_VALUE);
					piloto.setPassenger(dropped);
					piloto.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
					piloto.setRemoveWhenFarAway(true);
					piloto.setCustomName("clownfish");
					Main.Entitiestt.put(piloto.getUniqueId(), piloto.getPassenger().getUniqueId());
				} else if (myRandom >= 0.6 && myRandom < 0.85) {
					Location loc = e.getLocation().add(0, 1, 0);
					ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (byte)1);
					org.bukkit.World world = e.getLocation().getWorld();
					Item dropped = world.dropItem(loc, drop);
					LivingEntity piloto = (LivingEntity)world.spawnEntity(loc, EntityType.SQUID);	
					dropped.setPickupDelay(Integer.MAX_VALUE);
					piloto.setPassenger(dropped);
					piloto.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
					piloto.setRemoveWhenFarAway(true);
					piloto.setCustomName("salmon");
					Main.Entitiestt.put(piloto.getUniqueId(), piloto.getPassenger().getUniqueId());
				} else if (myRandom >= 0.85 && myRandom <= 1) {
					Location loc = e.getLocation().add(0, 1, 0);
					ItemStack drop = new ItemStack(Material.RAW_FISH, 1, (byte)3);
					org.bukkit.World world = e.getLocation().getWorld();
					Item dropped = world.dropItem(loc, drop);
					LivingEntity piloto = (LivingEntity)world.spawnEntity(loc, EntityType.SQUID);	
					dropped.setPickupDelay(Integer.MAX_VALUE);
					piloto.setPassenger(dropped);
					piloto.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 10000000, 2));
					piloto.setRemoveWhenFarAway(true);
					piloto.setCustomName("pufferfish");
					Main.Entitiestt.put(piloto.getUniqueId(), piloto.getPassenger().getUniqueId());
				} 
			}
		}
	}



}
