package com.example.tnttracker;

import com.example.tnttracker.config.ModConfig;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.class_1541;
import net.minecraft.class_1921;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_4588;
import org.joml.Matrix4f;

/**
 * Client entry point: polls the keys, records TNT while tracking is on, advances the replay and
 * draws trails, explosion markers and live TNT into the world.
 */
public class TntTrackerMod implements ClientModInitializer {

    private static final Logger LOGGER = Logger.getLogger("tnttracker");
    private static final String CSV_FILE = "tnt_trails.csv";

    private static final int DOT_COLOR = 0xFFFFFF00;
    private static final int LINE_COLOR = 0xFFFF8800;
    private static final int EXPLOSION_COLOR = 0xFFFF0000;
    private static final int LIVE_TNT_COLOR = 0xFF00FF00;
    private static final int REPLAY_COLOR = 0xFF00FFFF;
    private static final double DOT_SIZE = 0.05;

    public record TimedPosition(class_243 pos, long time) {
    }

    /**
     * -1 forces the markers to be recomputed on the next frame.
     */
    private static int markersVersion = -1;
    private static List<class_243> explosionMarkers = List.of();

    // Set for the duration of one frame.
    private static class_4588 buffer;
    private static Matrix4f matrix;
    private static class_243 camera;

    @Override
    public void onInitializeClient() {
        // handlePresses reads every binding, so they are registered first.
        KeybindManager.register();
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            KeybindManager.handlePresses(client);
            if (ModConfig.showTntPositions && client.field_1687 != null)
                TntTracker.tick(client.field_1687.method_18112(), client.field_1687.method_8510());
            ReplayEngine.advanceTick();
        });
        WorldRenderEvents.LAST.register(TntTrackerMod::render);
    }

    public static void onPanelClosed() {
        // The screens may have changed grouping distance, salvo ticks or X size.
        markersVersion = -1;
    }

    /**
     * Replaces the previous export. A failed write is logged; callers confirm either way.
     */
    public static void exportTrailsToFile() {
        StringBuilder csv = new StringBuilder("trail,time,x,y,z\n");
        for (int i = 0; i < TntTracker.savedTrails.size(); i++) {
            for (TimedPosition p : TntTracker.savedTrails.get(i)) {
                csv.append(i).append(',').append(p.time()).append(',').append(p.pos().field_1352).append(',')
                        .append(p.pos().field_1351).append(',').append(p.pos().field_1350).append('\n');
            }
        }
        Path file = class_310.method_1551().field_1697.toPath().resolve(CSV_FILE);
        try {
            Files.writeString(file, csv);
        } catch (IOException e) {
            LOGGER.log(Level.WARNING, "Could not write " + file, e);
        }
    }

    private static void render(WorldRenderContext context) {
        buffer = context.consumers().getBuffer(class_1921.method_23594());
        matrix = context.matrixStack().method_23760().method_23761();
        camera = context.camera().method_19326();
        List<List<TimedPosition>> trails = TntTracker.savedTrails;

        if (ModConfig.replayActive) {
            // Same clamping as ReplayEngine, so the range drawn is the range played.
            int end = Math.min(trails.size() - 1, ModConfig.replayTrailEnd);
            for (int i = Math.max(0, ModConfig.replayTrailStart); i <= end; i++) {
                List<TimedPosition> trail = trails.get(i);
                int last = Math.min(ReplayEngine.replayTick, trail.size() - 1);
                drawTrail(trail.subList(0, last + 1));
                drawX(trail.get(last).pos(), ModConfig.explosionXSize, REPLAY_COLOR);
            }
        } else if (ModConfig.showTrails) {
            for (List<TimedPosition> trail : trails)
                drawTrail(trail);
            if (markersVersion != TntTracker.getTrailsVersion())
                groupExplosions(trails);
            for (class_243 marker : explosionMarkers)
                drawX(marker, ModConfig.explosionXSize, EXPLOSION_COLOR);
        }

        if (ModConfig.showTntPositions) {
            for (class_1541 tnt : TntTracker.getActiveTntEntities())
                drawX(tnt.method_19538(), ModConfig.explosionXSize, LIVE_TNT_COLOR);
        }
    }

    /**
     * A trail's last position is where it exploded. Points closer than groupingDistance whose
     * ticks lie within salveGroupingTicks of the group's first point share its marker.
     */
    private static void groupExplosions(List<List<TimedPosition>> trails) {
        List<TimedPosition> groups = new ArrayList<>();
        for (List<TimedPosition> trail : trails) {
            TimedPosition end = trail.get(trail.size() - 1);
            boolean grouped = false;
            for (TimedPosition first : groups) {
                if (distance(first.pos(), end.pos()) < ModConfig.groupingDistance
                        && Math.abs(first.time() - end.time()) <= ModConfig.salveGroupingTicks) {
                    grouped = true;
                    break;
                }
            }
            if (!grouped)
                groups.add(end);
        }
        explosionMarkers = groups.stream().map(TimedPosition::pos).toList();
        markersVersion = TntTracker.getTrailsVersion();
    }

    private static double distance(class_243 a, class_243 b) {
        double dx = a.field_1352 - b.field_1352, dy = a.field_1351 - b.field_1351, dz = a.field_1350 - b.field_1350;
        return Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    private static void drawTrail(List<TimedPosition> trail) {
        class_243 previous = null;
        for (TimedPosition point : trail) {
            class_243 p = point.pos();
            if (ModConfig.renderTrailAsDots) {
                // A TNT at rest records the same spot every tick; one dot shows it.
                if (previous == null || distance(previous, p) > 0)
                    drawX(p, DOT_SIZE, DOT_COLOR);
            } else if (previous != null) {
                drawLegs(previous, p);
            }
            previous = p;
        }
    }

    /**
     * Splits a step into axis-aligned legs, taken in the configured draw order.
     */
    private static void drawLegs(class_243 from, class_243 to) {
        double[] at = {from.field_1352, from.field_1351, from.field_1350};
        double[] target = {to.field_1352, to.field_1351, to.field_1350};
        for (ModConfig.Axis axis : ModConfig.drawOrder.axes()) {
            int i = axis.ordinal();
            if (at[i] == target[i])
                continue;
            double[] next = at.clone();
            next[i] = target[i];
            line(at[0], at[1], at[2], next[0], next[1], next[2], LINE_COLOR);
            at = next;
        }
    }

    /**
     * Two crossing diagonals through the point, each spanning size.
     */
    private static void drawX(class_243 p, double size, int color) {
        double h = size / 2;
        line(p.field_1352 - h, p.field_1351 - h, p.field_1350 - h, p.field_1352 + h, p.field_1351 + h, p.field_1350 + h, color);
        line(p.field_1352 - h, p.field_1351 + h, p.field_1350 + h, p.field_1352 + h, p.field_1351 - h, p.field_1350 - h, color);
    }

    private static void line(double x1, double y1, double z1, double x2, double y2, double z2, int color) {
        float dx = (float) (x2 - x1), dy = (float) (y2 - y1), dz = (float) (z2 - z1);
        float length = (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
        vertex(x1, y1, z1, color, dx / length, dy / length, dz / length);
        vertex(x2, y2, z2, color, dx / length, dy / length, dz / length);
    }

    private static void vertex(double x, double y, double z, int color, float nx, float ny, float nz) {
        // Positions are made relative to the camera, as the world renderer expects.
        buffer.method_22918(matrix, (float) (x - camera.field_1352), (float) (y - camera.field_1351), (float) (z - camera.field_1350))
                .method_1336(color >> 16 & 0xFF, color >> 8 & 0xFF, color & 0xFF, color >>> 24)
                .method_22914(nx, ny, nz)
                .method_1344();
    }
}
