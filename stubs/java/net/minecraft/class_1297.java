package net.minecraft;

// Stand-in for the game's Entity: an id, a position and velocity in a world, removal, sneaking,
// and a reach raycast towards the block it looks at.
public class class_1297 {
    private static int nextId = 1;
    private final int id = nextId++;
    protected class_1937 world;
    protected double x, y, z;
    protected double velocityX, velocityY, velocityZ;
    private boolean removed, sneaking;
    protected boolean noGravity;
    public class_2338 lookingAt;

    public class_1297(class_1937 world) {
        this.world = world;
    }

    public int method_5628() {
        return id;
    }

    public class_243 method_19538() {
        return new class_243(x, y, z);
    }

    public double method_23317() {
        return x;
    }

    public double method_23318() {
        return y;
    }

    public double method_23321() {
        return z;
    }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public class_1937 method_37908() {
        return world;
    }

    public void method_5773() {
    }

    public boolean method_31481() {
        return removed;
    }

    public void method_31472() {
        removed = true;
    }

    public void method_5875(boolean noGravity) {
        this.noGravity = noGravity;
    }

    // Nothing here draws or damages entities, so these flags change nothing.
    public void method_5648(boolean invisible) {
    }

    public void method_5684(boolean invulnerable) {
    }

    public boolean method_5715() {
        return sneaking;
    }

    public void method_5660(boolean sneaking) {
        this.sneaking = sneaking;
    }

    // Hits the looked-at block when it is not air and its centre is within reach of the eyes.
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_2338 pos = lookingAt;
        if (pos == null || world.method_8320(pos).method_26215())
            return class_3965.method_17778(pos);
        class_243 c = class_243.method_24953(pos);
        double dx = c.field_1352 - x, dy = c.field_1351 - (y + 1.62), dz = c.field_1350 - z;
        if (dx * dx + dy * dy + dz * dz > maxDistance * maxDistance)
            return class_3965.method_17778(pos);
        return new class_3965(c, class_2350.field_11036, pos, false);
    }
}
