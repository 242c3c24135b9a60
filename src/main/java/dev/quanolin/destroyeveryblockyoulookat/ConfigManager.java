package dev.quanolin.destroyeveryblockyoulookat;

import java.util.HashMap;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.jetbrains.annotations.NotNull;

// this class will help us build, maintain, and read from the config
public class ConfigManager {
    private final Yml ymlConfig;
    HashMap<String, Object> configCache = new HashMap<>(); // config values keyed by config path

    /**
     * An invalid config is only logged, so the plugin still loads. BlockDestroyer does nothing
     * until the values become valid.
     */
    public ConfigManager(@NotNull Yml yml) {
        ymlConfig = yml;
        buildConfigCache();
        if (!isCurrentConfigValid()) {
            DestroyEveryBlockYouLookAt.getInstance().getLogger().log(Level.SEVERE, "Invalid configuration values");
            logInvalidConfigValues();
        }
    }

    /**
     * Stops at the first entry whose value has the wrong type or range.
     */
    public boolean isCurrentConfigValid() {
        for (ConfigEntry entry : ConfigEntry.values()) {
            Object entryValue = getOrCached(entry.toString());
            if (!isValidValueFor(entryValue, entry)) {
                return false;
            }
        }
        return true;
    }

    public void logInvalidConfigValues() {
        for (ConfigEntry entry : ConfigEntry.values()) {
            Object entryValue = getOrCached(entry.toString());
            if (!isValidValueFor(entryValue, entry)) {
                DestroyEveryBlockYouLookAt.getInstance().getLogger().log(Level.SEVERE,
                        entryValue + " is an invalid value for " + entry.toString());
            }
        }
    }

    // the config cache will be used to optimize config value retrieving.
    private void buildConfigCache() {
        YamlConfiguration yamlConfiguration = ymlConfig.yamlConfig();
        for (ConfigEntry entry : ConfigEntry.values()) {
            Bukkit.getLogger().log(Level.INFO, "Building config cache, got " + yamlConfiguration.get(entry.toString()) + " for " + entry.toString());
            configCache.put(entry.toString(), yamlConfiguration.get(entry.toString()));
        }
    }

    /**
     * On a cache miss the value is read from the YAML and stored, so later lookups skip the YAML.
     */
    private Object getOrCached(String configPath) {
        if (configCache.containsKey(configPath)) {
            return configCache.get(configPath);
        }

        // value not in config cache
        configCache.put(configPath, ymlConfig.yamlConfig().get(configPath));
        return ymlConfig.yamlConfig().get(configPath);
    }

    // the returned value is untyped, so callers have to check or cast it to the expected type
    public Object getOrCached(ConfigEntry entry) {
        return getOrCached(entry.toString());
    }

    // changes the value of the config.yml to the given value associated with the given config entry
    public void set(ConfigEntry entry, Object value) {
        ymlConfig.yamlConfig().set(entry.toString(), value);
        ymlConfig.saveChanges();
        // The cache is cleared and rebuilt so it holds the value just written.
        configCache.clear();
        buildConfigCache();
    }

    // must be called whenever we want to reflect recent changes in the config.yml
    public void reload() {
        // Re-reads the file from disk, so edits made by hand take effect without a restart.
        ymlConfig.loadDataFromFile();
        configCache.clear();
        buildConfigCache();

        if (!isCurrentConfigValid()) {
            logInvalidConfigValues();
        }
    }

    /*
        UTILS SECTION
     */

    public static Object objectFromString(String strValue) {
        // Booleans are matched case-insensitively. Any other text is tried as an int, and anything
        // unparseable, such as "abc", yields null.
        if (strValue.equalsIgnoreCase("true") || strValue.equalsIgnoreCase("false"))
            return Boolean.parseBoolean(strValue);

        try {
            return Integer.parseInt(strValue);
        } catch (NumberFormatException ignored) {
        }
        return null;
    }

    public static boolean isValidValueFor(Object value, ConfigEntry entry) {
        switch (entry) {
            case DESTROY_AS_TOOL_IN_HAND, DONT_BREAK_WORKSTATIONS -> {
                return value instanceof Boolean;
            }
            case BLOCK_BREAK_DELAY, MAXIMUM_BREAK_DISTANCE -> {
                // Zero and negative values are rejected. A delay of 0 would make the tick modulo
                // divide by zero.
                if (value instanceof Integer) {
                    return ((Integer) value) > 0;
                }
                return false;
            }
        }
        // This is reached only by an enum constant that the switch does not list.
        throw new IllegalArgumentException();
    }

    public enum ConfigEntry {
        DESTROY_AS_TOOL_IN_HAND("destroy-as-tool-in-hand"), // tool in hand determines the broken block's drops
        BLOCK_BREAK_DELAY("block-break-delay"),
        MAXIMUM_BREAK_DISTANCE("maximum-break-distance"),
        DONT_BREAK_WORKSTATIONS("dont-break-workstations");

        private final String configPath;

        ConfigEntry(String configPath) {
            this.configPath = configPath;
        }

        @Override
        public String toString() {
            // toString returns the YAML path, which serves as the cache key and appears in command
            // text, so config code relies on it rather than on name().
            return configPath;
        }

        // ex: from user entering "destroy-as-tool-in-hand" to return DESTROY_AS_TOOL_IN_HAND
        public static ConfigEntry fromString(String name) {
            // For example, "Block_Break Delay" becomes "blockbreakdelay". Unknown names give null.
            name = name.toLowerCase().replace("-", "").replace(" ", "").replace("_", "");
            return switch (name) {
                case "destroyastoolinhand" -> DESTROY_AS_TOOL_IN_HAND;
                case "blockbreakdelay" -> BLOCK_BREAK_DELAY;
                case "maximumbreakdistance" -> MAXIMUM_BREAK_DISTANCE;
                case "dontbreakworkstations" -> DONT_BREAK_WORKSTATIONS;
                default -> null;
            };
        }
    }
}
