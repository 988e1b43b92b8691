/*
 * Registers the mod's key bindings and turns their presses into actions. `register` must run once
 * before `handlePresses`, since it fills the static binding fields that `handlePresses` reads.
 * `handlePresses` is meant to be called repeatedly and drains each binding's pending presses. Most
 * presses flip a boolean in `ModConfig`, and the new state is echoed to `client.field_1724` as a
 * green or red on/off message. Other presses call into `TntTracker`, `ReplayEngine`,
 * `TntTrackerMod` or the screen stack.
 */
package com.example.tnttracker;

import com.example.tnttracker.config.ModConfig;
import com.example.tnttracker.gui.ReplayPanel;
import com.example.tnttracker.gui.SettingsOverlay;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class KeybindManager {

    /**
     * Each binding field stays null until `register` assigns it, so `handlePresses` would throw on
     * a null field if called first.
     */
    public static class_304 openConfigKey;
    public static class_304 toggleKey;
    public static class_304 clearTrailsKey;
    public static class_304 toggleDotsKey;
    public static class_304 toggleSafeKey;
    public static class_304 replayKey;
    public static class_304 toggleShowTrailsKey;
    public static class_304 toggleRespawnTntKey;
    public static class_304 toggleShotSummaryKey;
    public static class_304 toggleReplayLoopKey;
    public static class_304 exportCsvKey;

    /**
     * Each binding is passed to the Fabric `KeyBindingHelper`, and its returned instance is stored
     * in the matching field. All of them share the "category.tnttracker" group and their
     * translation keys follow "key.tnttracker.<action>".
     */
    public static void register() {
        // Only this binding gets a default key (R). Every other binding starts unbound.
        openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.open_config", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_R, "category.tnttracker"));
        toggleKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.toggle", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN, "category.tnttracker"));
        clearTrailsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.clear_trails", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN, "category.tnttracker"));
        toggleDotsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.toggle_dots", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN, "category.tnttracker"));
        toggleSafeKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.toggle_safe", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN, "category.tnttracker"));
        replayKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.replay", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN, "category.tnttracker"));
        toggleShowTrailsKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.toggle_show_trails", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN, "category.tnttracker"));
        toggleRespawnTntKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.toggle_respawn_tnt", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN, "category.tnttracker"));
        toggleShotSummaryKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.toggle_shot_summary", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN, "category.tnttracker"));
        toggleReplayLoopKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.toggle_replay_loop", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN, "category.tnttracker"));
        exportCsvKey = KeyBindingHelper.registerKeyBinding(new class_304(
                "key.tnttracker.export_csv", class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_UNKNOWN, "category.tnttracker"));
    }

    /**
     * Each binding gets its own while loop, so every queued press is handled, not just one per
     * call. Two presses of a toggle key before one call flip the setting twice, which leaves it
     * unchanged but still sends two messages.
     */
    public static void handlePresses(class_310 client) {
        // The on and off labels are built once per call and reused by every toggle message below.
        class_2561 stateOn = class_2561.method_43471("tnttracker.state.on").method_27692(class_124.field_1060);
        class_2561 stateOff = class_2561.method_43471("tnttracker.state.off").method_27692(class_124.field_1061);

        while (toggleSafeKey.method_1436()) {
            ModConfig.safeMode = !ModConfig.safeMode;
            // Feedback is skipped when `field_1724` is null, but the setting has still been
            // flipped.
            if (client.field_1724 != null)
                client.field_1724.method_7353(class_2561.method_43469("tnttracker.message.safe_mode",
                        ModConfig.safeMode ? stateOn : stateOff), true);
        }
        while (toggleKey.method_1436()) {
            ModConfig.showTntPositions = !ModConfig.showTntPositions;
            if (client.field_1724 != null)
                client.field_1724.method_7353(class_2561.method_43469("tnttracker.message.tnt_tracker",
                        ModConfig.showTntPositions ? stateOn : stateOff), true);
            // Turning the tracker off moves every in-progress recording into the saved trails at
            // once. Without this, those partial paths would sit in `activeRecordings` until the
            // next `TntTracker.tick`.
            if (!ModConfig.showTntPositions)
                TntTracker.finalizeAllRecordings();
        }
        while (toggleDotsKey.method_1436()) {
            ModConfig.renderTrailAsDots = !ModConfig.renderTrailAsDots;
            if (client.field_1724 != null) {
                // Trail mode has two named states rather than on/off, so it builds its own
                // coloured dots/lines label instead of using `stateOn`/`stateOff`.
                class_2561 modeText = ModConfig.renderTrailAsDots
                        ? class_2561.method_43471("tnttracker.state.dots").method_27692(class_124.field_1054)
                        : class_2561.method_43471("tnttracker.state.lines").method_27692(class_124.field_1075);
                client.field_1724.method_7353(class_2561.method_43469("tnttracker.message.trail_mode", modeText), true);
            }
        }
        while (clearTrailsKey.method_1436()) {
            TntTracker.clearTrails();
            if (client.field_1724 != null)
                client.field_1724.method_7353(class_2561.method_43471("tnttracker.message.trails_cleared"), true);
        }
        // The config key acts as a close key when either mod screen is open. Pressing it on the
        // replay panel closes that panel rather than switching to settings.
        while (openConfigKey.method_1436()) {
            if (client.field_1755 instanceof SettingsOverlay || client.field_1755 instanceof ReplayPanel) {
                client.field_1755.method_25419();
            } else {
                client.method_1507(new SettingsOverlay());
            }
        }
        // No message is sent here because `toggleReplay` reports the outcome itself.
        while (replayKey.method_1436()) {
            ReplayEngine.toggleReplay(client);
        }
        while (toggleShowTrailsKey.method_1436()) {
            ModConfig.showTrails = !ModConfig.showTrails;
            if (client.field_1724 != null)
                client.field_1724.method_7353(class_2561.method_43469("tnttracker.message.show_trails",
                        ModConfig.showTrails ? stateOn : stateOff), true);
        }
        while (toggleRespawnTntKey.method_1436()) {
            ModConfig.respawnTnt = !ModConfig.respawnTnt;
            if (client.field_1724 != null)
                client.field_1724.method_7353(class_2561.method_43469("tnttracker.message.respawn_tnt",
                        ModConfig.respawnTnt ? stateOn : stateOff), true);
        }
        while (toggleShotSummaryKey.method_1436()) {
            ModConfig.enableShotSummary = !ModConfig.enableShotSummary;
            if (client.field_1724 != null)
                client.field_1724.method_7353(class_2561.method_43469("tnttracker.message.shot_summary_toggle",
                        ModConfig.enableShotSummary ? stateOn : stateOff), true);
        }
        while (toggleReplayLoopKey.method_1436()) {
            ModConfig.replayLoop = !ModConfig.replayLoop;
            if (client.field_1724 != null)
                client.field_1724.method_7353(class_2561.method_43469("tnttracker.message.replay_loop",
                        ModConfig.replayLoop ? stateOn : stateOff), true);
        }
        // The confirmation is sent once `exportTrailsToFile` returns, whatever the export did.
        while (exportCsvKey.method_1436()) {
            TntTrackerMod.exportTrailsToFile();
            if (client.field_1724 != null)
                client.field_1724.method_7353(
                        class_2561.method_43471("tnttracker.message.export_csv").method_27692(class_124.field_1060), true);
        }
    }
}
