package net.minecraft;

import java.io.File;

import standin.Game;

// Stand-in for the game's MinecraftClient: the player, the world, the open screen (480 x 270
// scaled pixels) and the game directory.
public class class_310 {
    public static final int WIDTH = 480;
    public static final int HEIGHT = 270;
    private static final class_310 INSTANCE = new class_310();
    public class_746 field_1724;
    public class_638 field_1687;
    public class_437 field_1755;
    public final class_327 field_1772 = new class_327();
    public File field_1697 = new File(".");

    public static class_310 method_1551() {
        return INSTANCE;
    }

    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null)
            screen.method_25423(this, WIDTH, HEIGHT);
        Game.print("[screen] " + (screen == null ? "none" : screen.getClass().getSimpleName() + ": " + screen.field_22785.getString()));
    }
}
