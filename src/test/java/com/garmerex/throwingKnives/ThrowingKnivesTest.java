package com.garmerex.throwingKnives;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the plug-in on the stand-in server, loaded from target/classes as a server loads a jar.
 */
class ThrowingKnivesTest {

    @TempDir
    File folder;
    File pluginFolder;
    Server server;
    Player alex;

    @BeforeEach
    void start() throws Exception {
        server = new Server(folder);
        server.loadPlugin(new File("target/classes"));
        pluginFolder = new File(folder, "plugins/ThrowingKnives");
        alex = server.join("Alex");
    }

    @Test
    void enableWritesConfigAndDataAndBuildsTheKnives() {
        assertTrue(YamlConfiguration.loadConfiguration(new File(pluginFolder, "data.yml")).getConfigurationSection("knives").isConfigurationSection("template_knife"));
        assertEquals("&8&lThrowing &a&lKnives &8&l\u00BB &7", YamlConfiguration.loadConfiguration(new File(pluginFolder, "config.yml")).getString("prefix"));
        assertNotNull(Main.getAPI().getKnife("template_knife"));
    }
}
