// Stand-in of the Bukkit API: slot 0 holds the result, 1 to 9 the grid, top row first.
package org.bukkit.inventory;

public class CraftingInventory {
    private final ItemStack[] slots = new ItemStack[10];

    /** The nine cells, top row first, null for empty. */
    public CraftingInventory(ItemStack... matrix) { System.arraycopy(matrix, 0, slots, 1, 9); }
    public ItemStack getResult() { return slots[0]; }
    public void setResult(ItemStack newResult) { slots[0] = newResult; }
    public ItemStack[] getContents() { return slots.clone(); }

    /** Empties each slot equal to the item. */
    public void remove(ItemStack item) {
        for (int i = 0; i < slots.length; i++) if (item != null && item.equals(slots[i])) slots[i] = null;
    }
}
