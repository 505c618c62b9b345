// Stand-in of the Bukkit API: a pose only a renderer draws, so nothing is kept.
package org.bukkit.util;

public class EulerAngle {
    public EulerAngle(double x, double y, double z) {}
}
