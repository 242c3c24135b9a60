// Stand-in for the Bukkit API of a Minecraft server.
// Top-level keys only, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration {
    private Map<String, Object> values = new LinkedHashMap<>();

    public Object get(String path) {
        return values.get(path);
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public void load(File file) throws IOException, InvalidConfigurationException {
        try {
            Map<String, Object> loaded = new Yaml().load(Files.readString(file.toPath()));
            values = loaded == null ? new LinkedHashMap<>() : loaded;
        } catch (RuntimeException e) {
            throw new InvalidConfigurationException(e);
        }
    }

    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // Does not create missing parent folders, unlike Bukkit's save.
        Files.writeString(file.toPath(), new Yaml(options).dump(values));
    }
}
