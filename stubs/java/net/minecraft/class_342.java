package net.minecraft;

import java.util.function.Consumer;

// Stand-in for the game's TextFieldWidget: typed characters and backspace edit its text, and
// each change is handed to the listener.
public class class_342 extends class_339 {
    private final class_327 renderer;
    private String text = "";
    private Consumer<String> listener;

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.renderer = renderer;
    }

    public void method_1852(String text) {
        this.text = text;
        changed();
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    private void changed() {
        if (listener != null)
            listener.accept(text);
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        // Every character is appended with no limit, unlike the game's text field, which caps at
        // 32 by default and drops characters invalid in chat.
        text += chr;
        changed();
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // 259 is GLFW_KEY_BACKSPACE.
        if (keyCode != 259 || text.isEmpty())
            return false;
        text = text.substring(0, text.length() - 1);
        changed();
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x - 1, y - 1, x + field_22758 + 1, y + field_22759 + 1, 0xFFA0A0A0);
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        context.method_25303(renderer, text, x + 4, y + (field_22759 - 8) / 2, 0xFFE0E0E0);
    }
}
