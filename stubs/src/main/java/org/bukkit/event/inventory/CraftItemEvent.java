// Stand-in of the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.inventory.*;

public class CraftItemEvent extends Event {
    private final CraftingInventory inventory;
    private final Player player;
    private boolean cancelled;

    public CraftItemEvent(CraftingInventory inventory, Player player) {
        this.inventory = inventory;
        this.player = player;
    }

    public CraftingInventory getInventory() { return inventory; }
    public void setResult(Result result) {}
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancel) { cancelled = cancel; }
    /** As on the real server, the item goes on the cursor at once, cancelled or not. */
    public void setCursor(ItemStack item) { player.setItemOnCursor(item); }
    @Override public HandlerList getHandlers() { return new HandlerList(); }
}
