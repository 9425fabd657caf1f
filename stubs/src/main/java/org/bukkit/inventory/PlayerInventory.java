// Stand-in for the Bukkit API: what the player holds in his main hand.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
	private ItemStack mainHand = new ItemStack(Material.AIR, 0);

	public ItemStack getItemInMainHand() {
		return mainHand;
	}

	public void setItemInMainHand(ItemStack item) {
		mainHand = item;
	}
}
