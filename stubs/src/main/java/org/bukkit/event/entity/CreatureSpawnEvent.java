// Stand-in for the Bukkit API: a living entity has spawned, for a reason.
package org.bukkit.event.entity;

import org.bukkit.Location;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;

public class CreatureSpawnEvent {
	private final LivingEntity entity;
	private final SpawnReason reason;

	public CreatureSpawnEvent(LivingEntity entity, SpawnReason reason) {
		this.entity = entity;
		this.reason = reason;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}

	public Location getLocation() {
		return entity.getLocation();
	}

	public SpawnReason getSpawnReason() {
		return reason;
	}

	public enum SpawnReason {
		NATURAL, CUSTOM
	}
}
