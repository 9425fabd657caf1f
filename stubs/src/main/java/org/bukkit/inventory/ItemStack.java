// Stand-in for the Bukkit API: an amount of a material, with its data value and meta.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
	private final Material type;
	private final int amount;
	private final short data;
	private ItemMeta meta;

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short data) {
		this.type = type;
		this.amount = amount;
		this.data = data;
	}

	/** Null for AIR, as it can hold no meta. */
	public ItemMeta getItemMeta() {
		return type == Material.AIR ? null : meta != null ? meta : new ItemMeta();
	}

	public boolean setItemMeta(ItemMeta meta) {
		this.meta = meta;
		return true;
	}

	@Override
	public String toString() {
		return type + ":" + data + " x" + amount + (meta == null ? "" : " " + meta);
	}
}
