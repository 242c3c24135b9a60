package dev.quanolin.destroyeveryblockyoulookat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Level;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

// a YAML file in the plugin's data folder, with its loaded contents
public class Yml {
    private final JavaPlugin plugin;
    private final File file;
    private final YamlConfiguration yamlConfig = new YamlConfiguration();

    public Yml(JavaPlugin plugin, String fileName) {
        this.plugin = plugin;
        file = new File(plugin.getDataFolder(), fileName);
        if (file.exists())
            loadDataFromFile();
    }

    // writes the plugin's bundled resource to the data folder, so later changes work on the file on disk
    public static Yml fromResource(JavaPlugin plugin, String resourcePath, String fileName) {
        Yml yml = new Yml(plugin, fileName);
        try (InputStream resource = plugin.getResource(resourcePath)) {
            yml.file.getParentFile().mkdirs();
            Files.copy(resource, yml.file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not write " + yml.file, e);
        }
        yml.loadDataFromFile();
        return yml;
    }

    public File getFile() {
        return file;
    }

    public YamlConfiguration yamlConfig() {
        return yamlConfig;
    }

    public void saveChanges() {
        try {
            yamlConfig.save(file);
        } catch (IOException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not save " + file, e);
        }
    }

    // re-reads the file, so edits made by hand take effect
    public void loadDataFromFile() {
        try {
            yamlConfig.load(file);
        } catch (IOException | InvalidConfigurationException e) {
            plugin.getLogger().log(Level.SEVERE, "Could not load " + file, e);
        }
    }
}
