/*
 * Runs the plug-in inside the Server class and judges it by what that server prints, the blocks
 * and items it leaves, and the config file on disk; a few checks call ConfigManager directly.
 * Before each test a new server loads the plug-in, and steve joins facing a stone block. run feeds
 * console lines while capturing standard output. assertBlockAfter advances ticks and reads that
 * one block.
 */
package dev.quanolin.destroyeveryblockyoulookat;

import static dev.quanolin.destroyeveryblockyoulookat.ConfigManager.ConfigEntry.*;
import static org.bukkit.Material.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Material;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import standin.Server;

/** Loads the plug-in as the stand-in server does, in a fresh data folder, and drives it with console lines. */
class DestroyLookTest {
    /**
     * Expected outputs end with these lines because Server.command prints the usage whenever the
     * executor returns false, as it does after set, reload, start, stop and help.
     */
    static final String USAGE = "/destroylook help|config|config set <entry> <value>|reload|start|stop\n";
    static final String HELP = "[DestroyLook] Commands:\n- help: shows this help text\n- config: shows configuration for the plugin\n"
            + "- reload: reloads the config.yml\n- start\n- stop\n" + USAGE;

    /**
     * JUnit gives each test a new empty folder, so config.yml starts as the bundled copy and no
     * edit carries into another test.
     */
    @TempDir
    File plugins;
    Server server;

    @BeforeEach
    void start() throws Exception {
        // The flag is static and outlives each Server, so setting it here keeps a value left by an
        // earlier test out of this one.
        DestroyEveryBlockYouLookAt.isActive = true;
        // Yaw 0 and pitch 0 face +Z, so from eye z 0.5 the stone at z 3 is 2.5 blocks ahead,
        // inside the distance of 5 in the bundled config.
        run("load", "join steve 0.5 65.5 0.5 0 0", "setblock 0 65 3 STONE");
    }

    /** The console lines' output; "load" starts a new server with the plug-in. */
    String run(String... lines) throws Exception {
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Server.print writes to System.out, so swapping it captures everything the server and
        // plug-in print.
        System.setOut(new PrintStream(out, true));
        try {
            for (String line : lines) {
                if (!line.equals("load"))
                    server.line(line);
                else
                    (server = new Server(plugins)).load(getClass().getClassLoader());
            }
        } finally {
            System.setOut(console);
        }
        // Drops INFO log lines, such as the server's Enabling message, and the tick summary, so
        // assertions see only command and plug-in output.
        return out.toString().replaceAll("\\[INFO].*\n|Now at tick.*\n", "");
    }

    Path config() {
        return plugins.toPath().resolve("DestroyEveryBlockYouLookAt/config.yml");
    }

    void edit(String from, String to) throws Exception {
        Files.writeString(config(), Files.readString(config()).replace(from, to));
    }

    void assertBlockAfter(Material type, int ticks) throws Exception {
        // Ticks add up across calls, so calls with 19 and then 1 reach the same tick as one call
        // with 20.
        run("tick " + ticks);
        assertEquals(type, server.world.getBlockAt(0, 65, 3).getType());
    }

