/*
 * Tests the settings overlay and the replay panel by clicking, dragging, scrolling, hovering and
 * typing at positions that Host finds by widget label. The settings test flips every toggle and
 * pushes every slider to its maximum, then checks both the labels and ModConfig. It also cycles
 * the draw order back to its start, renders a tooltip into a PNG, and checks that a dragged window
 * keeps its place after reopening. A second test checks that dragging clamps the window to the 480
 * by 270 screen. The replay test records two trails, then drives the range fields, play controls,
 * sliders, loop, CSV export, panel dragging and the way back.
 */
package com.example.tnttracker;

import static com.example.tnttracker.Host.click;
import static com.example.tnttracker.Host.run;
import static com.example.tnttracker.Host.seen;
import static com.example.tnttracker.Host.widget;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.tnttracker.config.ModConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_342;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ScreenTest {
    /**
     * Each test starts from default settings, with no trails and no screen open.
     */
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    @Test
    void settingsScreenTogglesSlidesCyclesShowsTipsAndMoves(@TempDir Path dir) throws Exception {
        // The open-config key opens the overlay, and the open screen is reported as a printed
        // line.
        run("key key.tnttracker.open_config");
        assertEquals(1, seen("[screen] SettingsOverlay: TNT Tracker"));
        // Each pair holds a label before and after one click. widget throws when the second label
        // is missing, so finding it is the check.
        String[][] toggles = {{"Tracking: Off", "Tracking: On"}, {"Show Trails: On", "Show Trails: Off"}, {"Trail Mode: Dots", "Trail Mode: Lines"},
                {"Safe Mode: Off", "Safe Mode: On"}, {"Respawn TNT: Off", "Respawn TNT: On"}, {"Shot Summary: Off", "Shot Summary: On"}};
        for (String[] toggle : toggles) {
            click(toggle[0]);
            widget(toggle[1]);
        }
        // Each supplier is true only if its field moved away from its Host.start default; the
        // Tracking toggle drives showTntPositions.
        List<BooleanSupplier> flipped = List.of(() -> ModConfig.showTntPositions, () -> !ModConfig.showTrails, () -> !ModConfig.renderTrailAsDots,
                () -> ModConfig.safeMode, () -> ModConfig.respawnTnt, () -> ModConfig.enableShotSummary);
        assertTrue(flipped.stream().allMatch(BooleanSupplier::getAsBoolean));
        // Slider labels are matched as prefixes because their text includes the current value.
        // Dragging to the right end gives the maximums: 2.00 distance, size 1.0, 300 and 100
        // ticks.
        for (String slider : List.of("Grouping:", "X Size:", "Respawn:", "Salvo:"))
            Host.slideToEnd(slider);
        widget("Grouping: 2.00");
        widget("X Size: 1.0");
        widget("Respawn: 300 ticks");
        widget("Salvo: 100 ticks");
        assertArrayEquals(new double[] {2.0, 1.0, 300, 100}, new double[] {ModConfig.groupingDistance, ModConfig.explosionXSize,
                ModConfig.respawnTntCooldownTicks, ModConfig.salveGroupingTicks}, 1e-9);
        // Each click lands on the label the button shows at that moment, so six clicks walk
        // through all six orders and end back on YZX (rec).
        for (String order : List.of("Draw Order: YZX (rec)", "Draw Order: XYZ", "Draw Order: ZYX", "Draw Order: YXZ", "Draw Order: ZXY", "Draw Order: XZY"))
            click(order);
        widget("Draw Order: YZX (rec)");

        // The tooltip's top border runs 21 px above the cursor, from 12 px right of it.
        class_339 tracking = widget("Tracking");
        int mx = tracking.method_46426() + 2, my = tracking.method_46427() + 2;
        // Both images are taken with the cursor away and then over the Tracking button. Reads use
        // doubled GUI coordinates, and 17 px right of the cursor lies inside the border's span.
        run("hover 0 0", "png " + dir.resolve("plain.png"), "hover " + mx + " " + my, "png " + dir.resolve("tip.png"));
        // White at that spot appears only while hovering, so it belongs to the tooltip border.
        assertEquals(0xFFFFFF, ImageIO.read(dir.resolve("tip.png").toFile()).getRGB(2 * (mx + 17), 2 * (my - 21)) & 0xFFFFFF);
        assertTrue((ImageIO.read(dir.resolve("plain.png").toFile()).getRGB(2 * (mx + 17), 2 * (my - 21)) & 0xFFFFFF) != 0xFFFFFF);
        // The title bar is the window's top 14 px; the first row sits 20 px below the top.
        run("drag " + mx + " " + (my - 17) + " -500 -500", "drag 5 5 45 10");
        // Pressing the key twice closes and reopens the overlay, so the next check reads the
        // restored position.
        run("key key.tnttracker.open_config", "key key.tnttracker.open_config");
        // The first drag clamps the window into the corner, which puts Tracking at 15, 20. The
        // second drag moves it by 40, 5, giving 55, 25.
        assertEquals(List.of(55, 25), List.of(widget("Tracking").method_46426(), widget("Tracking").method_46427()));
        // The panel button opens a second screen, reported the same way.
        click("Replay Panel...");
        assertEquals(1, seen("[screen] ReplayPanel: Replay"));
    }

    @Test
    void windowStaysOnTheScreenWhenDragged() throws Exception {
        run("key key.tnttracker.open_config");
        class_339 tracking = widget("Tracking");
        int x = tracking.method_46426(), y = tracking.method_46427();
        // Grabbing 15 px above Tracking is within the title bar. Dragging 500 px up and left
        // clamps the window at the corner, leaving Tracking at its 15, 20 offset.
        run("drag " + x + " " + (y - 15) + " " + (x - 500) + " " + (y - 515));
        assertEquals(List.of(15, 20), List.of(tracking.method_46426(), tracking.method_46427()));
        // The same widget object is read again, so it moves with the window. With the window
        // clamped at 300, 10, the offsets give 315, 30.
        run("drag 20 5 1000 1000");
        // 480 x 270 less the 180 x 260 window.
        assertEquals(List.of(315, 30), List.of(tracking.method_46426(), tracking.method_46427()));
    }

    @Test
    void replayPanelSetsTheRangeAndControlsTheReplay(@TempDir Path dir) throws Exception {
        // Points the game directory at the temporary folder so the export is written there.
        class_310.method_1551().field_1697 = dir.toFile();
        // Tracking must be on for the two trails to be recorded; each holds three positions,
        // indexed 0 to 2.
        run("key key.tnttracker.toggle");
        Host.trail(new double[] {0, 10, 0}, new double[] {0, 9, 0}, new double[] {0, 8, 0});
        Host.trail(new double[] {5, 10, 0}, new double[] {5, 9, 0}, new double[] {5, 8, 0});
        run("key key.tnttracker.open_config");
        click("Replay Panel...");
        // Text fields in screen order: index 0 is the range start and index 1 is the range end.
        List<class_342> fields = class_310.method_1551().field_1755.method_25396().stream()
                .filter(c -> c instanceof class_342).map(c -> (class_342) c).toList();
        // Each label overlaps its field's first 5 px.
        run("click " + (fields.get(1).method_46426() + 10) + " " + (fields.get(1).method_46427() + 2), "backspace", "type 1", "type x");
        // The stray x leaves the parsed end at 1.
        assertEquals(1, ModConfig.replayTrailEnd);
        // A start past the end plays nothing, so the button stays Start.
        run("click " + (fields.get(0).method_46426() + 10) + " " + (fields.get(0).method_46427() + 2), "backspace", "type 2");
        click("Start");
        assertFalse(ModConfig.replayActive);
        // Start 1 with end 1 is a valid one-trail range, so Start now begins the replay.
        run("click " + (fields.get(0).method_46426() + 10) + " " + (fields.get(0).method_46427() + 2), "backspace", "type 1");
        assertEquals(1, ModConfig.replayTrailStart);
        click("Start");
        assertTrue(ModConfig.replayActive);
        // One button alternates between Pause and Play.
        click("Pause");
        assertTrue(ModConfig.replayPaused);
        click("Play");
        assertFalse(ModConfig.replayPaused);
        click("Pause");
        // The tick is read while paused, so the scroll is the only change. One notch adds a tick,
        // and the label shows it out of 2, the last index of a three-position trail.
        int tick = ReplayEngine.replayTick;
        run("scroll 1");
        assertEquals(tick + 1, ReplayEngine.replayTick);
        widget("Tick: " + (tick + 1) + " / 2");
        // The tick slider's right end is the last index, 2.
        Host.slideToEnd("Tick:");
        assertEquals(2, ReplayEngine.replayTick);
        Host.slideToEnd("Speed:");
        widget("Speed: 2.0x");
        assertEquals(2.0, ModConfig.replaySpeed, 1e-9);
        click("Loop: Off");
        widget("Loop: On");
        assertTrue(ModConfig.replayLoop);
        // Header plus three rows for each of two trails gives 7 lines.
        click("Export CSV");
        assertEquals(1, seen("[action bar] Trails exported to tnt_trails.csv"));
        assertEquals(7, Files.readAllLines(dir.resolve("tnt_trails.csv")).size());
        click("Stop");
        assertFalse(ModConfig.replayActive);
        class_339 back = widget("Back to Settings");
        int x = back.method_46426();
        // The drag starts 149 px above the Back button. The button then shifts right by the same
        // 30 px, so the panel window drags as the settings window does.
        run("drag " + x + " " + (back.method_46427() - 149) + " " + (x + 30) + " " + (back.method_46427() - 149));
        assertEquals(x + 30, widget("Back to Settings").method_46426());
        click("Back to Settings");
        // This count includes the first opening, so 2 means Back reopened the settings overlay.
        assertEquals(2, seen("[screen] SettingsOverlay: TNT Tracker"));
    }
}
