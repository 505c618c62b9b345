/*
 * Registers shaped crafting recipes with Bukkit, then checks them more strictly than the
 * material-only Bukkit recipe does. registerShaped turns a list of nine cells into a recipe keyed
 * on materials and also records the full cells in the shared static list shapedi. When the grid
 * changes or a craft is taken, the two handlers find the entries whose stored result equals the
 * shown result. They compare each non-empty stored cell with the grid and clear the result or
 * cancel the craft on a mismatch. Main clears shapedi on reload before the knives register again.
 */
package com.garmerex.throwingKnives;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.CraftItemEvent;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;

public class CraftingManager extends Event implements Listener {

    // each entry holds the 9 grid items followed by the result at index 9
    public static List<List<ItemStack>> shapedi = new ArrayList<>();

    /**
     * Needs at least nine items, cell 0 at top left through cell 8 at bottom right. Each AIR cell
     * becomes a space in the shape and gets no ingredient. For example, AIR, AIR, IRON_INGOT,
     * FEATHER, IRON_INGOT, FEATHER, STICK, AIR, AIR gives the rows "  C", "DEF" and "G  ".
     */
    public static void registerShaped(List<ItemStack> items, ItemStack result) {
        ShapedRecipe recipe = new ShapedRecipe(result);
        String first = "ABC";
        String second = "DEF";
        String third = "GHI";
        if (items.get(0).getType() == Material.AIR) first = first.replaceAll("A", " ");
        if (items.get(1).getType() == Material.AIR) first = first.replaceAll("B", " ");
        if (items.get(2).getType() == Material.AIR) first = first.replaceAll("C", " ");
        if (items.get(3).getType() == Material.AIR) second = second.replaceAll("D", " ");
        if (items.get(4).getType() == Material.AIR) second = second.replaceAll("E", " ");
        if (items.get(5).getType() == Material.AIR) second = second.replaceAll("F", " ");
        if (items.get(6).getType() == Material.AIR) third = third.replaceAll("G", " ");
        if (items.get(7).getType() == Material.AIR) third = third.replaceAll("H", " ");
        if (items.get(8).getType() == Material.AIR) third = third.replaceAll("I", " ");
        recipe.shape(first,second,third);
        // Ingredients are set by material only, so Bukkit matches on material alone; the stacks
        // stored in shapedi let the handlers compare the full items.
        if (items.get(0).getType() != Material.AIR) recipe.setIngredient('A', items.get(0).getType());
        if (items.get(1).getType() != Material.AIR) recipe.setIngredient('B', items.get(1).getType());
        if (items.get(2).getType() != Material.AIR) recipe.setIngredient('C', items.get(2).getType());
        if (items.get(3).getType() != Material.AIR) recipe.setIngredient('D', items.get(3).getType());
        if (items.get(4).getType() != Material.AIR) recipe.setIngredient('E', items.get(4).getType());
        if (items.get(5).getType() != Material.AIR) recipe.setIngredient('F', items.get(5).getType());
        if (items.get(6).getType() != Material.AIR) recipe.setIngredient('G', items.get(6).getType());
        if (items.get(7).getType() != Material.AIR) recipe.setIngredient('H', items.get(7).getType());
        if (items.get(8).getType() != Material.AIR) recipe.setIngredient('I', items.get(8).getType());
        List<ItemStack> shapedl = new ArrayList<>();
        // Only the first nine cells are kept, so a longer input list is cut to the grid size
        // before the result is appended.
        for (Integer x = 0; x < 9; x++)
            shapedl.add(items.get(x));
        shapedl.add(result);
        Bukkit.addRecipe(recipe);
        shapedi.add(shapedl);
    }

    /**
     * Runs whenever the grid changes. A cell passes only if ItemStack.equals holds against the
     * stored stack, so knife recipes need each cell to equal a new one-item stack of that
     * material. Stored AIR cells are not checked here.
     */
    @EventHandler()
    public void prepareShaped(PrepareItemCraftEvent e) {
        try {
            for (List<ItemStack> recipe : shapedi) {
                // Entries are matched by result, so every recipe with an equal result item is
                // checked, and a mismatch in any of them clears the result.
                if (e.getInventory().getResult().equals(recipe.get(9))) {
                    // Index 0 of the contents is the result slot, so grid cell x is at grid[x + 1].
                    ItemStack[] grid = e.getInventory().getContents();
                    for (Integer x = 0; x < 9; x++) {
                        if(!(recipe.get(x).getType().equals(Material.AIR)))
                            if (!(recipe.get(x).equals(grid[x + 1]))) {
                                // The loop keeps running after a mismatch, but once the result is
                                // cleared any later match attempt hits the null result.
                                e.getInventory().setResult(null);
                            }
                    }
                }
            }
        } catch (NullPointerException err) {
            // Reached when getResult() is null because nothing matched; setting null keeps the
            // result slot empty.
            e.getInventory().setResult(null);
        }
    }
    /**
     * Repeats the cell check when the result is taken, so a grid that only fits Bukkit's
     * material-only shape cancels the craft instead of completing it.
     */
    @EventHandler()
    public void craftShaped(CraftItemEvent e) {
        try {
            for (List<ItemStack> recipe : shapedi) {
                if (e.getInventory().getResult().equals(recipe.get(9))) {
                    ItemStack[] grid = e.getInventory().getContents();
                    for (Integer x = 0; x < 9; x++) {
                        // As in prepareShaped, empty recipe cells are skipped. The grid is emptied
                        // and the result put on the cursor only after the last cell, if none failed.
                        if (!(recipe.get(x).getType().equals(Material.AIR)) && !(recipe.get(x).equals(grid[x + 1]))) {
                            e.setResult(null);
                            e.setCancelled(true);
                        } else if (x == 8 && !e.isCancelled()) {
                            // Removes every stack listed in the inventory contents, including the
                            // result slot, so one craft uses up the whole grid and yields the
                            // single stored result on the cursor.
                            for (ItemStack item : e.getInventory().getContents()) {
                                e.getInventory().remove(item);
                            }
                            e.setCursor(recipe.get(9));
                        }
                    }
                }
            }
        } catch (NullPointerException err) {
            // As in prepareShaped, a null result ends here and the result slot is left empty.
            e.getInventory().setResult(null);
        }
    }

    @Override
    public HandlerList getHandlers() {
        return null;
    }
}
