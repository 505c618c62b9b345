// Stand-in of the Bukkit API.
package org.bukkit.scheduler;

import org.bukkit.*;
import org.bukkit.plugin.*;

public abstract class BukkitRunnable implements Runnable {
    /**
     * Returns nothing; Bukkit returns a BukkitTask.
     */
    public void runTaskLater(Plugin plugin, long delay) { Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, this, delay); }
}
