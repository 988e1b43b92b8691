package net.minecraft;

// Stand-in for the game's ButtonWidget: a click presses it.
public abstract class class_4185 extends class_339 {
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public interface class_7841 {
    }

    /**
     * Null here, unlike the game's default narration supplier.
     */
    protected static final class_7841 field_40754 = null;
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        onPress.onPress(this);
    }
}
