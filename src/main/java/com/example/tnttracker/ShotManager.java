/*
 * Adds up blocks destroyed across a chain of explosions and broadcasts the total once the chain
 * has been quiet for `COOLDOWN_TICKS` server ticks. `addDestroyedBlocks` feeds counts and restarts
 * the quiet timer. The listener added by `register` advances that timer once per server tick and
 * sends the broadcast. All state is static, so only one shot is tracked at a time.
 */
package com.example.tnttracker;

import com.example.tnttracker.config.ModConfig;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.server.MinecraftServer;

/**
 * Tracks cumulative block destruction for "shots" (sequences of rapid explosions).
 * Accumulates counts until no new explosions occur for 2 seconds, then broadcasts.
 */
public class ShotManager {
    private static int currentShotTotal = 0;
    /**
     * A value of -1 means no shot is in progress, and 0 or more counts ticks since the last
     * counted explosion.
     */
    private static int ticksSinceLastExplosion = -1;
    private static final int COOLDOWN_TICKS = 40; // 2.0s chain window

    public static void register() {
        ServerTickEvents.END_SERVER_TICK.register(ShotManager::onServerTick);
    }

    private static void onServerTick(MinecraftServer server) {
        if (ticksSinceLastExplosion < 0) {
            return;
        }

        // The timer counts up from 0. An explosion followed by 40 quiet ticks makes it reach 40 on
        // the 40th tick, which triggers the broadcast.
        ticksSinceLastExplosion++;

        if (ticksSinceLastExplosion >= COOLDOWN_TICKS) {
            // Broadcast summary
            server.method_3760().method_43514(
                    class_2561.method_43469("tnttracker.message.shot_broadcast", currentShotTotal)
                            .method_27692(class_124.field_1065),
                    false);

            // Reset
            currentShotTotal = 0;
            ticksSinceLastExplosion = -1;
        }
    }

    /**
     * Counts only add while shot summaries are enabled. Disabling the feature drops any pending
     * total at the next call, so no broadcast is sent for it.
     */
    public static void addDestroyedBlocks(int count) {
        if (!ModConfig.enableShotSummary) {
            // Immediately cleanup if feature disabled
            currentShotTotal = 0;
            ticksSinceLastExplosion = -1;
            return;
        }

        // Zero or negative counts neither add nor extend the chain window.
        if (count <= 0) {
            return;
        }
        currentShotTotal += count;
        // Every counted explosion restarts the 40-tick window, so a steady chain delays the
        // broadcast indefinitely.
        ticksSinceLastExplosion = 0;
    }

    public static boolean isShotActive() {
        return ticksSinceLastExplosion >= 0;
    }

    public static int getCurrentTotal() {
        return currentShotTotal;
    }
}
