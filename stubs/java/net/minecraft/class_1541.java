package net.minecraft;

// Stand-in for the game's TntEntity: moves by its velocity under gravity, stopped by blocks and
// the ground at y = 0, counts an 80-tick fuse, then explodes with power 4 on the server.
public class class_1541 extends class_1297 {
    private int fuse = 80;

    public class_1541(class_1937 world, double x, double y, double z, class_1309 igniter) {
        super(world);
        method_5814(x, y, z);
    }

    @Override
    public void method_5773() {
        if (!noGravity)
            velocityY -= 0.04;
        double newY = y + velocityY;
        boolean onGround = false;
        if (newY < 0) {
            newY = 0;
            velocityY = 0;
            onGround = true;
        } else if (blocked(x, newY, z)) {
            // Falling lands on top of the block; rising stops under it.
            onGround = velocityY < 0;
            newY = onGround ? Math.floor(newY) + 1 : y;
            velocityY = 0;
        }
        y = newY;
        if (blocked(x + velocityX, y, z))
            velocityX = 0;
        else
            x += velocityX;
        if (blocked(x, y, z + velocityZ))
            velocityZ = 0;
        else
            z += velocityZ;
        velocityX *= onGround ? 0.98 * 0.7 : 0.98;
        velocityY *= 0.98;
        velocityZ *= onGround ? 0.98 * 0.7 : 0.98;
        if (--fuse <= 0) {
            method_31472();
            if (!world.field_9236)
                method_6971();
        }
    }

    private boolean blocked(double x, double y, double z) {
        return !world.method_8320(class_2338.ofFloored(x, y, z)).method_26215();
    }

    private void method_6971() {
        class_1927 explosion = new class_1927(world, this, x, y + 0.0625, z, 4.0F);
        explosion.method_8348();
        explosion.method_8350(true);
    }
}
