// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    /**
     * Null until set, unlike Bukkit's owning-plugin default.
     */
    private CommandExecutor executor;

    public PluginCommand(String usage) {
        this.usage = usage;
    }

    public String getUsage() {
        return usage;
    }

    public CommandExecutor getExecutor() {
        return executor;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }
}
