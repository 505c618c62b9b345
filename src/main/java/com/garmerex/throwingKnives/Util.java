package com.garmerex.throwingKnives;

import org.bukkit.ChatColor;
import org.bukkit.util.Vector;

/**
 * Text and vector helpers for Main and Knife.
 */
public class Util {

    Main plugin;
    int[] values;
    String[] numerals;

    public Util(Main mainPlugin) {
        this.plugin = mainPlugin;
    }

    /**
     * Fills the numeral table that toRoman reads.
     */
    public void init() {
        values = new int[] {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
        numerals = new String[] {"M", "CM", "D", "CD", "C", "XC", "L", "XL", "X", "IX", "V", "IV", "I"};
    }

    public String cc(String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }

    public String toRoman(int number) {
        StringBuilder roman = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            for (; number >= values[i]; number -= values[i]) roman.append(numerals[i]);
        }
        return roman.toString();
    }

    /**
     * Rotates the vector in place; 90 degrees turns +z into -y, as the pitch does.
     */
    public Vector rotateAroundAxisX(Vector v, double degrees) {
        double angle = Math.toRadians(degrees);
        double y = v.getY() * Math.cos(angle) - v.getZ() * Math.sin(angle);
        double z = v.getY() * Math.sin(angle) + v.getZ() * Math.cos(angle);
        return v.setY(y).setZ(z);
    }

    /**
     * Rotates the vector in place; 90 degrees turns +x into +z and +z into -x, as the yaw does.
     */
    public Vector rotateAroundAxisY(Vector v, double degrees) {
        double angle = Math.toRadians(degrees);
        double x = v.getX() * Math.cos(angle) - v.getZ() * Math.sin(angle);
        double z = v.getX() * Math.sin(angle) + v.getZ() * Math.cos(angle);
        return v.setX(x).setZ(z);
    }
}
