// Stand-in of the Bukkit API.
package org.bukkit.entity;

public enum EntityType { ARMOR_STAND, ZOMBIE }
