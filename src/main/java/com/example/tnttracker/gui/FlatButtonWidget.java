/*
 * Draws a flat class_4185 button as a solid rectangle in one of two stored colors, a one-pixel
 * outline in borderColor, and its message centered in textColor. The press callback and
 * field_40754 go straight to the superclass constructor, so only drawing is changed.
 */
package com.example.tnttracker.gui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_4185;

public class FlatButtonWidget extends class_4185 {
    private final int bgColor;
    private final int hoverColor;
    private final int textColor;
    private final int borderColor;

    public FlatButtonWidget(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, int bgColor, int hoverColor, int textColor, int borderColor) {
        super(x, y, width, height, message, onPress, field_40754);
        this.bgColor = bgColor;
        this.hoverColor = hoverColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        // method_49606() decides the fill: hoverColor when it is true, bgColor otherwise.
        int color = method_49606() ? hoverColor : bgColor;
        
        // Background
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, color);
        
        // Border
        context.method_49601(method_46426(), method_46427(), field_22758, field_22759, borderColor);
        
        // Text
        int textWidth = client.field_1772.method_27525(method_25369());
        // The text starts at half the width minus half the measured text width, and (height - 8) /
        // 2 centers an 8-pixel line vertically, so a 16-high button draws its text 4 pixels below
        // the top.
        context.method_27535(client.field_1772, method_25369(), method_46426() + field_22758 / 2 - textWidth / 2, method_46427() + (field_22759 - 8) / 2, textColor);
    }
}
