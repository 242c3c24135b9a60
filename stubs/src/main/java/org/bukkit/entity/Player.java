// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.entity;

import java.util.UUID;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;
import org.bukkit.FluidCollisionMode;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.util.Vector;
import standin.Server;

public class Player extends CommandSender {
    private final String name;
    private final UUID uniqueId = UUID.randomUUID();
    private final Location eyes;
    private final PlayerInventory inventory = new PlayerInventory();

    public Player(String name, Location eyes) {
        this.name = name;
        this.eyes = eyes;
    }

    @Override
    public void sendMessage(String message) {
        Server.print("[to " + name + "] " + message);
    }

    /** A player gets chat components as JSON, as a server sends them to a client. */
    @Override
    protected String render(BaseComponent component) {
        return ComponentSerializer.toString(component);
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public World getWorld() {
        return eyes.getWorld();
    }

    public Location getLocation() {
        return eyes.clone();
    }

    /** Walks from the eyes along the facing direction; the first block that is not air or a fluid. */
    public Block getTargetBlockExact(int maxDistance, FluidCollisionMode fluidCollisionMode) {
        Vector step = eyes.getDirection().multiply(0.05);
        Location point = getLocation();
        for (int i = 0; i <= maxDistance * 20; i++, point.add(step)) {
            Block block = point.getBlock();
            if (!block.getType().isAirOrFluid())
                return block;
        }
        return null;
    }
}
