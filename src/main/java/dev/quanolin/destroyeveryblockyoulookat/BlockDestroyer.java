package dev.quanolin.destroyeveryblockyoulookat;

import java.util.ArrayList;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.FluidCollisionMode;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.enchantments.EnchantmentTarget;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.Damageable;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Scheduled to run every tick; each online player's targeted block is broken once every
 * block-break-delay ticks.
 */
public class BlockDestroyer extends BukkitRunnable {
    private long elapsedTicks = 0L; // we need to keep track of how many ticks have elapsed in order to properly calculate delay

    // for limiting how many times the player needs to be told about using an appropriate tool
    private final static ArrayList<UUID> messagedPlayerUUIDs = new ArrayList<>();

    public void run() {
        ConfigManager configManager = DestroyEveryBlockYouLookAt.getInstance().getConfigManager();
        // return early if the challenge isn't active or if the config isn't valid
        if (!DestroyEveryBlockYouLookAt.isActive || !configManager.isCurrentConfigValid())
            return;

        // The counter only advances while the challenge is active and the config is valid, so
        // paused time does not count toward the delay.
        elapsedTicks += 1L;

        // isCurrentConfigValid above guarantees a positive delay, so the modulo below never
        // divides by zero. With a delay of 20, blocks break on ticks 20, 40, 60 and so on.
        int breakDelay = (int) configManager.getOrCached(ConfigManager.ConfigEntry.BLOCK_BREAK_DELAY);
        int maxDistance = (int) configManager.getOrCached(ConfigManager.ConfigEntry.MAXIMUM_BREAK_DISTANCE);

        // return early if there is still delay
        if (elapsedTicks % breakDelay != 0L)
            return;

        for (Player player : Bukkit.getOnlinePlayers()) {
            // Fluids are ignored, so the ray passes through water and lava to the solid block
            // behind. The result is null when no block lies within maxDistance.
            Block target = player.getTargetBlockExact(maxDistance, FluidCollisionMode.NEVER);

            if (target == null)
                continue;

            breakBlockForWithSideEffects(target, player, configManager);
        }
    }

    /**
     * Breaks one block for the player unless it is an excluded workstation. With
     * destroy-as-tool-in-hand set, the held item decides the drops and a tool loses one durability
     * point per block.
     */
    void breakBlockForWithSideEffects(Block block, Player player, ConfigManager configManager) {
        ItemStack inMainHand = player.getInventory().getItemInMainHand();

        if ((boolean) configManager.getOrCached(ConfigManager.ConfigEntry.DONT_BREAK_WORKSTATIONS)) {
            if (block.getType() == Material.CRAFTING_TABLE || block.getType() == Material.ANVIL
                || block.getType() == Material.ENCHANTING_TABLE || block.getType() == Material.SMITHING_TABLE
                || block.getType() == Material.LECTERN || block.getType() == Material.FURNACE
                || block.getType() == Material.BLAST_FURNACE || block.getType() == Material.SMOKER
                || block.getType() == Material.LOOM) {
                // cancel if the look-at block is a workstation and the config entry to exclude them is true
                return;
            }
        }

        if ((boolean) configManager.getOrCached(ConfigManager.ConfigEntry.DESTROY_AS_TOOL_IN_HAND)) {
            // The list is static and never cleared, so each player gets this tip at most once
            // while the server runs.
            if (block.getDrops(inMainHand).size() == 0 && !messagedPlayerUUIDs.contains(player.getUniqueId())) {
                player.sendMessage("Tip: look at blocks with the correct tool (if any) to get drops from them");
                messagedPlayerUUIDs.add(player.getUniqueId());
            }

            if (EnchantmentTarget.TOOL.includes(inMainHand)) {
                Damageable meta = (Damageable) inMainHand.getItemMeta();
                meta.setDamage(meta.getDamage() + 1);

                // Once damage reaches the material's maximum durability, the tool breaks with a
                // sound and particles and leaves the inventory.
                if (meta.getDamage() >= inMainHand.getType().getMaxDurability()) { // tool is broken
                    player.getWorld().playSound(player.getLocation(), Sound.ENTITY_ITEM_BREAK, 1F, 1F);

                    player.getWorld().spawnParticle(Particle.ITEM_CRACK, player.getLocation().add(player.getLocation().getDirection()),
                            10, 0.3, 0.5, 0.3, 0.00, inMainHand);

                    player.getInventory().remove(inMainHand);
                }
                inMainHand.setItemMeta(meta);
            }

            // The main hand is read again here because the tool may just have been removed.
            block.breakNaturally(player.getInventory().getItemInMainHand());
        } else {
            // Without the tool setting, blocks drop whatever a toolless natural break gives.
            block.breakNaturally();
        }
    }
}
