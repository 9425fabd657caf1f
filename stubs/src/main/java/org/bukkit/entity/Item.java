// Stand-in for the Bukkit API: an item stack lying in the world as an entity.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {
	private final ItemStack stack;
	private int pickupDelay;

	public Item(Location location, ItemStack stack) {
		super(EntityType.DROPPED_ITEM, location);
		this.stack = stack;
	}

	public void setPickupDelay(int delay) {
		pickupDelay = delay;
	}

	@Override
	protected String details() {
		return " " + stack + " pickupDelay=" + pickupDelay;
	}
}
