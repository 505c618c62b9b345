// Stand-in of the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.*;

public class ItemMeta {
    private String displayName;
    private List<String> lore;

    public void setDisplayName(String name) { displayName = name; }
    public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
    @Override public int hashCode() { return Objects.hash(displayName, lore); }
    @Override public String toString() { return (displayName == null ? "" : " " + displayName) + (lore == null ? "" : " " + lore); }

    @Override
    public boolean equals(Object obj) {
        // Compares only name and lore, unlike Bukkit's meta, which also compares enchantments and
        // other data.
        return obj instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) obj).displayName) && Objects.equals(lore, ((ItemMeta) obj).lore);
    }

    @Override
    public ItemMeta clone() {
        ItemMeta copy = new ItemMeta();
        copy.displayName = displayName;
        copy.setLore(lore);
        return copy;
    }
}
