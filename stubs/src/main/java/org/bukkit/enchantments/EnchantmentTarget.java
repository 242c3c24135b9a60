// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.enchantments;

import org.bukkit.inventory.ItemStack;

public enum EnchantmentTarget {
    /** Shovels, pickaxes, axes and hoes. */
    TOOL;

    public boolean includes(ItemStack item) {
        return item.getType().name().matches(".*_(SHOVEL|PICKAXE|AXE|HOE)");
    }
}
