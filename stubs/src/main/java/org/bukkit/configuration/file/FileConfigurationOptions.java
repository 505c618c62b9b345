// Stand-in of the Bukkit API.
package org.bukkit.configuration.file;

public class FileConfigurationOptions {
    private final FileConfiguration config;

    FileConfigurationOptions(FileConfiguration config) { this.config = config; }

    /** With true, each default whose key is missing is copied into the configuration. */
    public FileConfigurationOptions copyDefaults(boolean value) {
        if (value) config.defaults.forEach((path, def) -> { if (config.get(path) == null) config.set(path, def); });
        return this;
    }
}
