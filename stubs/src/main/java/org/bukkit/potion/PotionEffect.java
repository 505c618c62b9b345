// Stand-in of the Bukkit API: saved in YAML as a map marked "==: PotionEffect".
package org.bukkit.potion;

import java.util.*;

public class PotionEffect {
    private final PotionEffectType type;
    private final int duration;
    private final int amplifier;

    public PotionEffect(PotionEffectType type, int duration, int amplifier) {
        this.type = type;
        this.duration = duration;
        this.amplifier = amplifier;
    }

    public PotionEffect(Map<String, Object> map) {
        this(PotionEffectType.getByName((String) map.get("effect")), (Integer) map.get("duration"), (Integer) map.get("amplifier"));
    }

    public PotionEffectType getType() { return type; }
    public int getDuration() { return duration; }
    public int getAmplifier() { return amplifier; }
    @Override public String toString() { return type + " amplifier " + amplifier + " for " + duration + " ticks"; }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        // Bukkit's serialize leaves this marker to the YAML writer; here the map carries it.
        map.put("==", "PotionEffect");
        map.put("effect", type.getName());
        map.put("duration", duration);
        map.put("amplifier", amplifier);
        return map;
    }
}
