package ga.javerpanda.RealisticFish;

import org.bukkit.Material;
import org.bukkit.inventory.ShapedRecipe;

/**
 * Crafting recipes for the items of Items, which must be loaded first.
 */
public class Recetas {

	public static void load(){
		ShapedRecipe harpoon = new ShapedRecipe(Items.harpoon);
		harpoon.shape(" I ", " B ", " S ");
		harpoon.setIngredient('I', Material.IRON_INGOT);
		harpoon.setIngredient('B', Material.BOW);
		harpoon.setIngredient('S', Material.STRING);
		Main.plugin.getServer().addRecipe(harpoon);
	}
}
