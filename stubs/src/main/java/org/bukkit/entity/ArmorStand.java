// Stand-in of the Bukkit API: its looks are for a renderer and are not kept.
package org.bukkit.entity;

import org.bukkit.*;
import org.bukkit.inventory.*;
import org.bukkit.util.*;

public class ArmorStand extends LivingEntity {
    private final EntityEquipment equipment = new EntityEquipment();

    public ArmorStand(String name, Location location) { super(name, location); }
    public EntityEquipment getEquipment() { return equipment; }
    public void setArms(boolean arms) {}
    public void setGravity(boolean gravity) {}
    public void setMarker(boolean marker) {}
    public void setRightArmPose(EulerAngle pose) {}
    public void setVisible(boolean visible) {}
}
