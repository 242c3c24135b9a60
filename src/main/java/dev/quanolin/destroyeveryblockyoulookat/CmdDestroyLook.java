/*
 * Handles the destroylook command and its tab completion. onCommand routes on the first argument,
 * exactly and case-sensitively, to the sub-handlers. start and stop flip the static
 * DestroyEveryBlockYouLookAt.isActive flag, which the block-breaking task checks each tick. reload
 * and config both reach the plugin's single ConfigManager. config either lists each entry or
 * parses, validates and writes one value. onCommand returns false on every path.
 */
package dev.quanolin.destroyeveryblockyoulookat;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;
import net.md_5.bungee.api.chat.hover.content.Text;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabExecutor;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class CmdDestroyLook implements TabExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // A bare /destroylook prints the help text.
        if (args.length == 0) {
            cmdHelp(sender, command, label, args);
            return false;
        }
        // Matching is exact, so "Start" or "HELP" falls to the default branch.
        switch (args[0]) {
            case "config" -> {
                return cmdConfig(sender, command, label, args);
            }
            case "help" -> {
                return cmdHelp(sender, command, label, args);
            }
            case "reload" -> {
                return cmdReload(sender, command, label, args);
            }
            case "start" -> {
                return cmdStart(sender, command, label, args);
            }
            case "stop" -> {
                return cmdStop(sender, command, label, args);
            }
            default -> {
                // Unknown subcommands get a warning followed by the same help text.
                sender.sendMessage(ChatColor.YELLOW + "Invalid command usage!");
                cmdHelp(sender, command, label, args);
            }
        }
        return false;
    }

    public boolean cmdHelp(CommandSender sender, Command command, String label, String[] args) {
        sender.sendMessage("[DestroyLook] Commands:");
        sender.sendMessage("- help: shows this help text");
        sender.sendMessage("- config: shows configuration for the plugin");
        sender.sendMessage("- reload: reloads the config.yml");
        sender.sendMessage("- start");
        sender.sendMessage("- stop");
        return false;
    }

    public boolean cmdReload(CommandSender sender, Command command, String label, String[] args) {
        // Re-reads the file and rebuilds the cache, logging bad values to the console; the sender
        // is told it reloaded even when values are invalid.
        DestroyEveryBlockYouLookAt.getInstance().getConfigManager().reload();
        sender.sendMessage("[DestroyLook] Config reloaded");
        return false;
    }

    public boolean cmdStart(CommandSender sender, Command command, String label, String[] args) {
        // isActive is static and shared with BlockDestroyer, so the change takes effect on the
        // next tick.
        if (DestroyEveryBlockYouLookAt.isActive)
            sender.sendMessage("[DestroyLook] The challenge is already active!");
        else {
            sender.sendMessage("[DestroyLook] Started the challenge!");
            DestroyEveryBlockYouLookAt.isActive = true;
        }
        return false;
    }

    public boolean cmdStop(CommandSender sender, Command command, String label, String[] args) {
        if (DestroyEveryBlockYouLookAt.isActive) {
            sender.sendMessage("[DestroyLook] Stopped the challenge!");
            DestroyEveryBlockYouLookAt.isActive = false;
        } else
            sender.sendMessage("[DestroyLook] The challenge hasn't started yet!");
        return false;
    }

    /**
     * Called only when args[0] is "config", so args.length counts that word too.
     */
    public boolean cmdConfig(CommandSender sender, Command command, String label, String[] args) {
        ConfigManager configManager = DestroyEveryBlockYouLookAt.getInstance().getConfigManager();

        // list all config entries
        if (args.length == 1) {
            List<TextComponent> configComponents = new ArrayList<>();

            sender.sendMessage(ChatColor.BOLD + "Config:\n");

            for (ConfigManager.ConfigEntry entry : ConfigManager.ConfigEntry.values()) {
                // Shows the cached value, which prints as "null" if the key is absent from the
                // file.
                TextComponent component = new TextComponent("" + ChatColor.BOLD + ChatColor.LIGHT_PURPLE + entry.toString() + ": "
                        + ChatColor.RESET + configManager.getOrCached(entry));

                component.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new Text("Click to change")));
                // Clicking fills the chat box with, for example, "/destroylook config set
                // block-break-delay ", because an entry's toString() is its config path.
                component.setClickEvent(new ClickEvent(ClickEvent.Action.SUGGEST_COMMAND, "/destroylook config set " + entry.toString() + " "));
                configComponents.add(component);
            }

            for (TextComponent component : configComponents)
                sender.spigot().sendMessage(component);

        } else if (args.length == 4) {
            // With four arguments but a second word other than "set", no message is sent.
            if (args[0].equals("config") && args[1].equals("set")) {
                String configName = args[2];
                String newStrValue = args[3];
                // fromString lowercases the name and strips hyphens, underscores and spaces, so
                // "BLOCK_BREAK_DELAY" and "block-break-delay" both resolve.
                ConfigManager.ConfigEntry targetEntry = ConfigManager.ConfigEntry.fromString(configName);

                if (targetEntry == null) {
                    sender.sendMessage("" + ChatColor.RED + configName + " not set: unknown entry!");
                } else if (ConfigManager.isValidValueFor(ConfigManager.objectFromString(newStrValue), targetEntry)) {
                    // set writes to the YAML, saves it and rebuilds the whole cache.
                    configManager.set(targetEntry, ConfigManager.objectFromString(newStrValue));
                    // Echoes the raw text typed, such as "TRUE", not the parsed value.
                    sender.sendMessage("" + ChatColor.GREEN + targetEntry.toString() + " set to " + newStrValue + "!");
                } else {
                    sender.sendMessage("" + ChatColor.RED + targetEntry.toString() + " not set: invalid value: " + newStrValue + "!");
                }
            }
        } else {
            // Two or three arguments, such as "config set", land here.
            sender.sendMessage(ChatColor.YELLOW + "Invalid command usage!");
            cmdHelp(sender, command, label, args);
        }
        return false;
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Candidates are not filtered by the text typed so far; all options for the current
        // argument position are returned.
        ArrayList<String> suggestions = new ArrayList<>();
        if (args.length == 1) {
            suggestions.add("help");
            suggestions.add("config");
            suggestions.add("reload");
            suggestions.add("start");
            suggestions.add("stop");
        }

        if (args.length == 2) {
            if (args[0].equals("config")) {
                suggestions.add("set");
            }
        }

        // Entry names are offered as config paths, which fromString accepts.
        if (args.length == 3) {
            if (args[0].equals("config") && args[1].equals("set")) {
                for (ConfigManager.ConfigEntry entry : ConfigManager.ConfigEntry.values()) {
                    suggestions.add(entry.toString());
                }
            }
        }

        if (args.length == 4) {
            if (args[0].equals("config") && args[1].equals("set")) {
                // Placeholder text only; no real values are suggested.
                suggestions.add("[new value]");
            }
        }

        return suggestions;
    }
}
