/*
 * Tests the remote trigger item and the server task scheduler by issuing Host text commands and
 * reading back printed messages and block state. Each trigger case binds a block by sneaking and
 * using it, then uses the item unsneaked while looking elsewhere. The lever case checks the power
 * state, and the tripwire hook case checks a spawned entity and the hook's timing. Every failure
 * prints one shared action bar message, so failures are counted rather than told apart. The
 * scheduler case checks that a task runs on its own world's clock.
 */
package com.example.tnttracker;

import static com.example.tnttracker.Host.run;
import static com.example.tnttracker.Host.seen;
import static com.example.tnttracker.Host.world;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.class_1667;
import net.minecraft.class_2338;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import standin.Game;

class RemoteTriggerTest {
    /**
     * One message covers every failure case, so the failure test can only count how many times it
     * appears.
     */
    private static final String FAILED = "[action bar] Not bound, or the bound block cannot be triggered";

    /**
     * Runs before every test: Host.start resets the world and the mod's settings, then the give
     * command hands the player the item.
     */
    @BeforeEach
    void start() throws Exception {
        Host.start();
        run("give remote_trigger");
    }

    @Test
    void bindsABlockAndTriggersItFromAfar() throws Exception {
        // Sneak plus use on a block binds it, the tooltip command prints the binding, and an
        // unsneaked use while looking at 20 0 20 triggers the bound block from afar.
        run("block 2 0 1 lever", "sneak on", "use 2 0 1", "tooltip", "sneak off", "look 20 0 20", "use");
        assertEquals(1, seen("[action bar] Bound to 2, 0, 1"));
        assertEquals(1, seen("[tooltip] Bound to 2, 0, 1"));
        assertEquals(1, seen("[action bar] Triggered 2, 0, 1"));
        assertTrue(world().method_8320(new class_2338(2, 0, 1)).powered());
        // Binding the hook replaces the lever, as the next trigger message names the hook's
        // position.
        run("block 1 0 2 tripwire_hook", "sneak on", "use 1 0 2", "sneak off", "look 20 0 20", "use");
        assertEquals(1, seen("[action bar] Triggered 1, 0, 2"));
        // Adds one slot per world entity and null for anything not a class_1667, so the check
        // below proves there is exactly one entity and it has that type.
        List<Object> arrows = new ArrayList<>();
        class_310.method_1551().field_1687.method_18112().forEach(e -> arrows.add(e instanceof class_1667 ? e : null));
        assertTrue(arrows.size() == 1 && arrows.get(0) != null);
        class_2338 hook = new class_2338(1, 0, 2);
        // The hook is powered one tick later and off again the tick after, by which time no entity
        // is left in the world.
        run("tick");
        assertTrue(world().method_8320(hook).powered());
        run("tick");
        assertFalse(world().method_8320(hook).powered());
        assertFalse(class_310.method_1551().field_1687.method_18112().iterator().hasNext());
    }

    @Test
    void triggerFailsUnboundElsewhereUnloadedOnAirAndIsIdleWhenAimedNearby() throws Exception {
        // Failure cases in order: nothing bound; bound chunk unloaded; player in the nether; bound
        // block replaced by air. The use while aimed at the nearby bound lever prints nothing, so
        // four failures are counted and the lever never shows as powered.
        run("look 20 0 20", "use");
        run("block 2 0 1 lever", "sneak on", "use 2 0 1", "sneak off", "look 2 0 1", "use");
        assertEquals(1, seen(FAILED));
        run("look 20 0 20", "unload 0 0", "use");
        // The chunk is reloaded directly so the later cases fail for their own reason, not because
        // the chunk is still unloaded.
        world().loadChunk(0, 0);
        run("dim the_nether", "use", "dim overworld", "block 2 0 1 air", "use");
        assertEquals(4, seen(FAILED));
        assertEquals(0, seen("[world] block 2 0 1 lever[powered]"));
    }

    @Test
    void scheduledTaskRunsOnlyInItsOwnWorldAtItsTick() throws Exception {
        // Advancing five ticks first makes the expected value show that the task keys off the
        // nether's own clock, not the overworld's tick count.
        run("tick 5");
        class_3218 nether = Game.server.world("the_nether");
        List<Long> ranAt = new ArrayList<>();
        ServerTaskScheduler.schedule(nether, 2, () -> ranAt.add(nether.method_8510()));
        // One tick is too early for a delay of 2. After three more ticks the task has run exactly
        // once and recorded the nether time 2.
        run("tick");
        assertTrue(ranAt.isEmpty());
        run("tick 3");
        assertEquals(List.of(2L), ranAt);
    }
}
