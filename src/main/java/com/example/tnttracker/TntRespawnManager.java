/*
 * Puts blocks back at stored positions once a per-world due time has passed. `schedule` records
 * the position and target world time under the world's key. `tick` is run for each world and
 * places the block only when the time has passed and the position's chunk is loaded. Entries that
 * are not yet due, or whose chunk is unloaded, are kept for later ticks.
 */
package com.example.tnttracker;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2806;
import net.minecraft.class_5321;

public class TntRespawnManager {

    /**
     * Positions are grouped by world key and then position, so scheduling the same spot again
     * replaces its due time instead of adding a duplicate.
     */
    private static final Map<class_5321<class_1937>, Map<class_2338, Long>> scheduledRespawns = new HashMap<>();

    /**
     * The position is stored in immutable form so a caller's mutable position cannot change the
     * map key later. Negative cooldowns are clamped to zero.
     */
    public static void schedule(class_2338 pos, class_1937 world, int cooldownTicks) {
        scheduledRespawns.computeIfAbsent(world.method_27983(), ignored -> new HashMap<>())
                .put(pos.method_10062(), world.method_8510() + Math.max(0, cooldownTicks));
    }

    public static void tick(class_1937 world) {
        Map<class_2338, Long> worldRespawns = scheduledRespawns.get(world.method_27983());
        if (worldRespawns == null || worldRespawns.isEmpty()) {
            return;
        }

        Iterator<Map.Entry<class_2338, Long>> iterator = worldRespawns.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<class_2338, Long> entry = iterator.next();
            if (world.method_8510() < entry.getValue() || !isChunkLoaded(world, entry.getKey())) {
                continue;
            }

            // This places the default state of `class_2246.field_10375` with flag 3, which updates
            // neighbours and clients, then drops the entry.
            world.method_8652(entry.getKey(), class_2246.field_10375.method_9564(), 3);
            iterator.remove();
        }

        // A world's inner map is removed once it is empty, so idle worlds return early on the null
        // check.
        if (worldRespawns.isEmpty()) {
            scheduledRespawns.remove(world.method_27983());
        }
    }

    private static boolean isChunkLoaded(class_1937 world, class_2338 pos) {
        // Block coordinates become chunk coordinates by an arithmetic shift: x = 37 gives chunk 2
        // and x = -1 gives chunk -1. The final `false` stops the lookup from loading the chunk, so
        // an unloaded chunk returns null.
        return world.method_8402(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, false) != null;
    }
}