    @Test
    void loadWritesBundledConfigThenReadsTheOneOnDisk() throws Exception {
        assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(config()));
        assertTrue(run("destroylook config").contains("block-break-delay: 20\n"));
        edit("delay: 20", "delay: 7");
        // A new server loading the plug-in reports the edited 7, so the hand edit survives a load.
        assertTrue(run("load", "destroylook config").contains("block-break-delay: 7\n"));
    }

    @Test
    void breaksTheBlockInReachOnTheDelayTick() throws Exception {
        // Alex's stone is 5.5 blocks ahead of his eyes, past the distance of 5, so it must outlast
        // steve's.
        run("join alex 10.5 65.5 0.5 0 0", "setblock 10 65 6 STONE");
        // With the bundled delay of 20, the stone still stands after 19 ticks and is air on the
        // 20th.
        assertBlockAfter(STONE, 19);
        assertBlockAfter(AIR, 1);
        assertEquals(STONE, server.world.getBlockAt(10, 65, 6).getType());
    }

    @Test
    void helpAloneAndAsSubcommand() throws Exception {
        assertEquals(HELP, run("destroylook"));
        assertEquals(HELP, run("/destroylook help"));
    }

    @Test
    void configListsEntriesWithClickToChange() throws Exception {
        // Sent as steve, so Player.render turns each chat component into JSON rather than legacy
        // text.
        String out = run("as steve destroylook config");
        assertTrue(out.contains("{\"clickEvent\":{\"action\":\"suggest_command\",\"value\":\"/destroylook config set block-break-delay \"},"
                + "\"hoverEvent\":{\"action\":\"show_text\",\"contents\":\"Click to change\"},\"text\":\"§l§dblock-break-delay: §r20\"}"));
        // Five pieces mean four occurrences of the hover text, one for each config entry.
        assertEquals(5, out.split("Click to change").length);
    }

    @Test
    void configSetSavesGoodValuesAndRefusesBadOnes() throws Exception {
        // The entry is matched ignoring case and underscore against hyphen, and the reply echoes
        // its hyphenated name.
        assertEquals("block-break-delay set to 5!\n" + USAGE, run("destroylook config set Block_Break_Delay 5"));
        for (String bad : new String[] {"0", "abc"})
            assertEquals("block-break-delay not set: invalid value: " + bad + "!\n" + USAGE, run("destroylook config set block-break-delay " + bad));
        assertEquals("nothing not set: unknown entry!\n" + USAGE, run("destroylook config set nothing 3"));
        assertTrue(Files.readString(config()).contains("block-break-delay: 5\n"));
        // The new delay of 5 applies without a reload: stone after 4 ticks, air on the 5th.
        assertBlockAfter(STONE, 4);
        assertBlockAfter(AIR, 1);
    }

    @Test
    void reloadTakesHandEdits() throws Exception {
        edit("delay: 20", "delay: 3");
        assertEquals("[DestroyLook] Config reloaded\n" + USAGE, run("destroylook reload"));
        assertBlockAfter(AIR, 3);
    }

    @Test
    void stopPausesAndStartResumes() throws Exception {
        assertEquals("[DestroyLook] Stopped the challenge!\n" + USAGE, run("destroylook stop"));
        assertEquals("[DestroyLook] The challenge hasn't started yet!\n" + USAGE, run("destroylook stop"));
        // While stopped, 30 ticks pass and the stone stays.
        assertBlockAfter(STONE, 30);
        assertEquals("[DestroyLook] Started the challenge!\n" + USAGE, run("destroylook start"));
        assertEquals("[DestroyLook] The challenge is already active!\n" + USAGE, run("destroylook start"));
        // After start the full delay of 20 counts again: stone after 19 more ticks, air on the
        // next.
        assertBlockAfter(STONE, 19);
        assertBlockAfter(AIR, 1);
    }

    @Test
    void wrongUsageShowsHelp() throws Exception {
        assertEquals("Invalid command usage!\n" + HELP, run("destroylook foo"));
        assertEquals("Invalid command usage!\n" + HELP, run("destroylook config set"));
    }

    @Test
    void tabCompletesEachArgument() throws Exception {
        // The trailing tab makes Server.command keep the empty last word, so each line asks for
        // the argument after its last space.
        assertEquals("Completions: [help, config, reload, start, stop]\nCompletions: [set]\n"
                + "Completions: [destroy-as-tool-in-hand, block-break-delay, maximum-break-distance, dont-break-workstations]\n"
                + "Completions: [[new value]]\n", run("destroylook \t", "destroylook config \t", "destroylook config set \t",
                "destroylook config set block-break-delay \t"));
    }

    @Test
    void workstationsKeptOnlyWhenSetAndFluidsPassed() throws Exception {
        // Water at z 2 lies between steve and the table; the target search passes fluids and
        // reaches the table.
        run("setblock 0 65 3 CRAFTING_TABLE", "setblock 0 65 2 WATER");
        assertBlockAfter(CRAFTING_TABLE, 20);
        run("destroylook config set dont-break-workstations false");
        assertBlockAfter(AIR, 20);
    }

    @Test
    void heldToolDecidesDropsWearsOutAndBreaks() throws Exception {
        // A wooden pickaxe has 59 durability; starting at damage 57, one break brings it to 58 and
        // the stone drops itself.
        assertEquals("Broke STONE at 0 65 3 with WOODEN_PICKAXE (damage 58), drops [STONE]\n",
                run("give steve WOODEN_PICKAXE 57", "tick 20"));
        String out = run("setblock 0 65 3 STONE", "tick 20", "setblock 0 65 3 STONE", "tick 20", "setblock 0 65 3 STONE", "tick 20");
        // The first of these breaks wears the pickaxe out, so the output opens with the item-break
        // sound and particles at steve's eyes.
        assertTrue(out.startsWith("Sound ENTITY_ITEM_BREAK at 0.50 65.50 0.50\nParticle ITEM_CRACK x10 of WOODEN_PICKAXE"));
        // With an empty hand the stone breaks as by hand (AIR) and drops nothing, since stone
        // needs a pickaxe.
        assertTrue(out.contains("Broke STONE at 0 65 3 with AIR, drops []"));
        assertEquals(2, out.split("Tip: look at blocks with the correct tool").length);
    }

    @Test
    void withoutToolSettingBlocksBreakAsByHand() throws Exception {
        assertTrue(run("destroylook config set destroy-as-tool-in-hand false", "give steve IRON_PICKAXE", "tick 20")
                .endsWith("Broke STONE at 0 65 3 with AIR, drops []\n"));
        assertEquals("IRON_PICKAXE", server.players.get("steve").getInventory().getItemInMainHand().toString());
    }

    @Test
    void configParsingAndValidation() throws Exception {
        // Case, underscores, hyphens and spaces count alike, but the whole name is needed: "delay"
        // alone is no entry.
        assertEquals(BLOCK_BREAK_DELAY, ConfigManager.ConfigEntry.fromString("Block_Break-delay"));
        assertEquals(DONT_BREAK_WORKSTATIONS, ConfigManager.ConfigEntry.fromString("dont break workstations"));
        assertNull(ConfigManager.ConfigEntry.fromString("delay"));
        assertEquals(true, ConfigManager.objectFromString("TRUE"));
        assertEquals(12, ConfigManager.objectFromString("12"));
        assertNull(ConfigManager.objectFromString("1.5"));
        assertFalse(ConfigManager.isValidValueFor(1, DESTROY_AS_TOOL_IN_HAND));
        assertFalse(ConfigManager.isValidValueFor(true, MAXIMUM_BREAK_DISTANCE));
        assertFalse(ConfigManager.isValidValueFor(0, MAXIMUM_BREAK_DISTANCE));

        edit("distance: 5", "distance: -2");
        String severe = "[SEVERE] [DestroyEveryBlockYouLookAt] -2 is an invalid value for maximum-break-distance\n";
        assertTrue(run("destroylook reload").startsWith(severe));
        // On a fresh load the bad value is logged after a summary line, and the stone survives the
        // full 20 ticks.
        assertTrue(run("load", "join steve 0.5 65.5 0.5 0 0", "setblock 0 65 3 STONE", "tick 20")
                .startsWith("[SEVERE] [DestroyEveryBlockYouLookAt] Invalid configuration values\n" + severe));
        assertEquals(STONE, server.world.getBlockAt(0, 65, 3).getType());
        edit("distance: -2", "distance:");
        // An empty YAML value loads as null and is reported as null.
        assertTrue(run("destroylook reload").startsWith(severe.replace("-2", "null")));
    }
}
