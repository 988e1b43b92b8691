package net.minecraft;

import java.util.ArrayList;
import java.util.Map;

import standin.Game;

// Stand-in for the game's ServerWorld: ticks its entities and its tripwires, which are powered
// while an entity stands in them; a powered lever or tripwire hook lights the TNT on its six
// sides. Block changes are shown to the player.
public class class_3218 extends class_1937 {
    private static final int[][] SIDES = {{1, 0, 0}, {-1, 0, 0}, {0, 1, 0}, {0, -1, 0}, {0, 0, 1}, {0, 0, -1}};
    private long time;

    public class_3218(class_5321<class_1937> key) {
        super(key, false, null);
    }

    @Override
    public long method_8510() {
        return time;
    }

    @Override
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        if (method_8320(pos).equals(state))
            return false;
        super.method_8652(pos, state, flags);
        Game.print("[world] block " + pos.method_10263() + " " + pos.method_10264() + " " + pos.method_10260() + " " + state);
        return true;
    }

    public void tick() {
        time++;
        for (class_1297 entity : new ArrayList<>(entities))
            if (!entity.method_31481())
                entity.method_5773();
        entities.removeIf(class_1297::method_31481);
        for (Map.Entry<class_2338, class_2680> block : new ArrayList<>(blocks.entrySet())) {
            class_2338 pos = block.getKey();
            class_2680 state = block.getValue();
            if (state.method_27852(class_2246.field_10348) || state.method_27852(class_2246.field_10589)) {
                boolean occupied = entities.stream().anyMatch(e -> class_2338.ofFloored(e.x, e.y, e.z).equals(pos));
                state = new class_2680(state.block(), occupied);
                method_8652(pos, state, 3);
            }
            if (state.powered() && (state.method_27852(class_2246.field_10363) || state.method_27852(class_2246.field_10348)))
                for (int[] side : SIDES) {
                    class_2338 next = new class_2338(pos.method_10263() + side[0], pos.method_10264() + side[1], pos.method_10260() + side[2]);
                    if (method_8320(next).method_27852(class_2246.field_10375))
                        primeTnt(next, null);
                }
        }
    }

    // As the game lights a TNT block: the block goes and a primed TNT appears at its bottom centre.
    public void primeTnt(class_2338 pos, class_1309 igniter) {
        method_8652(pos, class_2246.field_10124.method_9564(), 3);
        method_8649(new class_1541(this, pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5, igniter));
    }
}
