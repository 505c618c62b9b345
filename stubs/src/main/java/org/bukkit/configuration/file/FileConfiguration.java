// Stand-in of the Bukkit API.
package org.bukkit.configuration.file;

import java.io.*;
import java.util.*;

import org.bukkit.configuration.*;

public abstract class FileConfiguration extends ConfigurationSection {
    final Map<String, Object> defaults = new LinkedHashMap<>();
    private final FileConfigurationOptions options = new FileConfigurationOptions(this);

    /**
     * Only stored: get never sees it until copyDefaults(true), while Bukkit's get falls back to
     * defaults.
     */
    public void addDefault(String path, Object value) { defaults.put(path, value); }
    public FileConfigurationOptions options() { return options; }
    public abstract void save(File file) throws IOException;
}
