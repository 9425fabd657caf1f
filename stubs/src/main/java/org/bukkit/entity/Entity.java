// Stand-in for the Bukkit API: a thing in a world, with its own UUID, a small number, a location,
// a custom name and a passenger.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;

public class Entity {
	private final UUID uniqueId = UUID.randomUUID();
	private final EntityType type;
	private final int number;
	private Location location;
	private String customName;
	private Entity passenger, vehicle;

	public Entity(EntityType type, Location location) {
		this.type = type;
		this.location = location.clone();
		number = location.getWorld().add(this);
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public int getEntityId() {
		return number;
	}

	public EntityType getType() {
		return type;
	}

	public String getCustomName() {
		return customName;
	}

	public void setCustomName(String name) {
		customName = name;
	}

	public Location getLocation() {
		return location.clone();
	}

	public boolean teleport(Location to) {
		location = to.clone();
		return true;
	}

	public Entity getPassenger() {
		return passenger;
	}

	public boolean setPassenger(Entity passenger) {
		this.passenger = passenger;
		passenger.vehicle = this;
		return true;
	}

	/** Takes this entity out of its world, and off whatever it carries or rides. */
	public void remove() {
		location.getWorld().remove(this);
		if (vehicle != null) {
			vehicle.passenger = null;
		}
		if (passenger != null) {
			passenger.vehicle = null;
		}
		vehicle = passenger = null;
	}

	/** The other entities in a box reaching x, y and z blocks from this one each way. */
	public List<Entity> getNearbyEntities(double x, double y, double z) {
		List<Entity> near = new ArrayList<>();
		for (Entity other : location.getWorld().getEntities()) {
			if (other != this && Math.abs(other.location.getX() - location.getX()) <= x
					&& Math.abs(other.location.getY() - location.getY()) <= y
					&& Math.abs(other.location.getZ() - location.getZ()) <= z) {
				near.add(other);
			}
		}
		return near;
	}

	/** What the console's entities action shows of a kind of entity. */
	protected String details() {
		return "";
	}

	@Override
	public String toString() {
		return "#" + number + " " + type + (customName == null ? "" : " \"" + customName + "\"") + details()
				+ " at " + location + (passenger == null ? "" : " carries #" + passenger.number)
				+ (vehicle == null ? "" : " rides #" + vehicle.number);
	}
}
