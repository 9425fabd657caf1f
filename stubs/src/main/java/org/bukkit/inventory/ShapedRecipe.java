// Stand-in for the Bukkit API: a crafting recipe with a shape of rows and an ingredient for each letter.
package org.bukkit.inventory;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Material;

public class ShapedRecipe {
	private final ItemStack result;
	private final Map<Character, Material> ingredients = new HashMap<>();
	private String[] rows;

	public ShapedRecipe(ItemStack result) {
		this.result = result;
	}

	public ShapedRecipe shape(String... rows) {
		this.rows = rows;
		return this;
	}

	public ShapedRecipe setIngredient(char key, Material ingredient) {
		ingredients.put(key, ingredient);
		return this;
	}

	public ItemStack getResult() {
		return result;
	}

	/** Whether a 3 by 3 grid, row after row with null for an empty slot, matches this 3 by 3 shape. */
	public boolean matches(Material[] grid) {
		for (int i = 0; i < 9; i++) {
			if (grid[i] != ingredients.get(rows[i / 3].charAt(i % 3))) {
				return false;
			}
		}
		return true;
	}
}
