// Stand-in for the Bukkit API of a Minecraft server.
// Only the main hand is held.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack mainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() {
        return mainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        mainHand = item == null ? new ItemStack(Material.AIR) : item;
    }

    public void remove(ItemStack item) {
        if (mainHand == item)
            setItemInMainHand(null);
    }
}
