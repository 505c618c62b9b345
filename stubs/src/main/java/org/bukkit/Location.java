// Stand-in of the Bukkit API: a position; yaw 0 faces +z, yaw 90 faces -x, pitch 90 looks down.
package org.bukkit;

import java.util.Locale;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
    private final World world;
    private double x, y, z;
    private float yaw, pitch;

    public Location(World world, double x, double y, double z) { this(world, x, y, z, 0, 0); }

    public Location(World world, double x, double y, double z, float yaw, float pitch) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        this.yaw = yaw;
        this.pitch = pitch;
    }

    public World getWorld() { return world; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYaw() { return yaw; }
    public void setYaw(float yaw) { this.yaw = yaw; }
    public float getPitch() { return pitch; }
    /**
     * Adds without a world check; Bukkit throws IllegalArgumentException when the worlds differ.
     */
    public Location add(Location vec) { return add(vec.x, vec.y, vec.z); }
    public Location add(Vector vec) { return add(vec.getX(), vec.getY(), vec.getZ()); }

    private Location add(double dx, double dy, double dz) {
        x += dx;
        y += dy;
        z += dz;
        return this;
    }

    public Vector getDirection() {
        double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
        return new Vector(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
    }

    /** The world is flat: stone below y 64, air from there up. */
    public Block getBlock() { return new Block(y < 64 ? Material.STONE : Material.AIR); }
    @Override public Location clone() { return new Location(world, x, y, z, yaw, pitch); }
    /**
     * Prints only x y z to two decimals; Bukkit's form also names the world, yaw and pitch.
     */
    @Override public String toString() { return String.format(Locale.ROOT, "%.2f %.2f %.2f", x, y, z); }
}
