// Stand-in of the Bukkit API: YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.charset.*;
import java.nio.file.*;
import java.util.*;

import org.bukkit.configuration.*;
import org.bukkit.potion.*;
import org.yaml.snakeyaml.*;

public class YamlConfiguration extends FileConfiguration {

    /** A missing file gives an empty configuration. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            // Malformed YAML throws out of here, as SnakeYAML's exception is unchecked; Bukkit
            // logs it and returns an empty configuration.
            Object root = file.exists() ? new Yaml().load(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)) : null;
            if (root instanceof Map) fill(config, (Map<?, ?>) root);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        Files.write(file.toPath(), new Yaml(options).dump(toYaml(this)).getBytes(StandardCharsets.UTF_8));
    }

    private static ConfigurationSection fill(ConfigurationSection section, Map<?, ?> map) {
        map.forEach((key, value) -> section.set(String.valueOf(key), fromYaml(value)));
        return section;
    }

    @SuppressWarnings("unchecked")
    private static Object fromYaml(Object value) {
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(fromYaml(item));
            return list;
        }
        if (!(value instanceof Map)) return value;
        // Only PotionEffect maps become objects; any other '==' map stays a section, where Bukkit
        // deserializes every registered type.
        if ("PotionEffect".equals(((Map<?, ?>) value).get("=="))) return new PotionEffect((Map<String, Object>) value);
        return fill(new ConfigurationSection(), (Map<?, ?>) value);
    }

    private static Object toYaml(Object value) {
        if (value instanceof PotionEffect) return ((PotionEffect) value).serialize();
        if (value instanceof List) {
            List<Object> list = new ArrayList<>();
            for (Object item : (List<?>) value) list.add(toYaml(item));
            return list;
        }
        if (!(value instanceof ConfigurationSection)) return value;
        Map<String, Object> map = new LinkedHashMap<>();
        for (String key : ((ConfigurationSection) value).getKeys(false)) map.put(key, toYaml(((ConfigurationSection) value).get(key)));
        return map;
    }
}
