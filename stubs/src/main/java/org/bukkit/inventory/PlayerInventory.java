// Stand-in of the Bukkit API: the first item is in the main hand.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.*;

public class PlayerInventory {
    private final List<ItemStack> items = new ArrayList<>();

    public ItemStack[] getContents() { return items.toArray(new ItemStack[0]); }
    public ItemStack getItemInMainHand() { return items.isEmpty() ? new ItemStack(Material.AIR) : items.get(0); }

    public HashMap<Integer, ItemStack> addItem(ItemStack... stacks) {
        // Appends without merging into similar stacks or checking space.
        for (ItemStack stack : stacks) items.add(stack.clone());
        return new HashMap<>();
    }

    /** Takes similar items, up to each stack's amount. */
    public HashMap<Integer, ItemStack> removeItem(ItemStack... stacks) {
        for (ItemStack stack : stacks) {
            int left = stack.getAmount();
            for (Iterator<ItemStack> it = items.iterator(); it.hasNext() && left > 0; ) {
                ItemStack item = it.next();
                if (!item.isSimilar(stack)) continue;
                int taken = Math.min(left, item.getAmount());
                left -= taken;
                item.setAmount(item.getAmount() - taken);
                if (item.getAmount() == 0) it.remove();
            }
        }
        // Empty even when some amount was not found, unlike Bukkit.
        return new HashMap<>();
    }
}
