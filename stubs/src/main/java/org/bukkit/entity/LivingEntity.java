// Stand-in of the Bukkit API: 20 health; it leaves the world when it dies.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.potion.*;

public class LivingEntity extends Entity {
    private double health = 20;

    public LivingEntity(String name, Location location) { super(name, location); }
    public boolean isDead() { return health <= 0; }

    public void damage(double amount) {
        health -= amount;
        Bukkit.getServer().print(this + " takes " + amount + " damage, health " + health);
        if (isDead()) remove();
    }

    public boolean addPotionEffect(PotionEffect effect) {
        Bukkit.getServer().print(this + " gets " + effect);
        return true;
    }
}
