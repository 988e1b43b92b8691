/*
 * Fires the block bound to a remote trigger on behalf of a server player. trigger runs a chain of
 * guards and returns false at the first failure: dimension match, position and permission checks,
 * chunk presence, then a non-empty block state. Two specific block types are tripped by spawning
 * an arrow at them, which ServerTaskScheduler removes a tick later. Every other block gets a
 * simulated use through the player's interaction manager, aimed at pos.
 */
package com.example.tnttracker.item;

import com.example.tnttracker.ServerTaskScheduler;

import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1299;
import net.minecraft.class_1667;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2806;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

public final class RemoteTriggerActions {

    private RemoteTriggerActions() {
    }

    /**
     * Returns true only when the bound block was tripped or used. A null dimensionId skips the
     * dimension check entirely.
     */
    public static boolean trigger(class_3222 player, class_1268 hand, class_2338 pos, String dimensionId) {
        class_1937 world = player.method_37908();
        if (dimensionId != null) {
            // The id is built by the same call chain that saveBoundPos stores, so a binding made
            // in one dimension is refused in any other.
            String current = world.method_27983().method_29177().toString();
            if (!dimensionId.equals(current)) {
                return false;
            }
        }
        if (!class_1937.method_25953(pos) || !world.method_24794(pos) || !world.method_8505(player, pos)) {
            return false;
        }
        // x >> 4 and z >> 4 turn block coordinates into chunk coordinates (x = 37 gives 2, x = -1
        // gives -1); a null lookup ends the trigger with false.
        if (world.method_8402(pos.method_10263() >> 4, pos.method_10260() >> 4, class_2806.field_12803, false) == null) {
            return false;
        }

        class_2680 state = world.method_8320(pos);
        if (state.method_26215()) {
            return false;
        }

        // These two block types go through tripWithArrow instead of a simulated click.
        if (state.method_27852(class_2246.field_10348) || state.method_27852(class_2246.field_10589)) {
            return tripWithArrow(world, pos);
        }

        class_1269 result = player.field_13974.method_14262(
                player,
                world,
                player.method_5998(hand),
                hand,
                new class_3965(class_243.method_24953(pos), class_2350.field_11036, pos, false)
        );
        return result.method_23665();
    }

    // Spawns a short-lived arrow at the block and removes it on the next tick.
    private static boolean tripWithArrow(class_1937 world, class_2338 pos) {
        class_1667 arrow = new class_1667(class_1299.field_6122, world);
        arrow.method_5814(pos.method_10263() + 0.5, pos.method_10264() + 0.1, pos.method_10260() + 0.5);
        arrow.method_5875(true);
        arrow.method_5648(true);
        arrow.method_5684(true);

        if (!world.method_8649(arrow)) {
            return false;
        }
        // If spawning failed, nothing is scheduled; otherwise the arrow lives exactly one tick
        // before method_31472 runs on it.
        ServerTaskScheduler.schedule(world, 1, arrow::method_31472);
        return true;
    }
}
