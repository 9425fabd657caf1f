// Stand-in for the Bukkit API: an entity that lives, with its potion effects (they don't wear off here)
// and whether it is removed when far away.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class LivingEntity extends Entity {
	private final List<PotionEffect> effects = new ArrayList<>();
	private boolean removeWhenFarAway = true;

	public LivingEntity(EntityType type, Location location) {
		super(type, location);
	}

	public boolean addPotionEffect(PotionEffect effect) {
		return effects.add(effect);
	}

	public void setRemoveWhenFarAway(boolean remove) {
		removeWhenFarAway = remove;
	}

	@Override
	protected String details() {
		String details = removeWhenFarAway ? "" : " persistent";
		for (PotionEffect effect : effects) {
			if (effect.getType() == PotionEffectType.INVISIBILITY) {
				return details + " invisible";
			}
		}
		return details;
	}
}
