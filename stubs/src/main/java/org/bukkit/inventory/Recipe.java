// Stand-in of the Bukkit API.
package org.bukkit.inventory;

public interface Recipe {
    ItemStack getResult();
}
