// Stand-in of the Bukkit API.
package org.bukkit;

public enum Effect { TILE_BREAK }
