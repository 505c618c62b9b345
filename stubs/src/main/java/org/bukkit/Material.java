// Stand-in of the Bukkit API.
package org.bukkit;

public enum Material { AIR, STONE, DIAMOND_SWORD, IRON_INGOT, FEATHER, STICK }
