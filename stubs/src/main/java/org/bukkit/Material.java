// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit;

public enum Material {
    AIR, WATER, LAVA, DIRT, OAK_PLANKS, STONE(true), COBBLESTONE(true),
    CRAFTING_TABLE, LOOM, LECTERN, SMITHING_TABLE, ANVIL(true), ENCHANTING_TABLE(true),
    FURNACE(true), BLAST_FURNACE(true), SMOKER(true),
    WOODEN_PICKAXE(59), STONE_PICKAXE(131), IRON_PICKAXE(250), WOODEN_SHOVEL(59), IRON_AXE(250),
    WOODEN_HOE(59), IRON_SWORD(250);

    private short maxDurability;
    private boolean needsPickaxe;

    Material() {
    }

    Material(int maxDurability) {
        this.maxDurability = (short) maxDurability;
    }

    Material(boolean needsPickaxe) {
        this.needsPickaxe = needsPickaxe;
    }

    public short getMaxDurability() {
        return maxDurability;
    }

    /** Whether the block drops itself only when broken with a pickaxe. */
    public boolean needsPickaxe() {
        return needsPickaxe;
    }

    public boolean isAirOrFluid() {
        return this == AIR || this == WATER || this == LAVA;
    }
}
