/*
 * Enables the plugin: it stores the shared instance, builds the ConfigManager from config.yml,
 * registers the destroylook executor and runs BlockDestroyer with no delay and a one-tick period.
 * isActive starts true, so breaking begins at load.
 */
package dev.quanolin.destroyeveryblockyoulookat;

import org.bukkit.plugin.java.JavaPlugin;

public final class DestroyEveryBlockYouLookAt extends JavaPlugin {
    private static DestroyEveryBlockYouLookAt instance;
    private static ConfigManager configManager;

    public static boolean isActive = true;

    @Override
    public void onEnable() {
        // Must come before initConfig, because ConfigManager's constructor logs through
        // getInstance().
        instance = this;
        initConfig();

        getCommand("destroylook").setExecutor(new CmdDestroyLook());

        new BlockDestroyer().runTaskTimer(this, 0, 1);
    }

    public void initConfig() {
        Yml configYml = new Yml(this, "config.yml");
        if (!configYml.getFile().exists()) {
            configYml = Yml.fromResource(this, "config.yml", "config.yml");
        }

        configManager = new ConfigManager(configYml);
    }

    public static DestroyEveryBlockYouLookAt getInstance() {
        return instance;
    }

    public ConfigManager getConfigManager() {
        return configManager;
    }
}
