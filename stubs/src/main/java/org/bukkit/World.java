// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.block.Block;
import standin.Server;

public class World {
    private final Map<String, Block> blocks = new HashMap<>();

    public Block getBlockAt(int x, int y, int z) {
        return blocks.computeIfAbsent(x + " " + y + " " + z, Block::new);
    }

    /**
     * Prints the sound and particle instead of sending them to players.
     */
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        Server.print("Sound " + sound + " at " + location);
    }

    public <T> void spawnParticle(Particle particle, Location location, int count, double offsetX, double offsetY,
            double offsetZ, double extra, T data) {
        Server.print("Particle " + particle + " x" + count + " of " + data + " at " + location);
    }
}
