/*
 * Holds one knife's settings, builds the item that stands for it, registers its crafting recipe
 * and animates a throw. toItem produces the item used as the recipe result, by the thrown armor
 * stand and by the drops, and lists the settings in its lore. throwKnive may consume one held
 * item. It then moves an invisible armor stand and a separate hit point forward in twenty
 * scheduled steps. The instance field found is shared by those tasks and stops the flight at the
 * first block, living entity or final step.
 */
package com.garmerex.throwingKnives;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.Vector;

public class Knife {

    Main plugin;
    Util util;
    String ID;
    String name;
    String material;
    Integer damage;
    /**
     * Number of bleed hits, one per second, each dealing bleed_damage; used only when bleed is
     * true, and damage is then not dealt.
     */
    Integer bleed_time;
    Integer bleed_damage;
    Boolean bleed;
    /**
     * Chance in 0..1 that a throw keeps the item; compared with Math.random() in throwKnive and
     * shown times 100 in the lore.
     */
    Double chance;
    List<PotionEffect> effect;
    List<String> recipe;
    Boolean recipe_enabled;
    /**
     * Set true when a throw ends, which stops that throw's remaining steps; only the constructors
     * set it false.
     */
    Boolean found;

    public Knife(Main mainPlugin, String ID, String name, String material, Integer damage, Integer bleed_time, Integer bleed_damage, Boolean bleed, Double chance,List<PotionEffect> effect, List<String> recipe, Boolean recipe_enabled) {
        this.plugin = mainPlugin;
        // Reads plugin.util at construction, so Main must create its Util before any Knife is
        // built.
        this.util = plugin.util;
        this.ID = ID;
        this.name = name;
        this.material = material;
        this.damage = damage;
        this.bleed_time = bleed_time;
        this.bleed_damage = bleed_damage;
        this.bleed = bleed;
        this.chance = chance;
        this.effect = effect;
        this.recipe = recipe;
        this.recipe_enabled = recipe_enabled;
        this.found = false;
    }

    /**
     * Copies every setting by reference, so the effect and recipe lists are shared with the
     * source, but the copy gets its own found flag set to false.
     */
    public Knife(Knife knife) {
        this.plugin = knife.plugin;
        this.util = knife.util;
        this.ID = knife.ID;
        this.name = knife.name;
        this.material = knife.material;
        this.damage = knife.damage;
        this.bleed_time = knife.bleed_time;
        this.bleed_damage = knife.bleed_damage;
        this.bleed = knife.bleed;
        this.chance = knife.chance;
        this.effect = knife.effect;
        this.recipe = knife.recipe;
        this.recipe_enabled = knife.recipe_enabled;
        this.found = false;
    }

    /**
     * Recipe entries must be exact Material constant names, because Material.valueOf throws
     * IllegalArgumentException for any other string, and registerShaped needs at least nine of
     * them.
     */
    public void register() {
        if(recipe_enabled) {
            List<ItemStack> items = new ArrayList<>();
            for(String s : recipe)
                items.add(new ItemStack(Material.valueOf(s)));
            CraftingManager.registerShaped(items,toItem());
        }
    }

    public ItemStack toItem() {
        // material must likewise be a Material constant name.
        ItemStack item = new ItemStack(Material.valueOf(material));
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(util.cc(name));
        List<String> lore = new ArrayList<>(Arrays.asList(
                util.cc("&fBleed : &e" + bleed),
                util.cc("&fBleed time : &e" + bleed_time),
                util.cc("&fBleed damage : &e" + bleed_damage),
                util.cc("&fChance of not consuming : &e" + chance * 100 + "%"),
                util.cc("&fDamage : &e" + damage),
                util.cc("&fID : &e" + ID),
                util.cc("&fEffects : ")
        ));
        for(PotionEffect potion : effect) {
            // duration is in ticks (20 per second)
            Date date = new Date((potion.getDuration() * 1000L) / 20L);
            // The millisecond duration is formatted as time since the epoch in GMT, so no zone
            // offset is added: 20 ticks gives 1000 ms, shown as 0:01, and 1200 ticks gives 1:00.
            SimpleDateFormat df = new SimpleDateFormat("m:ss");
            df.setTimeZone(TimeZone.getTimeZone("GMT"));
            String time = df.format(date);
            // Amplifiers are zero based, so amplifier 0 is passed to toRoman as 1.
            lore.add(util.cc("&9- " + potion.getType().getName() + " " + util.toRoman(potion.getAmplifier() + 1) + " (" + time + ")"));
        }
        meta.setLore(lore);
        item.setItemMeta(meta);
        return item;
    }

