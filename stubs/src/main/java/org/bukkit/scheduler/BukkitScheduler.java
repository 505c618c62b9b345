// Stand-in of the Bukkit API: a task with delay d runs at tick now + max(d, 1).
package org.bukkit.scheduler;

import java.util.*;

import org.bukkit.plugin.*;

public class BukkitScheduler {
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long tick;
    private int ids;

    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        tasks.computeIfAbsent(tick + Math.max(delay, 1), t -> new ArrayList<>()).add(task);
        return ++ids;
    }

    /** Runs the tasks tick by tick, those of one tick in the order they came, until none are left. */
    public void runAll() {
        while (!tasks.isEmpty()) {
            Map.Entry<Long, List<Runnable>> next = tasks.pollFirstEntry();
            tick = next.getKey();
            next.getValue().forEach(Runnable::run);
        }
    }
}
