/*
 * Shows a draggable settings window over the game that edits static ModConfig fields directly
 * through toggle buttons, sliders and a cycle button, and opens ReplayPanel from its last row.
 * Initialization lays out twelve widgets in 18-pixel rows below the window's top edge, and
 * getTooltipForPosition repeats that same row geometry to pick a tooltip, so the two must change
 * together. Rendering draws the frame first, then the widgets through the superclass, then the
 * tooltip on top. Pressing the top 14-pixel strip starts a drag, which moves the window and every
 * clickable child by the same amount and records the position in static fields reused the next
 * time the window is laid out.
 */
package com.example.tnttracker.gui;

import com.example.tnttracker.TntTrackerMod;
import com.example.tnttracker.config.ModConfig;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class SettingsOverlay extends class_437 {

    /**
     * Fixed window size in screen pixels, used for centering, the frame, drag clamping and the hit
     * box of the title strip.
     */
    private static final int WINDOW_WIDTH = 180;
    private static final int WINDOW_HEIGHT = 260;

    /**
     * Top-left corner remembered across instances of this screen; -1 means the window has never
     * been dragged, so it opens centered. Only moveWindowTo writes these.
     */
    private static int lastX = -1;
    private static int lastY = -1;

    /**
     * Current top-left corner of the window in screen coordinates; every hit test and draw call is
     * relative to it.
     */
    private int x, y;

    private boolean dragging = false;
    /**
     * Distance from the window corner to the cursor at the moment the drag began, so the window
     * keeps its grip point instead of jumping its corner to the cursor.
     */
    private int dragOffsetX;
    private int dragOffsetY;

    /**
     * ARGB colors handed, in this order, to every flat button built in initialization.
     */
    private static final int BTN_BG = 0xFF333333;
    private static final int BTN_HOVER = 0xFF555555;
    private static final int BTN_TEXT = 0xFFFFFFFF;
    private static final int BTN_BORDER = 0xFF888888;

    /**
     * ARGB colors handed, in this order, to every flat slider built in initialization.
     */
    private static final int SLIDER_BG = 0xFF333333;
    private static final int SLIDER_FILL = 0xFF00AAFF;
    private static final int SLIDER_TEXT = 0xFFFFFFFF;
    private static final int SLIDER_BORDER = 0xFF888888;

    public SettingsOverlay() {
        super(class_2561.method_43471("category.tnttracker"));
    }

    // --- Tooltip para cada botão com lógica de explicação ---
    private String getTooltipForPosition(int mouseX, int mouseY) {
        // Row geometry must match initialization: buttons are 150 wide and centered, so btnX is x
        // + 15, and row n spans startY + 18n to startY + 18n + 16. The bounds are inclusive, so
        // each zone is 17 pixels tall and the 1-pixel gap between rows shows no tooltip.
        int btnWidth = 150;
        int btnX = x + (WINDOW_WIDTH - btnWidth) / 2;
        int startY = y + 20;
        int btnHeight = 16;
        // Rows are tested top to bottom in the same order the widgets are added; offsets run 0,
        // 18, 36 up to 198 for the twelfth row. The tooltip keys use the "tnttracker.gui" prefix,
        // separate from the button label keys.
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY && mouseY <= startY + btnHeight)
            return class_2561.method_43471("tnttracker.gui.tracking").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 18 && mouseY <= startY + 18 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.trails").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 36 && mouseY <= startY + 36 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.mode").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 54 && mouseY <= startY + 54 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.safe").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 72 && mouseY <= startY + 72 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.group").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 90 && mouseY <= startY + 90 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.order").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 108 && mouseY <= startY + 108 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.xsize").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 126 && mouseY <= startY + 126 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.respawn").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 144 && mouseY <= startY + 144 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.respawn_cooldown").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 162 && mouseY <= startY + 162 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.shot_summary").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 180 && mouseY <= startY + 180 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.salve_group").getString();
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 198 && mouseY <= startY + 198 + btnHeight)
            return class_2561.method_43471("tnttracker.gui.replay_panel").getString();
        // Cursor outside every row, including the title strip and the area below the last row,
        // gives no tooltip.
        return null;
    }

    @Override
    protected void method_25426() {
        // posicione janela no centro ou última posição salva
        if (lastX >= 0 && lastY >= 0) {
            this.x = lastX;
            this.y = lastY;
        } else {
            this.x = (this.field_22789 - WINDOW_WIDTH) / 2;
            this.y = (this.field_22790 - WINDOW_HEIGHT) / 2;
        }

        // Colored state texts shared by every toggle label, so each label embeds an on/off or
        // dots/lines word as a translation argument.
        class_2561 stateOn = class_2561.method_43471("tnttracker.state.on").method_27692(class_124.field_1060);
        class_2561 stateOff = class_2561.method_43471("tnttracker.state.off").method_27692(class_124.field_1061);
        class_2561 modeDots = class_2561.method_43471("tnttracker.state.dots").method_27692(class_124.field_1054);
        class_2561 modeLines = class_2561.method_43471("tnttracker.state.lines").method_27692(class_124.field_1075);

        int btnWidth = 150;
        int btnX = this.x + (WINDOW_WIDTH - btnWidth) / 2;
        int startY = this.y + 20;
        int btnHeight = 16;

        // Row index for layout: each widget sits at startY + i * 18, and the order of additions
        // below must stay in step with the tooltip rows.
        int i = 0;

        // Each toggle flips its static ModConfig flag, then rebuilds its own label from the same
        // key so the shown state matches the new value.
        this.method_37063(new FlatButtonWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43469("tnttracker.setting.tracking", ModConfig.showTntPositions ? stateOn : stateOff),
                btn -> {
                    ModConfig.showTntPositions = !ModConfig.showTntPositions;
                    btn.method_25355(class_2561.method_43469("tnttracker.setting.tracking", ModConfig.showTntPositions ? stateOn : stateOff));
                },
                BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        )); i++;

        this.method_37063(new FlatButtonWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43469("tnttracker.setting.trails", ModConfig.showTrails ? stateOn : stateOff),
                btn -> {
                    ModConfig.showTrails = !ModConfig.showTrails;
                    btn.method_25355(class_2561.method_43469("tnttracker.setting.trails", ModConfig.showTrails ? stateOn : stateOff));
                },
                BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        )); i++;

        this.method_37063(new FlatButtonWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43469("tnttracker.setting.mode", ModConfig.renderTrailAsDots ? modeDots : modeLines),
                btn -> {
                    ModConfig.renderTrailAsDots = !ModConfig.renderTrailAsDots;
                    btn.method_25355(class_2561.method_43469("tnttracker.setting.mode", ModConfig.renderTrailAsDots ? modeDots : modeLines));
                },
                BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        )); i++;

        this.method_37063(new FlatButtonWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43469("tnttracker.setting.safe", ModConfig.safeMode ? stateOn : stateOff),
                btn -> {
                    ModConfig.safeMode = !ModConfig.safeMode;
                    btn.method_25355(class_2561.method_43469("tnttracker.setting.safe", ModConfig.safeMode ? stateOn : stateOff));
                },
                BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        )); i++;

        // Label prefix is resolved once here and captured by the anonymous slider, so the refresh
        // method only appends the number.
        final String groupLabel = class_2561.method_43471("tnttracker.label.group").getString();
        this.method_37063(new FlatSliderWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43470(groupLabel + " " + String.format("%.2f", ModConfig.groupingDistance)),
                (ModConfig.groupingDistance - 0.01) / 1.99,
                SLIDER_BG, SLIDER_FILL, SLIDER_TEXT, SLIDER_BORDER
        ) {
            @Override
            protected void method_25346() {
                // Formats to two decimals, e.g. 0.5 shows as "0.50".
                this.method_25355(class_2561.method_43470(groupLabel + " " + String.format("%.2f", ModConfig.groupingDistance)));
            }
            @Override
            protected void method_25344() {
                ModConfig.groupingDistance = 0.01 + this.field_22753 * 1.99;
            }
        }); i++;

        // The draw order is shown by its enum constant name, not through a translation key, and
        // YZX alone gets the " (rec)" suffix; other orders pass empty text as the second argument.
        class_2561 drawOrderValue = class_2561.method_43470(ModConfig.drawOrder.name());
        class_2561 recText = ModConfig.drawOrder == ModConfig.DrawOrder.YZX
                ? class_2561.method_43470(" (rec)")
                : class_2561.method_43473();
        this.method_37063(new FlatButtonWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43469("tnttracker.setting.order", drawOrderValue, recText),
                btn -> {
                    // Cycles to the next enum constant, wrapping from the last back to the first
                    // through the modulo, then rebuilds both label arguments exactly as the
                    // initial label does.
                    ModConfig.DrawOrder[] values = ModConfig.DrawOrder.values();
                    int idx = (ModConfig.drawOrder.ordinal() + 1) % values.length;
                    ModConfig.drawOrder = values[idx];
                    class_2561 newValue = class_2561.method_43470(ModConfig.drawOrder.name());
                    class_2561 newRec = ModConfig.drawOrder == ModConfig.DrawOrder.YZX
                            ? class_2561.method_43470(" (rec)")
                            : class_2561.method_43473();
                    btn.method_25355(
                            class_2561.method_43469("tnttracker.setting.order", newValue, newRec)
                    );
                },
                BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        )); i++;

        final String xSizeLabel = class_2561.method_43471("tnttracker.label.xsize").getString();
        this.method_37063(new FlatSliderWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43470(xSizeLabel + " " + String.format("%.1f", ModConfig.explosionXSize)),
                (ModConfig.explosionXSize - 0.1) / 0.9,
                SLIDER_BG, SLIDER_FILL, SLIDER_TEXT, SLIDER_BORDER
        ) {
            @Override
            protected void method_25346() {
                this.method_25355(class_2561.method_43470(xSizeLabel + " " + String.format("%.1f", ModConfig.explosionXSize)));
            }
            @Override
            protected void method_25344() {
                ModConfig.explosionXSize = 0.1 + this.field_22753 * 0.9;
            }
        }); i++;

        this.method_37063(new FlatButtonWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43469("tnttracker.setting.respawn", ModConfig.respawnTnt ? stateOn : stateOff),
                btn -> {
                    ModConfig.respawnTnt = !ModConfig.respawnTnt;
                    btn.method_25355(class_2561.method_43469("tnttracker.setting.respawn", ModConfig.respawnTnt ? stateOn : stateOff));
                },
                BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        )); i++;

        final String cooldownLabel = class_2561.method_43471("tnttracker.label.respawn_cooldown").getString();
        this.method_37063(new FlatSliderWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43470(cooldownLabel + " " + ModConfig.respawnTntCooldownTicks + " ticks"),
                ModConfig.respawnTntCooldownTicks / 300.0,
                SLIDER_BG, SLIDER_FILL, SLIDER_TEXT, SLIDER_BORDER
        ) {
            @Override
            protected void method_25346() {
                this.method_25355(class_2561.method_43470(cooldownLabel + " " + ModConfig.respawnTntCooldownTicks + " ticks"));
            }
            @Override
            protected void method_25344() {
                // The int cast truncates, so a slider value of 0.999 gives 299 and only the far
                // right end reaches 300.
                ModConfig.respawnTntCooldownTicks = (int)(0 + this.field_22753 * 300);
            }
        }); i++;

        this.method_37063(new FlatButtonWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43469("tnttracker.setting.shot_summary", ModConfig.enableShotSummary ? stateOn : stateOff),
                btn -> {
                    ModConfig.enableShotSummary = !ModConfig.enableShotSummary;
                    btn.method_25355(class_2561.method_43469("tnttracker.setting.shot_summary", ModConfig.enableShotSummary ? stateOn : stateOff));
                },
                BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        )); i++;

        final String salveLabel = class_2561.method_43471("tnttracker.label.salve_group").getString();
        this.method_37063(new FlatSliderWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43470(salveLabel + " " + ModConfig.salveGroupingTicks + " ticks"),
                ModConfig.salveGroupingTicks / 100.0,
                SLIDER_BG, SLIDER_FILL, SLIDER_TEXT, SLIDER_BORDER
        ) {
            @Override
            protected void method_25346() {
                this.method_25355(class_2561.method_43470(salveLabel + " " + ModConfig.salveGroupingTicks + " ticks"));
            }
            @Override
            protected void method_25344() {
                ModConfig.salveGroupingTicks = (int)(0 + this.field_22753 * 100);
            }
        }); i++;

        // Last row has no tooltip-only role: it swaps the current screen for ReplayPanel. The null
        // check skips the switch when the screen has no client attached.
        this.method_37063(new FlatButtonWidget(
                btnX, startY + i * 18, btnWidth, btnHeight,
                class_2561.method_43471("tnttracker.settings.replay_panel"),
                btn -> {
                    if (this.field_22787 != null)
                        this.field_22787.method_1507(new ReplayPanel());
                },
                BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        ));
    }

    @Override
    public void method_25420(class_332 guiGraphics, int mouseX, int mouseY, float partialTicks) {
        // Não faz nada!
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Drop shadow offset by 2 pixels in translucent black, drawn before the body so the body
        // covers all but its right and bottom edges.
        context.method_25294(x + 2, y + 2, x + WINDOW_WIDTH + 2, y + WINDOW_HEIGHT + 2, 0x88000000);
        context.method_25294(x, y, x + WINDOW_WIDTH, y + WINDOW_HEIGHT, 0xCC222222);
        int white = 0xFFFFFFFF;
        // One-pixel white border; the -1 keeps the lines inside the filled area.
        context.method_25292(x, x + WINDOW_WIDTH - 1, y, white);
        context.method_25292(x, x + WINDOW_WIDTH - 1, y + WINDOW_HEIGHT - 1, white);
        context.method_25301(x, y, y + WINDOW_HEIGHT - 1, white);
        context.method_25301(x + WINDOW_WIDTH - 1, y, y + WINDOW_HEIGHT - 1, white);

        context.method_27534(this.field_22793, this.field_22785, x + WINDOW_WIDTH / 2, y + 6, 0xFFFFFF);

        String credit = "TNT Tracker v1.0 by Blockwright";
        // Low alpha keeps the credit line faint at the bottom of the window, below the last widget
        // row which ends at y + 234.
        int creditColor = 0x33AAAAAA;
        context.method_27534(this.field_22793, class_2561.method_43470(credit), x + WINDOW_WIDTH / 2, y + WINDOW_HEIGHT - 10, creditColor);

        // Widgets are drawn after the frame so they appear on top of it, and before the tooltip so
        // the tooltip covers them.
        super.method_25394(context, mouseX, mouseY, delta);

        // --- Tooltip customizado, aparece logo acima do cursor ---
        String tooltip = getTooltipForPosition(mouseX, mouseY);
        if (tooltip != null) {
            class_4587 matrices = context.method_51448();
            matrices.method_22903();
            // Pushing the tooltip forward in depth keeps it above the widgets; the matching pop
            // below restores the transform for later drawing.
            matrices.method_46416(0, 0, 400);

            int bgColor = 0xEE222222;
            int borderColor = 0xFFFFFFFF;
            int textColor = 0xFFFFFF;
            int padding = 4;
            int tw = this.field_22793.method_1727(tooltip);
            int th = this.field_22793.field_2000;
            int boxW = tw + padding * 2;
            int boxH = th + padding * 2;
            // Box goes right of and above the cursor. With a 9-pixel font the box is 17 tall, so
            // at mouseY 10 boxY would be 10 - 17 - 4 = -11, and the check below moves it to 22,
            // under the cursor.
            int boxX = mouseX + 12;
            int boxY = mouseY - boxH - 4;
            // If the box would cross the screen's right edge it flips to the left of the cursor.
            if (boxX + boxW > field_22789) boxX = mouseX - boxW - 12;
            if (boxY < 0) boxY = mouseY + 12;

            context.method_25294(boxX + 2, boxY + 2, boxX + boxW + 2, boxY + boxH + 2, 0x88000000);
            context.method_25294(boxX, boxY, boxX + boxW, boxY + boxH, bgColor);
            context.method_25292(boxX, boxX + boxW - 1, boxY, borderColor);
            context.method_25292(boxX, boxX + boxW - 1, boxY + boxH - 1, borderColor);
            context.method_25301(boxX, boxY, boxY + boxH - 1, borderColor);
            context.method_25301(boxX + boxW - 1, boxY, boxY + boxH - 1, borderColor);
            context.method_25303(this.field_22793, tooltip, boxX + padding, boxY + padding, textColor);
            matrices.method_22909();
        }
    }

    @Override
    public void method_25419() {
        // Lógica de fechamento do painel
        TntTrackerMod.onPanelClosed();
        super.method_25419();
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Only the left button inside the top 14 pixels starts a drag; no widget reaches that
        // strip because the rows start at y + 20, and returning true keeps the press from going
        // further.
        if (button == 0 && mouseX >= x && mouseX <= x + WINDOW_WIDTH && mouseY >= y && mouseY <= y + 14) {
            dragging = true;
            dragOffsetX = (int) (mouseX - x);
            dragOffsetY = (int) (mouseY - y);
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging) {
            // While a drag is active any button's motion moves the window, keeping the grip
            // offset, e.g. grabbing 30 pixels from the left edge keeps the cursor 30 pixels inside
            // it.
            moveWindowTo((int) (mouseX - dragOffsetX), (int) (mouseY - dragOffsetY));
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (dragging) {
            // Any button release ends a drag and is consumed; otherwise the release goes to the
            // widgets.
            dragging = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        // Returning false keeps the game from pausing while this screen is open.
        return false;
    }

    private void moveWindowTo(int newX, int newY) {
        // Clamping keeps the whole window on screen: on a 400-wide screen a requested x of 300
        // becomes 220. When the screen is smaller than the window, the max with 0 pins it to the
        // edge.
        newX = Math.max(0, Math.min(newX, field_22789 - WINDOW_WIDTH));
        newY = Math.max(0, Math.min(newY, field_22790 - WINDOW_HEIGHT));
        // The delta is taken after clamping, so widgets shift exactly as far as the window really
        // moved; a clamped move of zero returns early and leaves everything unchanged.
        int dx = newX - this.x;
        int dy = newY - this.y;
        if (dx == 0 && dy == 0) return;
        this.x = newX;
        this.y = newY;
        lastX = this.x;
        lastY = this.y;

        // Widgets hold absolute positions fixed in initialization, so each clickable child is
        // shifted by the same delta to stay inside the moved frame.
        for (var child : this.method_25396()) {
            if (child instanceof class_339 widget) {
                widget.method_46421(widget.method_46426() + dx);
                widget.method_46419(widget.method_46427() + dy);
            }
        }
    }
}
