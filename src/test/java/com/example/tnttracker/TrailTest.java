/*
 * Tests how TNT trails are recorded, capped, drawn as dots or legs, grouped into explosion
 * markers, cleared, exported and replayed. Trails come either from primed TNT blocks or from
 * Host.trail, which moves a TNT one point per tick and then removes it. Results are read from
 * TntTracker.savedTrails, from ReplayEngine, or from the lines of each colour in the last rendered
 * frame. Host.start leaves tracking off, so most tests begin by pressing the toggle key.
 */
package com.example.tnttracker;

import static com.example.tnttracker.Host.lines;
import static com.example.tnttracker.Host.run;
import static com.example.tnttracker.Host.seen;
import static com.example.tnttracker.Host.trail;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.tnttracker.config.ModConfig;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1541;
import net.minecraft.class_310;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TrailTest {
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    @Test
    void trackingSavesOneTrailPerExplodedTntAndOpenOnesWhenTurnedOff() throws Exception {
        // Both primed TNT explode within 80 ticks and each leaves one trail. The TNT primed at 3 5
        // 0 falls: its first recorded height, 4.96, is below where it was primed, and its last is
        // on the ground at 0.
        run("block 0 1 0 tnt", "block 3 5 0 tnt", "key key.tnttracker.toggle", "prime 0 1 0", "prime 3 5 0", "tick 80");
        assertEquals(1, seen("[action bar] TNT tracking: On"));
        assertEquals(2, TntTracker.savedTrails.size());
        List<TntTrackerMod.TimedPosition> fallen = TntTracker.savedTrails.get(1);
        assertEquals(4.96, fallen.get(0).pos().field_1351, 1e-9);
        assertEquals(0.0, fallen.get(fallen.size() - 1).pos().field_1351);
        // This third TNT is still burning when tracking is turned off, yet its open recording is
        // saved, and no tracked entities remain.
        run("block 6 1 0 tnt", "prime 6 1 0", "tick 3", "key key.tnttracker.toggle");
        assertEquals(3, TntTracker.savedTrails.size());
        assertTrue(TntTracker.getActiveTntEntities().isEmpty());
    }

    @Test
    void keepsTheNewest256TrailsAndNoOnePositionTrail() throws Exception {
        // 257 TNT at x 0 to 256 each live two ticks, so 257 trails are recorded. The cap keeps the
        // newest 256, dropping x 0, so the saved trails run from x 1 to x 256. The one-position
        // trail at x 257 is not kept.
        run("key key.tnttracker.toggle");
        List<class_1541> tnts = new ArrayList<>();
        for (int i = 0; i < 258; i++)
            tnts.add(new class_1541(Host.world(), i, 10, 0, null));
        tnts.subList(0, 257).forEach(Host.world()::method_8649);
        run("tick 2");
        tnts.subList(0, 257).forEach(class_1541::method_31472);
        // The last one lives for one tick only, so it leaves one position.
        Host.world().method_8649(tnts.get(257));
        run("tick");
        tnts.get(257).method_31472();
        run("tick");
        assertEquals(256, TntTracker.savedTrails.size());
        assertEquals(1.0, TntTracker.savedTrails.get(0).get(0).pos().field_1352);
        assertEquals(256.0, TntTracker.savedTrails.get(255).get(0).pos().field_1352);
    }

    @Test
    void drawsDotsOrLegsInTheDrawOrderWithMarkers() throws Exception {
        run("key key.tnttracker.toggle");
        // Dots mode draws one X, two lines, per new position, so four positions give 8 dot lines.
        // Markers are X's of size 0.2, hence the ±0.10 offsets. The two ends lie about 4.6 apart,
        // beyond 0.5, so each gets its own marker.
        trail(new double[] {0, 10, 0}, new double[] {1, 11, 2});
        trail(new double[] {5, 10, 0}, new double[] {5, 12, 0});
        assertEquals(8, lines(Host.DOT).size());
        assertEquals(List.of("0.90 10.90 1.90 1.10 11.10 2.10", "0.90 11.10 2.10 1.10 10.90 1.90",
                "4.90 11.90 -0.10 5.10 12.10 0.10", "4.90 12.10 0.10 5.10 11.90 -0.10"), lines(Host.EXPLOSION));
        // In lines mode the default YZX order moves Y, then Z, then X: 0 10 0 to 0 11 0 to 0 11 2
        // to 1 11 2. The second step changes only Y, so it draws a single leg.
        run("key key.tnttracker.toggle_dots");
        assertEquals(List.of("0.00 10.00 0.00 0.00 11.00 0.00", "0.00 11.00 0.00 0.00 11.00 2.00",
                "0.00 11.00 2.00 1.00 11.00 2.00", "5.00 10.00 0.00 5.00 12.00 0.00"), lines(Host.LEG));
        assertTrue(lines(Host.DOT).isEmpty());
        // One click turns YZX into XYZ. Escape closes the overlay and the tick renders a fresh
        // frame, so the first step is redrawn X first.
        run("key key.tnttracker.open_config");
        Host.click("Draw Order: YZX");
        run("esc", "tick");
        assertEquals(List.of("0.00 10.00 0.00 1.00 10.00 0.00", "1.00 10.00 0.00 1.00 11.00 0.00",
                "1.00 11.00 0.00 1.00 11.00 2.00", "5.00 10.00 0.00 5.00 12.00 0.00"), lines(Host.LEG));
        // The toggle key turned showTntPositions on, so this unrecorded live TNT gets a green X of
        // two lines.
        Host.world().method_8649(new class_1541(Host.world(), 8, 0, 0, null));
        run("tick");
        assertEquals(2, lines(Host.LIVE).size());
        // Hiding trails removes both the legs and the markers, because markers are drawn only in
        // that branch.
        run("key key.tnttracker.toggle_show_trails");
        assertTrue(lines(Host.LEG).isEmpty() && lines(Host.EXPLOSION).isEmpty());
    }

    @Test
    void explosionsNearInSpaceAndTimeShareAMarkerRecomputedWhenSettingsClose() throws Exception {
        run("key key.tnttracker.toggle");
        // The two ends are 0.3 apart and 3 ticks apart, within 0.5 and 40, so they share one
        // marker of two lines.
        trail(new double[] {0, 10, 0}, new double[] {0, 9, 0});
        trail(new double[] {0.3, 10, 0}, new double[] {0.3, 9, 0});
        assertEquals(2, lines(Host.EXPLOSION).size());
        // Changing the setting directly does not recompute, because the cached markers still match
        // the trails version. Closing the overlay calls onPanelClosed, and the recompute then
        // splits them into 4 lines.
        ModConfig.groupingDistance = 0.2;
        run("tick");
        assertEquals(2, lines(Host.EXPLOSION).size());
        run("key key.tnttracker.open_config", "esc", "tick");
        assertEquals(4, lines(Host.EXPLOSION).size());
        // The second trail ended 3 ticks after the first.
        ModConfig.groupingDistance = 0.5;
        // With 2 salvo ticks, 3 ticks apart is too far, but with 3 they group, since the test is
        // at most and not less than.
        ModConfig.salveGroupingTicks = 2;
        run("key key.tnttracker.open_config", "esc", "tick");
        assertEquals(4, lines(Host.EXPLOSION).size());
        ModConfig.salveGroupingTicks = 3;
        run("key key.tnttracker.open_config", "esc", "tick");
        assertEquals(2, lines(Host.EXPLOSION).size());
    }

    @Test
    void clearKeyRemovesEveryTrail() throws Exception {
        run("key key.tnttracker.toggle");
        trail(new double[] {0, 10, 0}, new double[] {0, 9, 0});
        // The clear key empties the saved trails, and the next frame then has no dots or markers.
        run("key key.tnttracker.clear_trails");
        assertEquals(1, seen("[action bar] All trails cleared"));
        assertTrue(TntTracker.savedTrails.isEmpty());
        assertTrue(lines(Host.DOT).isEmpty() && lines(Host.EXPLOSION).isEmpty());
    }

    @Test
    void exportKeyWritesTheTrailsAsCsv(@TempDir Path dir) throws Exception {
        class_310.method_1551().field_1697 = dir.toFile();
        run("key key.tnttracker.toggle");
        trail(new double[] {0, 10, 0}, new double[] {1, 11, 2});
        trail(new double[] {5, 10, 0}, new double[] {5, 12, 0});
        // Times are world ticks. Each Host.trail takes one tick per point plus one for removal, so
        // the second trail starts at 5, after the first ends at 3 and is removed at tick 4.
        run("key key.tnttracker.export_csv");
        assertEquals(1, seen("[action bar] Trails exported to tnt_trails.csv"));
        assertEquals(List.of("trail,time,x,y,z", "0,2,0.0,10.0,0.0", "0,3,1.0,11.0,2.0", "1,5,5.0,10.0,0.0", "1,6,5.0,12.0,0.0"),
                Files.readAllLines(dir.resolve("tnt_trails.csv")));
    }

    @Test
    void replayKeyPlaysTheChosenRangeAndStops() throws Exception {
        run("key key.tnttracker.toggle");
        trail(new double[] {0, 10, 0}, new double[] {0, 9, 0}, new double[] {0, 8, 0});
        trail(new double[] {5, 10, 0}, new double[] {5, 9, 0}, new double[] {5, 8, 0});
        // Range 1 to 1 replays only the second trail, at x 5.
        ModConfig.replayTrailStart = ModConfig.replayTrailEnd = 1;
        run("key key.tnttracker.replay");
        assertEquals(1, seen("[action bar] Replaying trails 1 to 1"));
        int tick = ReplayEngine.replayTick;
        // Only trail 1 is drawn, up to the replay tick, with a marker at its current position.
        assertEquals(2 * (tick + 1), lines(Host.DOT).size());
        assertTrue(lines(Host.DOT).stream().allMatch(l -> l.startsWith("4.9")));
        assertTrue(lines(Host.REPLAY).get(0).startsWith(String.format("4.90 %.2f -0.10", 9.9 - tick)));
        run("tick 2");
        assertTrue(ReplayEngine.replayTick > tick);
        // Pressing the replay key while a replay runs stops it.
        run("key key.tnttracker.replay");
        assertEquals(1, seen("[action bar] Replay stopped"));
        assertFalse(ModConfig.replayActive);
    }

    @Test
    void replayClampsTheRangeRejectsAnEmptyOneAndHoldsOrLoops() throws Exception {
        run("key key.tnttracker.toggle");
        trail(new double[] {0, 10, 0}, new double[] {0, 9, 0}, new double[] {0, 8, 0});
        trail(new double[] {5, 10, 0}, new double[] {5, 9, 0}, new double[] {5, 8, 0});
        ModConfig.replayTrailStart = -3;
        ModConfig.replayTrailEnd = 99;
        // Start −3 clamps to 0 and end 99 to the last index, 1. Without loop, five ticks run past
        // the last tick 2, and the replay holds there paused.
        run("key key.tnttracker.replay", "tick 5");
        assertEquals(1, seen("[action bar] Replaying trails 0 to 1"));
        assertTrue(ModConfig.replayPaused);
        assertEquals(2, ReplayEngine.replayTick);
        run("key key.tnttracker.replay");
        ModConfig.replayLoop = true;
        // With loop on, the same five ticks leave the replay running and unpaused.
        run("key key.tnttracker.replay", "tick 5");
        assertTrue(ModConfig.replayActive && !ModConfig.replayPaused);
        run("key key.tnttracker.replay");
        ModConfig.replayTrailStart = 2;
        // Start 2 exceeds the clamped end of 1, so the range is rejected and no replay starts.
        run("key key.tnttracker.replay");
        assertEquals(1, seen("[action bar] Invalid replay range"));
        assertFalse(ModConfig.replayActive);
    }
}
