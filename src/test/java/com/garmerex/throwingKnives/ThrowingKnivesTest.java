/*
 * Drives the plug-in end to end through the console Server in org.bukkit: each test gets a fresh
 * temporary folder, a server that loads target/classes through its plugin.yml and enables it, and
 * one joined player. Tests feed console lines to server.run, which after each line runs scheduled
 * tasks until none are left, so a throw's whole flight and its hits finish before the next line.
 * Assertions count matching lines in server.output, so they rest on exact printed text and on how
 * often it appears. Knives change mid-test by rewriting files under pluginFolder and running tk
 * reload.
 */
package com.garmerex.throwingKnives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server, loaded from target/classes as a server loads a jar, through console lines.
 */
class ThrowingKnivesTest {

    /**
     * JUnit makes a new directory for each test, so files written by one test never reach another.
     */
    @TempDir
    File folder;
    /**
     * Server.loadPlugin sets the data folder to plugins/<name from plugin.yml>, so this path must
     * match that name.
     */
    File pluginFolder;
    Server server;
    Player alex;

    @BeforeEach
    void start() throws Exception {
        // The constructor sets Bukkit.server, so the plug-in's static Bukkit calls reach this
        // test's server; it must come before loadPlugin.
        server = new Server(folder);
        // loadPlugin reads plugin.yml from the compiled classes and calls onEnable, which writes
        // the files the tests read, so classes and resources must be built first.
        server.loadPlugin(new File("target/classes"));
        pluginFolder = new File(folder, "plugins/ThrowingKnives");
        // The player joins at 0 64 0 with yaw 0 and pitch 0, so it faces +z, and is not op, so its
        // hasPermission gives false.
        alex = server.join("Alex");
    }

    /**
     * Counts lines by substring, not occurrences: " takes " matches every damage line, and a text
     * twice on one line counts once.
     */
    long count(String text) {
        return server.output.stream().filter(line -> line.contains(text)).count();
    }

