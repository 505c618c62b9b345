// Stand-in of the Bukkit API: has a permission when op.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.inventory.*;

public class Player extends LivingEntity implements CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();
    private boolean op;
    private ItemStack cursor;

    public Player(String name, Location location) { super(name, location); }
    public PlayerInventory getInventory() { return inventory; }
    public void setOp(boolean value) { op = value; }
    /**
     * Ignores the name and answers op; Bukkit also grants non-ops permissions whose default is
     * true.
     */
    @Override public boolean hasPermission(String name) { return op; }
    @Override public void sendMessage(String message) { Bukkit.getServer().print(getName() + " <- " + message); }
    public ItemStack getItemOnCursor() { return cursor; }
    public void setItemOnCursor(ItemStack item) { cursor = item; }
}
