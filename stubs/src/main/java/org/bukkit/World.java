// Stand-in of the Bukkit API: the flat world and its entities.
package org.bukkit;

import java.util.*;

import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public class World {
    private final List<Entity> entities = new ArrayList<>();
    private final Spigot spigot = new Spigot();
    private int spawned;

    /** The live list: an entity joins it when made and leaves it when removed. */
    public List<Entity> getEntities() { return entities; }
    public Spigot spigot() { return spigot; }

    public Entity spawnEntity(Location location, EntityType type) {
        String name = type + "#" + ++spawned;
        return type == EntityType.ARMOR_STAND ? new ArmorStand(name, location) : new LivingEntity(name, location);
    }

    public Item dropItem(Location location, ItemStack item) {
        Bukkit.getServer().print("Dropped " + item + " at " + location);
        return new Item(location, item);
    }

    /** Entities whose box, 0.6 wide and 1.8 tall standing on their location, comes within x, y, z of the location. */
    public Collection<Entity> getNearbyEntities(Location location, double x, double y, double z) {
        List<Entity> near = new ArrayList<>();
        for (Entity entity : entities) {
            Location at = entity.getLocation();
            if (Math.abs(location.getX() - at.getX()) <= 0.3 + x && Math.abs(location.getZ() - at.getZ()) <= 0.3 + z
                    && location.getY() >= at.getY() - y && location.getY() <= at.getY() + 1.8 + y) near.add(entity);
        }
        return near;
    }

    public class Spigot {
        public void playEffect(Location location, Effect effect, int id, int data, float offsetX, float offsetY, float offsetZ, float speed, int particleCount, int radius) {
            Bukkit.getServer().print("Effect " + effect + " " + id + " at " + location);
        }
    }
}
