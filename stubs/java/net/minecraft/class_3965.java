package net.minecraft;

// Stand-in for the game's BlockHitResult: a block met by a ray, or a miss.
public class class_3965 extends class_239 {
    private final class_2338 pos;
    private final boolean missed;

    public class_3965(class_243 hit, class_2350 side, class_2338 pos, boolean insideBlock) {
        this(pos, false);
    }

    private class_3965(class_2338 pos, boolean missed) {
        this.pos = pos;
        this.missed = missed;
    }

    public static class_3965 method_17778(class_2338 pos) {
        return new class_3965(pos, true);
    }

    public class_2338 method_17777() {
        return pos;
    }

    @Override
    public class_240 method_17783() {
        return missed ? class_240.field_1333 : class_240.field_1332;
    }
}
