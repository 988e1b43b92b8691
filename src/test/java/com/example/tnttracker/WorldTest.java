package com.example.tnttracker;

import static com.example.tnttracker.Host.run;
import static com.example.tnttracker.Host.seen;
import static com.example.tnttracker.Host.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.tnttracker.config.ModConfig;

import java.util.List;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldTest {
    @BeforeEach
    void start() throws Exception {
        Host.start();
    }

    private static boolean isStone(int x, int y, int z) {
        return world().method_8320(new class_2338(x, y, z)).method_27852(class_2246.field_10340);
    }

    @Test
    void toggleKeysFlipTheirSettingWithFeedback() throws Exception {
        // One press each flips every flag once, so the expected text also fixes the defaults:
        // trails and dots on, the other five off.
        for (String key : List.of("toggle", "toggle_safe", "toggle_dots", "toggle_show_trails", "toggle_respawn_tnt", "toggle_shot_summary", "toggle_replay_loop"))
            run("key key.tnttracker." + key);
        assertEquals(List.of("[action bar] TNT tracking: On", "[action bar] Safe mode: On", "[action bar] Trail mode: Lines", "[action bar] Show trails: Off",
                "[action bar] TNT respawn: On", "[action bar] Shot summary: On", "[action bar] Replay loop: On"),
                standin.Game.printed.stream().filter(l -> l.startsWith("[action bar]")).toList());
        assertTrue(ModConfig.showTntPositions && ModConfig.safeMode && !ModConfig.renderTrailAsDots && !ModConfig.showTrails
                && ModConfig.respawnTnt && ModConfig.enableShotSummary && ModConfig.replayLoop);
    }

    @Test
    void safeModeExplosionBreaksNoBlock() throws Exception {
        run("block 0 0 0 stone", "block 0 1 0 tnt", "key key.tnttracker.toggle_safe", "prime 0 1 0", "tick 80");
        assertTrue(isStone(0, 0, 0));
        // Priming turns the TNT block to air, which is the one block change expected here.
        assertEquals(1, seen("[world] block 0 1 0 air"));
    }

    @Test
    void shotSummaryBroadcastsTheBrokenBlocks40TicksAfterTheExplosion() throws Exception {
        // Power 4 from just above 0 1 0 reaches both stone centres, about 0.56 and 1.15 blocks
        // away.
        run("block 0 0 0 stone", "block 1 0 0 stone", "block 0 1 0 tnt", "key key.tnttracker.toggle_shot_summary", "prime 0 1 0", "tick 80");
        assertTrue(!isStone(0, 0, 0) && !isStone(1, 0, 0));
        // The explosion came at tick 80, so the summary is due at 120: none by 118, one by 128.
        run("tick 38");
        assertEquals(0, seen("[broadcast] Shot summary: 2 blocks destroyed"));
        run("tick 10");
        assertEquals(1, seen("[broadcast] Shot summary: 2 blocks destroyed"));
    }

    @Test
    void explosionsWithin40TicksMakeOneShotThatEmptyOnesDoNotExtend() throws Exception {
        ModConfig.enableShotSummary = true;
        // Explosions at 80, 100 and 130, each 20 blocks from the others, beyond reach of power 4.
        run("block 0 0 0 stone", "block 0 1 0 tnt", "block 20 0 0 stone", "block 20 1 0 tnt", "block 40 1 0 tnt", "prime 0 1 0", "tick 20",
                "prime 20 1 0", "tick 30", "prime 40 1 0", "tick 50");
        // The last TNT broke nothing at tick 130, so the shot still ends 40 ticks after tick 100.
        run("tick 42");
        assertEquals(1, seen("[broadcast] Shot summary: 2 blocks destroyed"));
        assertEquals(1, Host.seen("[world] block 20 0 0 air"));
    }

    @Test
    void turningTheSummaryOffMidShotDropsIt() throws Exception {
        // Explosions at 80 and 90; the summary is switched off at tick 80, before the shot's end
        // at 130.
        run("block 0 0 0 stone", "block 0 1 0 tnt", "block 20 0 0 stone", "block 20 1 0 tnt", "key key.tnttracker.toggle_shot_summary",
                "prime 0 1 0", "tick 10", "prime 20 1 0", "tick 70", "key key.tnttracker.toggle_shot_summary", "tick 50");
        assertTrue(!isStone(0, 0, 0) && !isStone(20, 0, 0));
        assertTrue(standin.Game.printed.stream().noneMatch(l -> l.startsWith("[broadcast]")));
    }

    @Test
    void respawnPutsTntBackAtItsFirstBlockOnceItsChunkIsLoaded() throws Exception {
        class_2338 lit = new class_2338(0, 5, 0);
        // The TNT falls to y = 0 and explodes at tick 80, 45 ticks before the chunk reloads.
        run("block 0 5 0 tnt", "key key.tnttracker.toggle_respawn_tnt", "prime 0 5 0", "unload 0 0", "tick 125");
        assertTrue(world().method_8320(lit).method_26215());
        world().loadChunk(0, 0);
        run("tick");
        // Where the TNT was lit rather than where it fell and exploded, and once only.
        assertTrue(world().method_8320(lit).method_27852(class_2246.field_10375));
        // No second respawn, and none at 0 0 0 where the TNT exploded.
        run("block 0 5 0 air", "tick 45");
        assertTrue(world().method_8320(lit).method_26215() && world().method_8320(new class_2338(0, 0, 0)).method_26215());
    }
}
