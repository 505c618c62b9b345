// Stand-in of the Bukkit API: 3x3 shapes; a space stands for an empty cell.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.*;

public class ShapedRecipe implements Recipe {
    private final ItemStack result;
    private final Map<Character, Material> ingredients = new HashMap<>();
    private String[] rows;

    public ShapedRecipe(ItemStack result) { this.result = result; }
    @Override public ItemStack getResult() { return result.clone(); }

    public ShapedRecipe shape(String... shape) {
        rows = shape;
        return this;
    }

    public ShapedRecipe setIngredient(char key, Material ingredient) {
        ingredients.put(key, ingredient);
        return this;
    }

    /** Whether the nine cells, top row first and null for empty, fit the shape cell by cell. */
    public boolean matches(ItemStack[] grid) {
        for (int i = 0; i < 9; i++) {
            char key = rows[i / 3].charAt(i % 3);
            if (key == ' ' ? grid[i] != null : grid[i] == null || grid[i].getType() != ingredients.get(key)) return false;
        }
        return true;
    }
}
