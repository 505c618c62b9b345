// Stand-in of the Bukkit API.
package org.bukkit.potion;

public enum PotionEffectType {
    BLINDNESS, POISON;

    public String getName() { return name(); }

    /** Null for an unknown name. */
    public static PotionEffectType getByName(String name) {
        for (PotionEffectType type : values()) if (type.name().equalsIgnoreCase(name)) return type;
        return null;
    }
}
