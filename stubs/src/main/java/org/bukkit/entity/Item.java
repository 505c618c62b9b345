// Stand-in of the Bukkit API: an item lying in the world.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.*;

public class Item extends Entity {
    private final ItemStack item;

    public Item(Location location, ItemStack item) {
        super("ITEM", location);
        this.item = item;
    }

    public ItemStack getItemStack() { return item; }
}
