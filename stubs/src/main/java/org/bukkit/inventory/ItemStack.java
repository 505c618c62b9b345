// Stand-in of the Bukkit API.
package org.bukkit.inventory;

import java.util.*;

import org.bukkit.*;
import org.bukkit.inventory.meta.*;

public class ItemStack {
    private final Material type;
    private int amount = 1;
    private ItemMeta meta = new ItemMeta();

    public ItemStack(Material type) { this.type = type; }
    public Material getType() { return type; }
    public int getAmount() { return amount; }
    public void setAmount(int amount) { this.amount = amount; }
    /**
     * Never null here, even for AIR, unlike Bukkit.
     */
    public ItemMeta getItemMeta() { return meta.clone(); }
    /** Equal but for the amount. */
    public boolean isSimilar(ItemStack stack) { return stack != null && type == stack.type && meta.equals(stack.meta); }
    @Override public boolean equals(Object obj) { return obj instanceof ItemStack && isSimilar((ItemStack) obj) && amount == ((ItemStack) obj).amount; }
    @Override public int hashCode() { return Objects.hash(type, amount, meta); }
    @Override public String toString() { return amount + " " + type + meta; }

    public boolean setItemMeta(ItemMeta itemMeta) {
        // Null throws here; Bukkit takes null as clearing the meta.
        meta = itemMeta.clone();
        return true;
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type);
        copy.amount = amount;
        copy.meta = meta.clone();
        return copy;
    }
}
