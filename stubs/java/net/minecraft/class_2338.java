package net.minecraft;

// Stand-in for the game's BlockPos: an immutable block position.
public record class_2338(int method_10263, int method_10264, int method_10260) {
    public static class_2338 ofFloored(double x, double y, double z) {
        return new class_2338((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public class_2338 method_10062() {
        return this;
    }

    public String method_23854() {
        return method_10263 + ", " + method_10264 + ", " + method_10260;
    }
}
