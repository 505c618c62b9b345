// Stand-in of the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class PrepareItemCraftEvent extends Event {
    private final CraftingInventory inventory;

    public PrepareItemCraftEvent(CraftingInventory inventory) { this.inventory = inventory; }
    public CraftingInventory getInventory() { return inventory; }
    /**
     * New each call; Bukkit returns one shared list.
     */
    @Override public HandlerList getHandlers() { return new HandlerList(); }
}
