package net.minecraft;

// Stand-in for the game's ClickableWidget: a box with a message; a left click inside it clicks,
// and a left drag after that drags.
public abstract class class_339 implements class_364 {
    private int x, y;
    protected int field_22758, field_22759;
    private class_2561 message;
    private boolean hovered;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.field_22758 = width;
        this.field_22759 = height;
        this.message = message;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    public class_2561 method_25369() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public boolean method_49606() {
        return hovered;
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        hovered = mouseX >= x && mouseY >= y && mouseX < x + field_22758 && mouseY < y + field_22759;
        method_48579(context, mouseX, mouseY, delta);
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float delta);

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Unlike the game's ClickableWidget, there is no active or visible check and no click
        // sound before the click.
        if (button != 0 || mouseX < x || mouseY < y || mouseX >= x + field_22758 || mouseY >= y + field_22759)
            return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (button != 0)
            return false;
        method_25349(mouseX, mouseY, deltaX, deltaY);
        return true;
    }

    protected void method_25349(double mouseX, double mouseY, double deltaX, double deltaY) {
    }
}
