package net.minecraft;

// Stand-in for the game's TntEntity: falls under gravity onto blocks or the ground at y = 0,
// counts an 80-tick fuse, then explodes with power 4 on the server.
public class class_1541 extends class_1297 {
    private int fuse = 80;
    private double velocityY;

    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        super(world);
        method_5814(x, y, z);
    }

    @Override
    public void method_5773() {
        if (!noGravity)
            velocityY -= 0.04;
        double newY = y + velocityY;
        if (newY < 0) {
            newY = 0;
            velocityY = 0;
        } else if (!world.method_8320(class_2338.ofFloored(x, newY, z)).method_26215()) {
            newY = Math.floor(newY) + 1;
            velocityY = 0;
        }
        y = newY;
        velocityY *= 0.98;
        if (--fuse <= 0) {
            method_31472();
            if (!world.field_9236)
                method_6971();
        }
    }

    private void method_6971() {
        class_1927 explosion = new class_1927(world, this, x, y + 0.0625, z, 4.0F);
        explosion.method_8348();
        explosion.method_8350(true);
    }
}
