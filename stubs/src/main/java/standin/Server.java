// Stand-in for a Minecraft server: loads plug-in jars as a server does, holds one world of blocks,
// and takes console lines (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    public final Logger logger = logger("Server");
    public final Map<String, Player> players = new LinkedHashMap<>();
    public final Map<String, PluginCommand> commands = new HashMap<>();
    public final World world = new World();
    private final CommandSender console = new CommandSender();
    /** Scheduled tasks, each with the tick it runs next and its period. */
    private final Map<Runnable, long[]> tasks = new LinkedHashMap<>();
    private final File pluginsFolder;
    private long currentTick;

    public Server(File pluginsFolder) {
        this.pluginsFolder = pluginsFolder;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"));
        for (String jar : args)
            server.load(new URLClassLoader(new URL[] {new File(jar).toURI().toURL()}, Server.class.getClassLoader()));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.isBlank())
                    server.line(line);
            } catch (RuntimeException e) {
                print("Could not run \"" + line.strip() + "\": " + e);
            }
        }
    }

    public static void print(String text) {
        System.out.println(text);
    }

    /** A logger that prints to the console. */
    public static Logger logger(String name) {
        return new Logger(name, null) {
            @Override
            public void log(LogRecord record) {
                // Prints the raw message with no timestamp and without filling in log parameters,
                // unlike a server console's formatter.
                print("[" + record.getLevel() + "] [" + name + "] " + record.getMessage());
                if (record.getThrown() != null)
                    record.getThrown().printStackTrace(System.out);
            }
        };
    }

    /** Reads plugin.yml through the loader, registers its commands, creates its main class and enables it. */
    @SuppressWarnings("unchecked")
    public void load(ClassLoader loader) throws Exception {
        Map<String, Object> description;
        try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
            description = new Yaml().load(in);
        }
        String name = (String) description.get("name");
        Map<String, Map<String, Object>> pluginCommands = (Map<String, Map<String, Object>>) description.get("commands");
        pluginCommands.forEach((command, properties) -> commands.put(command, new PluginCommand((String) properties.get("usage"))));
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                .getDeclaredConstructor().newInstance();
        plugin.init(name, new File(pluginsFolder, name));
        logger.info("Enabling " + name + " v" + description.get("version"));
        plugin.onEnable();
    }

    public void schedule(Runnable task, long delay, long period) {
        tasks.put(task, new long[] {currentTick + Math.max(1, delay), period});
    }

    /** Handles one console line; a trailing tab asks for the completions of a command line. */
    public void line(String line) {
        boolean tab = line.endsWith("\t");
        String[] words = line.strip().split(" ");
        switch (words[0]) {
            case "join" -> {
                players.put(words[1], new Player(words[1], new Location(world, Double.parseDouble(words[2]),
                        Double.parseDouble(words[3]), Double.parseDouble(words[4]), Float.parseFloat(words[5]), Float.parseFloat(words[6]))));
                print(words[1] + " joined the game");
            }
            case "setblock" -> world.getBlockAt(Integer.parseInt(words[1]), Integer.parseInt(words[2]),
                    Integer.parseInt(words[3])).setType(Material.valueOf(words[4].toUpperCase()));
            case "give" -> {
                ItemStack item = new ItemStack(Material.valueOf(words[2].toUpperCase()));
                if (words.length > 3) {
                    Damageable meta = (Damageable) item.getItemMeta();
                    meta.setDamage(Integer.parseInt(words[3]));
                    item.setItemMeta(meta);
                }
                players.get(words[1]).getInventory().setItemInMainHand(item);
            }
            case "tick" -> tick(Integer.parseInt(words[1]));
            case "as" -> command(players.get(words[1]), line.split(" ", 3)[2], tab);
            default -> command(console, line, tab);
        }
    }

    public void tick(int count) {
        for (int i = 0; i < count; i++) {
            currentTick++;
            for (Map.Entry<Runnable, long[]> task : new ArrayList<>(tasks.entrySet())) {
                if (task.getValue()[0] <= currentTick) {
                    task.getValue()[0] += task.getValue()[1];
                    task.getKey().run();
                }
            }
        }
        print("Now at tick " + currentTick);
    }

    private void command(CommandSender sender, String commandLine, boolean tab) {
        String[] words = commandLine.replaceFirst("^/", "").replace("\t", "").split(" ", tab ? -1 : 0);
        String label = words[0];
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command. Type \"/help\" for help.");
        } else if (tab) {
            // Without a TabCompleter this gives no completions, where Bukkit would offer matching
            // online player names.
            List<String> completions = command.getExecutor() instanceof TabCompleter completer
                    ? completer.onTabComplete(sender, command, label, args) : List.of();
            print("Completions: " + completions);
        } else {
            try {
                if (!command.getExecutor().onCommand(sender, command, label, args))
                    for (String usage : command.getUsage().replace("<command>", label).split("\n"))
                        sender.sendMessage(usage);
            } catch (RuntimeException e) {
                sender.sendMessage(ChatColor.RED + "An internal error occurred while attempting to perform this command");
                logger.log(Level.SEVERE, "Unhandled exception executing '" + commandLine.strip() + "'", e);
            }
        }
    }
}
