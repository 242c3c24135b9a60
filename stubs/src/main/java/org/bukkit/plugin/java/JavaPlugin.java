// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.InputStream;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import standin.Server;

public abstract class JavaPlugin {
    private File dataFolder;
    private Logger logger;

    /** Called by the server that loads the plug-in, before onEnable. */
    public final void init(String name, File dataFolder) {
        this.dataFolder = dataFolder;
        logger = Server.logger(name);
    }

    public void onEnable() {
    }

    public File getDataFolder() {
        return dataFolder;
    }

    public Logger getLogger() {
        return logger;
    }

    /** A resource bundled with the plug-in, or null. */
    public InputStream getResource(String name) {
        return getClass().getClassLoader().getResourceAsStream(name);
    }

    public PluginCommand getCommand(String name) {
        return Bukkit.getServer().commands.get(name);
    }
}
