package com.example.tnttracker;

import com.example.tnttracker.config.ModConfig;

import java.util.Collections;
import java.util.List;

import net.minecraft.class_1541;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_339;
import net.minecraft.class_4588;
import standin.Game;
import standin.Main;

// Drives the stand-in game with the start command's input and reads back what the player sees.
final class Host {
    static final int DOT = 0xFFFFFF00, LEG = 0xFFFF8800, EXPLOSION = 0xFFFF0000, LIVE = 0xFF00FF00, REPLAY = 0xFF00FFFF;

    // A new world, the mod's settings at their defaults, no trails and no shot under way.
    static void start() throws Exception {
        Game.start();
        ModConfig.enableShotSummary = ModConfig.showTntPositions = ModConfig.respawnTnt = ModConfig.safeMode = false;
        ModConfig.showTrails = ModConfig.renderTrailAsDots = true;
        ModConfig.respawnTntCooldownTicks = ModConfig.salveGroupingTicks = 40;
        ModConfig.groupingDistance = 0.5;
        ModConfig.explosionXSize = 0.2;
        ModConfig.drawOrder = ModConfig.DrawOrder.YZX;
        ModConfig.replayTrailStart = ModConfig.replayTrailEnd = 0;
        ModConfig.replayActive = ModConfig.replayPaused = ModConfig.replayLoop = false;
        ModConfig.replaySpeed = 1.0;
        ShotManager.addDestroyedBlocks(0);
        TntTracker.finalizeAllRecordings();
        TntTracker.clearTrails();
        Game.printed.clear();
    }

    static void run(String... commands) throws Exception {
        for (String command : commands)
            Main.command(command);
    }

    static int seen(String line) {
        return Collections.frequency(Game.printed, line);
    }

    static class_3218 world() {
        return (class_3218) Game.player.method_37908();
    }

    // A TNT moved through the given points, one tick each, then gone: a trail while tracking.
    static void trail(double[]... points) throws Exception {
        class_1541 tnt = new class_1541(world(), 0, 0, 0, null);
        tnt.method_5875(true);
        world().method_8649(tnt);
        for (double[] p : points) {
            tnt.method_5814(p[0], p[1], p[2]);
            run("tick");
        }
        tnt.method_31472();
        run("tick");
    }

    // The last frame's lines of one colour, as "x1 y1 z1 x2 y2 z2" rounded to 0.01.
    static List<String> lines(int color) {
        List<class_4588.Vertex> v = Game.lastFrame.vertices;
        return java.util.stream.IntStream.iterate(0, i -> i + 1 < v.size(), i -> i + 2).filter(i -> v.get(i).argb() == color)
                .mapToObj(i -> String.format("%.2f %.2f %.2f %.2f %.2f %.2f", v.get(i).x(), v.get(i).y(), v.get(i).z(),
                        v.get(i + 1).x(), v.get(i + 1).y(), v.get(i + 1).z()).replace("-0.00", "0.00"))
                .toList();
    }

    // The widget labelled so, else the first whose label starts so.
    static class_339 widget(String label) {
        List<class_339> widgets = class_310.method_1551().field_1755.method_25396().stream()
                .filter(c -> c instanceof class_339 w && w.method_25369().getString().startsWith(label)).map(c -> (class_339) c).toList();
        return widgets.stream().filter(w -> w.method_25369().getString().equals(label)).findFirst()
                .orElseGet(() -> widgets.stream().findFirst().orElseThrow(() -> new AssertionError("no widget " + label)));
    }

    static void click(String label) throws Exception {
        class_339 w = widget(label);
        run("click " + (w.method_46426() + 2) + " " + (w.method_46427() + 2));
    }

    // Drags a slider to its right end, setting it to 1.
    static void slideToEnd(String label) throws Exception {
        class_339 w = widget(label);
        run("drag " + (w.method_46426() + 2) + " " + (w.method_46427() + 2) + " 479 " + (w.method_46427() + 2));
    }
}