    void write(File file, String text) throws IOException {
        // The import test writes into plugins/ThrowingKnifes, which does not exist yet.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Replaces data.yml by one used-up knife with plain damage 3 and reloads. */
    void handKnife() throws IOException {
        // The reload test expects the effect listed as BLINDNESS II (0:02): amplifier 1 shows as
        // II, and 40 ticks are two seconds at 20 ticks a second.
        write(new File(pluginFolder, "data.yml"), "knives:\n  hand_knife:\n    name: '&4Hand Knife'\n    material: STICK\n    damage: 3\n"
                + "    chance_remain: 0\n    potion_effect:\n    - {'==': PotionEffect, effect: BLINDNESS, duration: 40, amplifier: 1}\n");
        // The console sender has every permission, so the reload needs no op.
        server.run("tk reload");
    }

    @Test
    void enableWritesConfigAndDataAndBuildsTheKnives() {
        // No command has run yet, so these files and the knife come from onEnable alone.
        assertTrue(YamlConfiguration.loadConfiguration(new File(pluginFolder, "data.yml")).getConfigurationSection("knives").isConfigurationSection("template_knife"));
        // The prefix is stored with raw & codes; messages carry it with § codes, as the
        // error-answer test expects.
        assertEquals("&8&lThrowing &a&lKnives &8&l\u00BB &7", YamlConfiguration.loadConfiguration(new File(pluginFolder, "config.yml")).getString("prefix"));
        assertNotNull(Main.getAPI().getKnife("template_knife"));
    }

    @Test
    void giveAndItsErrorAnswers() {
        server.run("tk");
        server.run("tk fly");
        // "as" makes the player the sender; not being op, it gets the No permission answer through
        // its own sendMessage, printed after "Alex <- ".
        server.run("as Alex tk give Alex template_knife");
        server.run("tk give Alex");
        server.run("tk give Steve template_knife");
        server.run("tk give Alex spoon");
        server.run("tk give Alex template_knife");
        server.run("inv Alex");
        assertEquals(1, count("Subcommand needed, subcommands : Give, Reload, Import"));
        assertEquals(1, count("Unknown subcommand, subcommands : Give, Reload, Import"));
        assertEquals(1, count("Alex <- \u00A78\u00A7lThrowing \u00A7a\u00A7lKnives \u00A78\u00A7l\u00BB \u00A77No permission!"));
        assertEquals(1, count("Wrong syntax, syntax : /tk give [Player] [ID]"));
        assertEquals(1, count("Unknown player Steve."));
        assertEquals(1, count("Unknown knife spoon."));
        assertEquals(1, count("1 DIAMOND_SWORD \u00A7e\u00A7lDragon Dagger [\u00A7fBleed : \u00A7etrue"));
        assertEquals(1, count("\u00A79- BLINDNESS I (0:01)]"));
    }

    @Test
    void reloadRereadsPrefixAndKnives() throws IOException {
        write(new File(pluginFolder, "config.yml"), "prefix: '&cTK '\n");
        // handKnife reloads after config.yml is rewritten too, so the one reload message already
        // carries the new prefix.
        handKnife();
        server.run("tk give Alex template_knife");
        server.run("tk give Alex hand_knife");
        server.run("inv Alex");
        assertEquals(1, count("\u00A7cTK Reloaded Throwing Knives."));
        // The template knife is gone because data.yml now holds only hand_knife.
        assertEquals(1, count("Unknown knife template_knife."));
        assertEquals(1, count("1 STICK \u00A74Hand Knife"));
        assertEquals(1, count("BLINDNESS II (0:02)"));
    }

    @Test
    void importCopiesTheOldKnivesOrSaysNotFound() throws IOException {
        // Runs before the old folder exists, so it must answer not found.
        server.run("tk import");
        // The old file uses other keys (Knifes, Name, Material, Potion_effect) and names the
        // effect only; the assertions expect it as POISON I (0:01).
        write(new File(folder, "plugins/ThrowingKnifes/config.yml"), "Knifes:\n  old_knife:\n    Name: '&7Old Knife'\n    Material: STICK\n    Potion_effect: [POISON]\n");
        server.run("tk import");
        server.run("tk reload");
        server.run("tk give Alex old_knife");
        server.run("inv Alex");
        assertEquals(1, count("Throwing Knifes data not found!"));
        assertEquals(1, count("\u00A77Old Knife"));
        assertEquals(1, count("POISON I (0:01)"));
    }

    @Test
    void apiGivesAndFindsKnives() {
        // The API call goes round the command and its permission check.
        Main.getAPI().giveKnife(alex, "template_knife");
        server.run("inv Alex");
        assertEquals(1, count("Dragon Dagger"));
        assertNull(Main.getAPI().getKnife("spoon"));
    }

    @Test
    void thrownKnifeHitsWithEffectsThenBleedsUntilDeath() {
        server.run("tk give Alex template_knife");
        // spawn reads the numbers after its own word as x y z; the first spawned entity is named
        // ZOMBIE#1.
        server.run("spawn 0 64 5");
        // A right click in air with the main-hand item, which EventListener turns into a throw.
        server.run("throw Alex");
        server.run("inv Alex");
        assertEquals(1, count("ZOMBIE#1 gets BLINDNESS"));
        // Four hits of 5.0 take the entity's 20 health to 0.0, after which it removes itself, so
        // one "health 0.0" line marks the end.
        assertEquals(4, count("ZOMBIE#1 takes 5.0 damage"));
        assertEquals(1, count("health 0.0"));
        assertEquals(1, count("1 DIAMOND_SWORD"));
    }

    @Test
    void eachThrowFliesOnItsOwnWhereThePlayerLooks() {
        server.run("tk give Alex template_knife");
        server.run("spawn 0 64 5");
        // ZOMBIE#2 stands 5 blocks along -x, off the first knife's +z path.
        server.run("spawn -5 64 0");
        server.run("throw Alex");
        // tp skips the player name and reads x y z yaw pitch; yaw 90 makes getDirection (-1, 0,
        // 0), toward ZOMBIE#2.
        server.run("tp Alex 0 64 0 90 0");
        server.run("throw Alex");
        // Each target's last line is health 0.0, so each knife hit only the target in front of it
        // at its own throw.
        assertEquals(1, count("ZOMBIE#1 takes 5.0 damage, health 0.0"));
        assertEquals(1, count("ZOMBIE#2 takes 5.0 damage, health 0.0"));
    }

    @Test
    void knifeDropsWhereItMeetsTheGround() {
        server.run("tk give Alex template_knife");
        // Yaw 90 and pitch 45 give the direction (-0.71, -0.71, 0), so the knife flies down along
        // -x into the ground, stone below y 64.
        server.run("tp Alex 0 64 0 90 45");
        server.run("throw Alex");
        assertEquals(1, count("Dropped 1 DIAMOND_SWORD"));
        // Printed to two decimals, the drop point pins the flight path; any change to how the
        // knife moves shifts it.
        assertEquals(1, count("at -1.77 63.68 0.20"));
    }

    @Test
    void eachUsedUpKnifeOfAStackDealsItsDamageOnceAndNoItemThrowsNothing() throws IOException {
        handKnife();
        ItemStack stack = Main.getAPI().getKnife("hand_knife").toItem();
        // One stack of two, so the first throw leaves one knife in hand for the second.
        stack.setAmount(2);
        alex.getInventory().addItem(stack);
        server.run("spawn 0 64 5");
        // The first two throws take the zombie from 20 to 17 to 14; the third finds an empty hand.
        server.run("throw Alex");
        server.run("throw Alex");
        server.run("throw Alex");
        server.run("inv Alex");
        assertEquals(2, count(" takes "));
        assertEquals(1, count("ZOMBIE#1 takes 3.0 damage, health 14.0"));
        // With chance_remain 0, used knives neither return to the inventory nor drop.
        assertEquals(0, count("STICK"));
        assertEquals(0, count("Dropped"));
    }

    @Test
    void templateRecipeCraftsTheKnifeUntilAReloadChangesIt() throws IOException {
        // The nine cells after the player name go top row first, AIR for empty: IRON_INGOT top
        // right, FEATHER IRON_INGOT FEATHER in the middle, STICK bottom left.
        server.run("craft Alex AIR AIR IRON_INGOT FEATHER IRON_INGOT FEATHER STICK AIR AIR");
        File data = new File(pluginFolder, "data.yml");
        // Every STICK in data.yml becomes FEATHER, so after the reload the bottom-left cell takes
        // a feather.
        write(data, new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8).replace("STICK", "FEATHER"));
        server.run("tk reload");
        server.run("craft Alex AIR AIR IRON_INGOT FEATHER IRON_INGOT FEATHER FEATHER AIR AIR");
        assertEquals(2, count("Alex crafted 1 DIAMOND_SWORD \u00A7e\u00A7lDragon Dagger"));
        assertEquals(0, count("Craft cancelled"));
    }

    @Test
    void wrongGridOrRenamedIngredientCraftsNothing() {
        // A STICK in the bottom-right cell, empty in the template grid, breaks the shape.
        server.run("craft Alex AIR AIR IRON_INGOT FEATHER IRON_INGOT FEATHER STICK AIR STICK");
        ItemStack renamed = new ItemStack(Material.IRON_INGOT);
        ItemMeta meta = renamed.getItemMeta();
        meta.setDisplayName("Gold");
        renamed.setItemMeta(meta);
        // The template shape with a renamed iron ingot, which a console line cannot make, so only
        // the name can stop the craft.
        server.craft(alex, null, null, renamed, new ItemStack(Material.FEATHER), new ItemStack(Material.IRON_INGOT), new ItemStack(Material.FEATHER), new ItemStack(Material.STICK), null, null);
        assertEquals(2, count("Nothing crafted"));
    }
}