    public void throwKnive(Player p) {
        // Math.random() lies in [0, 1), so chance 1 never consumes the item and chance 0 always
        // does.
        Double roll = Math.random();
        if(!(roll < chance)) {
            // A one-item clone of the held stack makes removeItem take a single matching item
            // rather than the whole stack.
            ItemStack one = p.getInventory().getItemInMainHand().clone();
            one.setAmount(1);
            p.getInventory().removeItem(one);
        }
        Location playerLoc = p.getLocation();
        Vector vec = playerLoc.getDirection();
        // Each step advances the stand and the hit point 0.5 blocks along the look direction.
        vec.normalize().multiply(0.5);
        Vector left = new Vector(1, 0, 0);
        // The stand spawns at the player's location plus a (1, 0, 0) offset turned by the yaw with
        // util.rotateAroundAxisY.
        Location asStart = util.rotateAroundAxisY(left, playerLoc.getYaw()).toLocation(p.getWorld()).add(playerLoc);
        asStart.setYaw(playerLoc.getYaw());
        ArmorStand stand = (ArmorStand) p.getWorld().spawnEntity(asStart, EntityType.ARMOR_STAND);
        stand.getEquipment().setItemInMainHand(toItem());
        stand.setArms(true);
        // Without gravity the stand stays wherever each teleport puts it, and being invisible it
        // shows only the held knife.
        stand.setGravity(false);
        stand.setMarker(true);
        // The arm's second angle follows the negated pitch, so the held knife tilts with the
        // player's aim.
        stand.setRightArmPose(new EulerAngle(Math.toRadians(350), Math.toRadians(playerLoc.getPitch() * -1), Math.toRadians(90)));
        stand.setVisible(false);
        Vector right = new Vector(-0.8, 1.45, 0);
        Vector front = new Vector(0, 0, 1);
        // knifeStart is the point used for every hit test. It starts from the stand position plus
        // a rotated (-0.8, 1.45, 0) offset and the (0, 0, 1) vector turned by pitch and then yaw.
        Location knifeStart = util.rotateAroundAxisY(right, playerLoc.getYaw()).toLocation(p.getWorld()).add(asStart).add(util.rotateAroundAxisY(util.rotateAroundAxisX(front, playerLoc.getPitch()), playerLoc.getYaw()));
        // Delays are x / 2 in integer division: steps 0 and 1 run at tick 0 and steps 18 and 19 at
        // tick 9. Two steps therefore run per tick, and a flight covers at most 10 blocks in 10
        // ticks.
        for (Integer x = 0; x < 20; x++) {
            final  Integer step = x;
            new BukkitRunnable() {
                public void run() {
                    if (!found) {
                        // Location.add changes asStart and knifeStart in place, so each task
                        // continues from where the previous one left them.
                        stand.teleport(asStart.add(vec));
                        knifeStart.add(vec);
                    }
                    // The last step ends a flight that hit nothing and drops the knife item at the
                    // hit point two ticks later.
                    if (step == 19 && !found) {
                        found = true;
                        new BukkitRunnable() {
                            public void run() {
                                stand.remove();
                                knifeStart.getWorld().dropItem(knifeStart, toItem());
                            }
                        }.runTaskLater(plugin, 2L);
                    }
                    // A non-AIR block at the hit point ends the flight the same way, dropping the
                    // knife at that point.
                    if (knifeStart.getBlock().getType() != Material.AIR && !found) {
                        found = true;
                        new BukkitRunnable() {
                            public void run() {
                                stand.remove();
                                knifeStart.getWorld().dropItem(knifeStart, toItem());
                            }
                        }.runTaskLater(plugin, 2L);
                    } else if (!found) {
                        // Only the first living entity that getNearbyEntities returns within a 0.1
                        // block range is hit, skipping the thrower and armor stands. No item is
                        // dropped after an entity hit.
                        for (Entity e : knifeStart.getWorld().getNearbyEntities(knifeStart, 0.1, 0.1, 0.1)) {
                            if (!e.equals(p) && e instanceof LivingEntity && !(e instanceof ArmorStand)) {
                                LivingEntity le = (LivingEntity) e;
                                found = true;
                                stand.remove();
                                if(!effect.isEmpty()) for(PotionEffect potion : effect) le.addPotionEffect(potion);
                                if(bleed) {
                                    // Schedules bleed_time hits z * 20 ticks apart, the first at
                                    // once. For example, bleed_time 20 and bleed_damage 5 give 20
                                    // hits of 5 over 19 seconds; a hit is skipped once the target
                                    // is dead.
                                    for (Integer z = 0; z < bleed_time; z++) {
                                        Bukkit.getScheduler().scheduleSyncDelayedTask(plugin, new Runnable() {
                                            @Override
                                            public void run() {
                                                if (le.isDead()) return;
                                                le.damage(bleed_damage);
                                                le.getWorld().spigot().playEffect(le.getLocation(), Effect.TILE_BREAK, 152, 0, 0.5F, 0.5F, 0.5F, 0.0F, 16, 64);
                                            }
                                        }, z * 20);
                                    }
                                } else {
                                    // Without bleed, one hit of damage is dealt at once.
                                    le.damage(damage);
                                    le.getWorld().spigot().playEffect(le.getLocation(), Effect.TILE_BREAK, 152, 0, 0.5F, 0.5F, 0.5F, 0.0F, 16, 64);
                                }
                                break;
                            }
                        }
                    }
                }
            }.runTaskLater(plugin, x / 2);
        }
    }
}
