package ga.javerpanda.RealisticFish;

import java.util.Arrays;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The plugin's own items: the harpoon, a bow that Listeners knows by its one lore line.
 */
public class Items {
	public static ItemStack harpoon;

	public static void load(){
		harpoon = new ItemStack(Material.BOW, 1);
		ItemMeta meta = harpoon.getItemMeta();
		meta.setDisplayName("Harpoon");
		meta.setLore(Arrays.asList("Use this harpoon for hunt fishes!!!"));
		harpoon.setItemMeta(meta);
	}
}
