package net.minecraft;

// Stand-in for the game's TextRenderer: 6 px a character, 9 px a line.
public class class_327 {
    public final int field_2000 = 9;

    public int method_1727(String text) {
        return text.length() * 6;
    }

    public int method_27525(class_2561 text) {
        return method_1727(text.getString());
    }
}
