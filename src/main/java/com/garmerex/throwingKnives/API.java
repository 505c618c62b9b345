/*
 * Looks up loaded knives by ID in Main's knives map and can add a copy of a knife's item to a
 * player's inventory.
 */
package com.garmerex.throwingKnives;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class API {

    //THIS IS THE API INSTANCE

    Main plugin;

    public API(Main mainPlugin) {
        this.plugin = mainPlugin;
    }

    public void giveKnife(Player p, String id) {
        p.getInventory().addItem(plugin.knives.get(id).toItem());
    }

    public Knife getKnife(String id) {
        return plugin.knives.get(id);
    }

}
