package net.minecraft;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;

import org.joml.Matrix4f;

// Stand-in for the game's DrawContext: paints onto an image, text in the JDK's monospaced font.
public class class_332 {
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();

    public class_332(Graphics2D graphics) {
        this.graphics = graphics;
        graphics.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 10));
    }

    public class_4587 method_51448() {
        return matrices;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        // Only the matrix's translation moves the rectangle here, unlike the game, which
        // transforms it by the whole matrix, so scaling or rotation has no effect.
        Matrix4f m = matrices.method_23760().method_23761();
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2) + (int) m.m30(), Math.min(y1, y2) + (int) m.m31(), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_49601(int x, int y, int width, int height, int color) {
        method_25294(x, y, x + width, y + 1, color);
        method_25294(x, y + height - 1, x + width, y + height, color);
        method_25294(x, y + 1, x + 1, y + height - 1, color);
        method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
    }

    public void method_25292(int x1, int x2, int y, int color) {
        method_25294(Math.min(x1, x2), y, Math.max(x1, x2) + 1, y + 1, color);
    }

    public void method_25301(int x, int y1, int y2, int color) {
        method_25294(x, Math.min(y1, y2) + 1, x + 1, Math.max(y1, y2), color);
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        // As in the game, a colour with no alpha is drawn opaque.
        if ((color & 0xFC000000) == 0)
            color |= 0xFF000000;
        Matrix4f m = matrices.method_23760().method_23761();
        graphics.setColor(new Color(color, true));
        // No shadow is drawn, unlike the game's version of this call.
        graphics.drawString(text, x + (int) m.m30(), y + 8 + (int) m.m31());
        return x + renderer.method_1727(text);
    }

    public int method_27535(class_327 renderer, class_2561 text, int x, int y, int color) {
        return method_25303(renderer, text.getString(), x, y, color);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25303(renderer, text.getString(), centerX - renderer.method_27525(text) / 2, y, color);
    }
}
