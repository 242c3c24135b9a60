// Stand-in for the Bukkit API of a Minecraft server.
package org.bukkit.inventory.meta;

public class ItemMeta {
}
