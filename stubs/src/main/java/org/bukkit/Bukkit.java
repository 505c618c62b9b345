// Stand-in of the Bukkit API: the running stand-in server.
package org.bukkit;

import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.scheduler.*;

public final class Bukkit {
    static Server server;

    public static Server getServer() { return server; }
    public static PluginManager getPluginManager() { return server.pluginManager; }
    public static BukkitScheduler getScheduler() { return server.scheduler; }
    /**
     * Needs the whole name, ignoring case; Bukkit also tries a name prefix.
     */
    public static Player getPlayer(String name) { return server.getPlayer(name); }
    public static boolean addRecipe(Recipe recipe) { return server.recipes.add(recipe); }
}
