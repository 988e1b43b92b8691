package net.minecraft;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

// Stand-in for the game's Explosion: lists the non-air blocks within its power of the centre and
// pushes the entities within twice its power, then affectWorld removes the blocks.
public class class_1927 {
    private final ObjectArrayList<class_2338> field_9188 = new ObjectArrayList<>();
    private final class_1937 field_9187;
    private final class_1297 entity;
    private final double x, y, z;
    private final float power;

    public class_1927(class_1937 world, class_1297 entity, double x, double y, double z, float power) {
        this.field_9187 = world;
        this.entity = entity;
        this.x = x;
        this.y = y;
        this.z = z;
        this.power = power;
    }

    public class_1297 method_46406() {
        return entity;
    }

    public void method_8348() {
        int r = (int) Math.ceil(power);
        class_2338 center = class_2338.ofFloored(x, y, z);
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -r; dy <= r; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 pos = new class_2338(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                    class_243 c = class_243.method_24953(pos);
                    double ox = c.field_1352 - x, oy = c.field_1351 - y, oz = c.field_1350 - z;
                    if (ox * ox + oy * oy + oz * oz <= power * power && !field_9187.method_8320(pos).method_26215())
                        field_9188.add(pos);
                }
        // The push weakens with distance and runs from the centre to the entity; the exploded TNT
        // is already removed.
        for (class_1297 other : field_9187.entities) {
            double dx = other.x - x, dy = other.y - y, dz = other.z - z;
            double distance = Math.sqrt(dx * dx + dy * dy + dz * dz);
            if (other.method_31481() || distance == 0 || distance > 2 * power)
                continue;
            double push = (1 - distance / (2 * power)) / distance;
            other.velocityX += dx * push;
            other.velocityY += dy * push;
            other.velocityZ += dz * push;
        }
    }

    public void method_8350(boolean particles) {
        for (class_2338 pos : field_9188)
            field_9187.method_8652(pos, class_2246.field_10124.method_9564(), 3);
    }
}
