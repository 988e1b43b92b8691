/*
 * Draws a flat class_357 slider as a background, a fill bar whose width follows field_22753, an
 * outline and a centered message. Both value hooks are empty, so a plain instance changes neither
 * its label nor any setting. ReplayPanel uses anonymous subclasses that override these hooks to
 * write ModConfig and ReplayEngine.
 */
package com.example.tnttracker.gui;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_357;

public class FlatSliderWidget extends class_357 {
    private final int bgColor;
    private final int fillColor;
    private final int textColor;
    private final int borderColor;

    public FlatSliderWidget(int x, int y, int width, int height, class_2561 message, double value, int bgColor, int fillColor, int textColor, int borderColor) {
        super(x, y, width, height, message, value);
        this.bgColor = bgColor;
        this.fillColor = fillColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
    }

    @Override
    public void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        class_310 client = class_310.method_1551();
        
        // Background
        context.method_25294(method_46426(), method_46427(), method_46426() + field_22758, method_46427() + field_22759, bgColor);
        
        // Fill (value)
        int fillWidth = (int) (this.field_22753 * field_22758);
        // Truncation can leave zero width: on a 160-wide slider any value below 1/160 draws no
        // fill rectangle.
        if (fillWidth > 0) {
            context.method_25294(method_46426(), method_46427(), method_46426() + fillWidth, method_46427() + field_22759, fillColor);
        }
        
        // Border
        context.method_49601(method_46426(), method_46427(), field_22758, field_22759, borderColor);
        
        // Text
        int textWidth = client.field_1772.method_27525(method_25369());
        context.method_27535(client.field_1772, method_25369(), method_46426() + field_22758 / 2 - textWidth / 2, method_46427() + (field_22759 - 8) / 2, textColor);
    }

    @Override
    protected void method_25346() {
        // Subclasses update the label
    }

    @Override
    protected void method_25344() {
        // Subclasses apply the value
    }
}
