// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.inventory.meta;

public class Damageable extends ItemMeta {
    private int damage;

    public Damageable(int damage) {
        this.damage = damage;
    }

    public int getDamage() {
        return damage;
    }

    public void setDamage(int damage) {
        this.damage = damage;
    }
}
