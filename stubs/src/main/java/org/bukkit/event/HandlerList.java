// Stand-in of the Bukkit API: handlers are found by @EventHandler instead.
package org.bukkit.event;

public class HandlerList {}
