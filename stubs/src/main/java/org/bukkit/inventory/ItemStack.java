// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private int damage;

    public ItemStack(Material type) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /** A copy: Damageable for an item with durability. */
    public ItemMeta getItemMeta() {
        return type.getMaxDurability() > 0 ? new Damageable(damage) : new ItemMeta();
    }

    public boolean setItemMeta(ItemMeta meta) {
        if (meta instanceof Damageable damageable)
            damage = damageable.getDamage();
        return true;
    }

    @Override
    public String toString() {
        return type + (damage > 0 ? " (damage " + damage + ")" : "");
    }
}
