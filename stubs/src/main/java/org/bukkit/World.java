// Stand-in for the Bukkit API: a world that holds entities, each numbered in the order it came.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.CreatureSpawnEvent.SpawnReason;
import org.bukkit.inventory.ItemStack;

public class World {
	private final List<Entity> entities = new ArrayList<>();
	private int count;

	/** Called by a new entity: puts it in this world and gives its number. */
	public int add(Entity entity) {
		entities.add(entity);
		return ++count;
	}

	/** Called by Entity.remove. */
	public void remove(Entity entity) {
		entities.remove(entity);
	}

	public List<Entity> getEntities() {
		return new ArrayList<>(entities);
	}

	public Item dropItem(Location location, ItemStack item) {
		return new Item(location, item);
	}

	/** Spawns a living entity, as the plug-in only spawns squids. */
	public Entity spawnEntity(Location location, EntityType type) {
		return spawn(location, type, SpawnReason.CUSTOM);
	}

	LivingEntity spawn(Location location, EntityType type, SpawnReason reason) {
		LivingEntity entity = new LivingEntity(type, location);
		Bukkit.getServer().getPluginManager().callEvent(new CreatureSpawnEvent(entity, reason));
		return entity;
	}
}
