// Stand-in of the Bukkit API.
package org.bukkit.inventory;

public class EntityEquipment {
    private ItemStack mainHand;

    public void setItemInMainHand(ItemStack item) { mainHand = item; }
}
