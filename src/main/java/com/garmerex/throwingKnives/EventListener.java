package com.garmerex.throwingKnives;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

/**
 * Throws a knife when a player right clicks with its item.
 */
public class EventListener implements Listener {

    Main plugin;

    public EventListener(Main mainPlugin) {
        this.plugin = mainPlugin;
    }

    @EventHandler()
    public void onInteract(PlayerInteractEvent e) {
        if (e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK) return;
        for (Knife knife : plugin.knives.values()) {
            if (knife.toItem().isSimilar(e.getItem())) {
                // A fresh copy, so each throw has its own found.
                new Knife(knife).throwKnive(e.getPlayer());
                return;
            }
        }
    }
}
