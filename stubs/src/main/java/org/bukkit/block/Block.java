// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.block;

import java.util.Collection;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import standin.Server;

public class Block {
    private final String position;
    private Material type = Material.AIR;

    public Block(String position) {
        this.position = position;
    }

    public Material getType() {
        return type;
    }

    public void setType(Material type) {
        this.type = type;
    }

    /** Air and fluids drop nothing; a block that needs a pickaxe drops itself only to one. */
    public Collection<ItemStack> getDrops(ItemStack tool) {
        if (type.isAirOrFluid() || type.needsPickaxe() && !tool.getType().name().endsWith("_PICKAXE"))
            return List.of();
        return List.of(new ItemStack(type));
    }

    public boolean breakNaturally(ItemStack tool) {
        Server.print("Broke " + type + " at " + position + " with " + tool + ", drops " + getDrops(tool));
        boolean broken = type != Material.AIR;
        type = Material.AIR;
        return broken;
    }

    public boolean breakNaturally() {
        return breakNaturally(new ItemStack(Material.AIR));
    }
}
