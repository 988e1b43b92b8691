/*
 * Drives playback of saved trails by turning wall-clock time into a frame index. `toggleReplay`
 * validates the configured trail range and starts or stops playback, while `startReplay` sizes the
 * run from the longest trail in that range. `advanceTick` is meant to be called repeatedly and
 * updates `replayTick` for rendering. State is split between these statics and the
 * `replayActive`/`replayPaused` flags in `ModConfig`.
 */
package com.example.tnttracker;

import com.example.tnttracker.config.ModConfig;

import java.util.List;

import net.minecraft.class_2561;
import net.minecraft.class_310;

/**
 * Handles replaying recorded TNT trails in the world.
 */
public class ReplayEngine {

    /**
     * This is the frame index into each trail, and it runs from 0 to `maxReplayTicks - 1`.
     */
    public static int replayTick = 0;
    public static long replayStartTime = 0;
    /**
     * This holds the point count of the longest trail in the chosen range, so shorter trails run
     * out before the replay ends.
     */
    public static int maxReplayTicks = 0;

    public static void startReplay() {
        List<List<TntTrackerMod.TimedPosition>> trails = TntTracker.savedTrails;
        // The configured range is clamped to valid indices. With 3 saved trails, start -2 and end
        // 10 become 0..2. With no saved trails, end becomes -1 and the method returns without
        // starting.
        int start = Math.max(0, ModConfig.replayTrailStart);
        int end = Math.min(trails.size() - 1, ModConfig.replayTrailEnd);
        if (start > end)
            return;

        maxReplayTicks = 0;
        for (int i = start; i <= end; i++) {
            if (trails.get(i).size() > maxReplayTicks)
                maxReplayTicks = trails.get(i).size();
        }
        // A range whose trails are all empty leaves replay inactive.
        if (maxReplayTicks == 0)
            return;

        ModConfig.replayActive = true;
        ModConfig.replayPaused = false;
        replayTick = 0;
        replayStartTime = System.currentTimeMillis();
    }

    public static void stopReplay() {
        ModConfig.replayActive = false;
        ModConfig.replayPaused = false;
    }

    public static void toggleReplay(class_310 client) {
        if (ModConfig.replayActive) {
            stopReplay();
            if (client.field_1724 != null)
                client.field_1724.method_7353(class_2561.method_43471("tnttracker.replay.message.stopped"), true);
        } else if (!TntTracker.savedTrails.isEmpty()) {
            // The range check is repeated here so the player sees an invalid-range message instead
            // of `startReplay` silently returning.
            int s = Math.max(0, ModConfig.replayTrailStart);
            int e = Math.min(TntTracker.savedTrails.size() - 1, ModConfig.replayTrailEnd);
            if (s > e) {
                if (client.field_1724 != null)
                    client.field_1724.method_7353(class_2561.method_43471("tnttracker.replay.message.invalid_range"), true);
                return;
            }
            startReplay();
            if (client.field_1724 != null)
                client.field_1724.method_7353(class_2561.method_43469("tnttracker.replay.message.playing_range", s, e), true);
        }
    }

    public static void advanceTick() {
        if (!ModConfig.replayActive || ModConfig.replayPaused)
            return;

        long elapsed = System.currentTimeMillis() - replayStartTime;
        // One frame equals 50 ms, which is a 20-ticks-per-second game tick, scaled by
        // `replaySpeed`. For example, 1000 ms elapsed at speed 2 gives frame 40.
        int target = (int) (elapsed * ModConfig.replaySpeed / 50.0);
        // On reaching the end, looping restarts the clock from frame 0. Otherwise playback holds
        // on the last frame and pauses, and `replayActive` stays true.
        if (target >= maxReplayTicks) {
            if (ModConfig.replayLoop) {
                replayStartTime = System.currentTimeMillis();
                replayTick = 0;
            } else {
                replayTick = maxReplayTicks - 1;
                ModConfig.replayPaused = true;
            }
        } else {
            replayTick = target;
        }
    }
}
