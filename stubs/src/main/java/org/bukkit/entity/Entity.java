// Stand-in of the Bukkit API.
package org.bukkit.entity;

import org.bukkit.*;

public class Entity {
    private final String name;
    private Location location;

    public Entity(String name, Location location) {
        this.name = name;
        this.location = location.clone();
        getWorld().getEntities().add(this);
    }

    public String getName() { return name; }
    public World getWorld() { return location.getWorld(); }
    public Location getLocation() { return location.clone(); }
    public void remove() { getWorld().getEntities().remove(this); }
    @Override public String toString() { return name; }

    /**
     * Always moves and returns true; Bukkit's teleport returns false for some entities, such as
     * dead ones.
     */
    public boolean teleport(Location location) {
        this.location = location.clone();
        return true;
    }
}
