/*
 * Builds a draggable 180 by 182 panel for controlling a replay, with range fields, play/pause,
 * stop, speed, scrub, loop, export and settings controls that write straight into ModConfig and
 * ReplayEngine statics. method_25426 lays out every widget relative to x and y, and
 * getTooltipForPosition repeats the same offsets, so both must change together. Dragging the title
 * bar moves every child widget and stores the corner in static lastX/lastY, so a later panel opens
 * where the last one was left. Scrolling steps the replay tick and rebuilds the widgets so the
 * scrub slider follows.
 */
package com.example.tnttracker.gui;

import com.example.tnttracker.ReplayEngine;
import com.example.tnttracker.TntTrackerMod;
import com.example.tnttracker.config.ModConfig;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_437;
import net.minecraft.class_4587;

public class ReplayPanel extends class_437 {

    private static final int WINDOW_WIDTH = 180;
    private static final int WINDOW_HEIGHT = 182;
    /**
     * Shared by all instances; -1 means no drag has happened yet, so method_25426 centers the
     * window. Only moveWindowTo writes these.
     */
    private static int lastX = -1;
    private static int lastY = -1;

    /**
     * Top-left corner of the window on screen; every widget position and tooltip hit box is an
     * offset from it.
     */
    private int x;
    private int y;

    // Drag state
    private boolean dragging = false;
    /**
     * Cursor position relative to the window corner at press time, so the same grab point stays
     * under the cursor while dragging.
     */
    private int dragOffsetX;
    private int dragOffsetY;

    // Colors
    private static final int BTN_BG = 0xFF333333;
    private static final int BTN_HOVER = 0xFF555555;
    private static final int BTN_TEXT = 0xFFFFFFFF;
    private static final int BTN_BORDER = 0xFF888888;

    private static final int SLIDER_BG = 0xFF333333;
    private static final int SLIDER_FILL = 0xFF00AAFF;
    private static final int SLIDER_TEXT = 0xFFFFFFFF;
    private static final int SLIDER_BORDER = 0xFF888888;

    public ReplayPanel() {
        super(class_2561.method_43471("tnttracker.replay.title"));
    }

    /**
     * Tests the cursor against the row rectangles that method_25426 lays out and returns the
     * translated tooltip, or null when nothing matches. Row tops are startY plus 0, 22, 40, 58,
     * 76, 94, 112 and 130, matching the layout's 22-pixel first step and 18-pixel steps after;
     * edges are inclusive.
     */
    private String getTooltipForPosition(int mouseX, int mouseY) {
        int btnWidth = 160;
        int btnX = x + (WINDOW_WIDTH - btnWidth) / 2;
        int startY = y + 20;
        int btnHeight = 16;
        int fieldWidth = 45;
        int labelWidth = 40;
        // With these values this is btnX + 80, which is also the right edge of the start range; a
        // cursor exactly there gets the start tooltip because that check runs first.
        int endLabelX = btnX + labelWidth - 5 + fieldWidth;

        // Start Field
        if (mouseX >= btnX - 5 && mouseX <= btnX - 5 + labelWidth + fieldWidth && mouseY >= startY && mouseY <= startY + btnHeight) {
            return class_2561.method_43471("tnttracker.replay.range_tooltip_start").getString();
        }

        // End Field
        if (mouseX >= endLabelX && mouseX <= endLabelX + labelWidth + fieldWidth && mouseY >= startY && mouseY <= startY + btnHeight) {
            return class_2561.method_43471("tnttracker.replay.range_tooltip_end").getString();
        }

        // Play
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 22 && mouseY <= startY + 22 + btnHeight) {
            return class_2561.method_43471("tnttracker.replay.tooltip_play").getString();
        }

        // Stop
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 40 && mouseY <= startY + 40 + btnHeight) {
            return class_2561.method_43471("tnttracker.replay.tooltip_stop").getString();
        }

        // Speed
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 58 && mouseY <= startY + 58 + btnHeight) {
            return class_2561.method_43471("tnttracker.replay.tooltip_speed").getString();
        }

        // Scrub
        if (ModConfig.replayActive && ReplayEngine.maxReplayTicks > 0) {
            if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 76 && mouseY <= startY + 76 + btnHeight) {
                return class_2561.method_43471("tnttracker.replay.tooltip_scrub").getString();
            }
        }

        // Loop
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 94 && mouseY <= startY + 94 + btnHeight) {
            return class_2561.method_43471("tnttracker.replay.tooltip_loop").getString();
        }

        // Export
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 112 && mouseY <= startY + 112 + btnHeight) {
            return class_2561.method_43471("tnttracker.replay.tooltip_export").getString();
        }

        // Back
        if (mouseX >= btnX && mouseX <= btnX + btnWidth && mouseY >= startY + 130 && mouseY <= startY + 130 + btnHeight) {
            return class_2561.method_43471("tnttracker.replay.tooltip_back").getString();
        }

        // Null tells method_25394 to draw no tooltip.
        return null;
    }

    @Override
    public void method_25419() {
        // TntTrackerMod is notified before the superclass handles the close.
        TntTrackerMod.onPanelClosed();
        super.method_25419();
    }

    @Override
    protected void method_25426() {
        // A corner stored by an earlier drag wins; otherwise the window is centered, e.g. a 480 by
        // 270 screen puts it at (150, 44).
        if (lastX >= 0 && lastY >= 0) {
            this.x = lastX;
            this.y = lastY;
        } else {
            this.x = (this.field_22789 - WINDOW_WIDTH) / 2;
            this.y = (this.field_22790 - WINDOW_HEIGHT) / 2;
        }

        int btnWidth = 160;
        // With a 180-wide window and 160-wide rows the rows start 10 pixels in from the window
        // edge.
        int btnX = x + (WINDOW_WIDTH - btnWidth) / 2;
        int startY = y + 20;
        int btnHeight = 16;
        int fieldWidth = 45;
        int labelWidth = 40;
        // A gap of zero puts the end label exactly at the start field's right edge.
        int spacing = 0;

        int currentY = startY;

        class_2561 stateOn = class_2561.method_43471("tnttracker.state.on").method_27692(class_124.field_1060);
        class_2561 stateOff = class_2561.method_43471("tnttracker.state.off").method_27692(class_124.field_1061);

        // Row 1: [Start Label (non-interactive)] [Start Field] [End Label (non-interactive)] [End Field]
        
        // Start Label
        this.method_37063(new FlatButtonWidget(
            btnX - 5, currentY, labelWidth, btnHeight,
            class_2561.method_43471("tnttracker.replay.start_label"),
            null,
            0, 0, 0xFFAAAAAA, 0
        ) {
            // The empty click handler keeps the label inert, and its background, hover and border
            // colors are 0, which has zero alpha, so only the gray text shows.
            @Override
            public void method_25348(double mx, double my) {}
        });

        // Placed at btnX + labelWidth - 5 so it sits right after the label, which starts at btnX -
        // 5.
        class_342 startField = new class_342(this.field_22793, btnX + labelWidth - 5, currentY, fieldWidth, btnHeight, class_2561.method_43473());
        startField.method_1852(String.valueOf(ModConfig.replayTrailStart));
        // Each edit is parsed at once; text that does not parse, including an empty field, leaves
        // the last parsed value, e.g. typing 12 and then deleting both digits leaves
        // replayTrailStart at 1.
        startField.method_1863(s -> {
            try {
                ModConfig.replayTrailStart = Integer.parseInt(s);
            } catch (NumberFormatException ignored) {}
        });
        this.method_37063(startField);

        // End Label
        int endLabelX = btnX + labelWidth - 5 + fieldWidth + spacing;
        this.method_37063(new FlatButtonWidget(
            endLabelX, currentY, labelWidth, btnHeight,
            class_2561.method_43471("tnttracker.replay.end_label"),
            null,
            0, 0, 0xFFAAAAAA, 0
        ) {
            @Override
            public void method_25348(double mx, double my) {}
        });

        class_342 endField = new class_342(this.field_22793, endLabelX + labelWidth - 5, currentY, fieldWidth, btnHeight, class_2561.method_43473());
        endField.method_1852(String.valueOf(ModConfig.replayTrailEnd));
        // Same parse rule as the start field, writing ModConfig.replayTrailEnd.
        endField.method_1863(s -> {
            try {
                ModConfig.replayTrailEnd = Integer.parseInt(s);
            } catch (NumberFormatException ignored) {}
        });
        this.method_37063(endField);

        // The first row is followed by a 22-pixel step; later rows advance 18, leaving 2-pixel
        // gaps between the 16-high rows.
        currentY += 22;

        // Row 2: Play/Pause (Full Width)
        class_2561 playPauseText;
        // The label has three states: start when inactive, play when active and paused, and pause
        // when active and running.
        if (!ModConfig.replayActive) {
            playPauseText = class_2561.method_43471("tnttracker.replay.start");
        } else {
            playPauseText = ModConfig.replayPaused ? class_2561.method_43471("tnttracker.replay.play") : class_2561.method_43471("tnttracker.replay.pause");
        }
        this.method_37063(new FlatButtonWidget(
            btnX, currentY, btnWidth, btnHeight,
            playPauseText,
            (button) -> {
                // Starting clears the pause flag before ReplayEngine.startReplay, so a replay
                // never starts from a stale pause; while active a click only toggles pause.
                if (!ModConfig.replayActive) {
                    ModConfig.replayPaused = false;
                    ReplayEngine.startReplay();
                } else {
                    ModConfig.replayPaused = !ModConfig.replayPaused;
                }
                // The label is recomputed from the flags as they stand after the action, so it
                // still reads start if replayActive remains false.
                class_2561 newText;
                if (!ModConfig.replayActive) {
                    newText = class_2561.method_43471("tnttracker.replay.start");
                } else {
                    newText = ModConfig.replayPaused ? class_2561.method_43471("tnttracker.replay.play") : class_2561.method_43471("tnttracker.replay.pause");
                }
                button.method_25355(newText);
            },
            BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        ));
        currentY += 18;

        // Row 3: Stop (Full Width)
        this.method_37063(new FlatButtonWidget(
            btnX, currentY, btnWidth, btnHeight,
            class_2561.method_43471("tnttracker.replay.stop"),
            button -> {
                // The play button label is not touched here; it only changes when method_25426
                // runs again, for example after a scroll.
                ModConfig.replayActive = false;
                ReplayEngine.stopReplay();
            },
            BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        ));
        currentY += 18;

        // Row 4: Speed (Full Width)
        this.method_37063(new FlatSliderWidget(
            btnX, currentY, btnWidth, btnHeight,
            class_2561.method_43469("tnttracker.replay.speed", String.format("%.1f", ModConfig.replaySpeed)),
            (ModConfig.replaySpeed - 0.1) / 1.9,
            SLIDER_BG, SLIDER_FILL, SLIDER_TEXT, SLIDER_BORDER
        ) {
            @Override
            protected void method_25346() {
                // Formats the current ModConfig.replaySpeed with one decimal.
                method_25355(class_2561.method_43469("tnttracker.replay.speed", String.format("%.1f", ModConfig.replaySpeed)));
            }

            @Override
            protected void method_25344() {
                // Maps the slider fraction linearly onto speeds 0.1 to 2.0, the inverse of the
                // starting value computed above; e.g. 0 gives 0.1 and 1 gives 2.0.
                ModConfig.replaySpeed = 0.1 + this.field_22753 * 1.9;
            }
        });
        currentY += 18;

        // Row 5: Scrub (Full Width); its row stays reserved when hidden
        if (ModConfig.replayActive && ReplayEngine.maxReplayTicks > 0) {
            // The scrub slider exists only while a replay is active with at least one tick.
            this.method_37063(new FlatSliderWidget(
                btnX, currentY, btnWidth, btnHeight,
                class_2561.method_43469("tnttracker.replay.scrub", ReplayEngine.replayTick, ReplayEngine.maxReplayTicks - 1),
                (double) ReplayEngine.replayTick / Math.max(1, ReplayEngine.maxReplayTicks - 1),
                SLIDER_BG, SLIDER_FILL, SLIDER_TEXT, SLIDER_BORDER
            ) {
                @Override
                protected void method_25346() {
                    // Turns the fraction into a tick from 0 to maxReplayTicks - 1, truncating;
                    // e.g. 0.5 with 101 ticks gives tick 50.
                    int cur = (int) (this.field_22753 * (ReplayEngine.maxReplayTicks - 1));
                    method_25355(class_2561.method_43469("tnttracker.replay.scrub", cur, ReplayEngine.maxReplayTicks - 1));
                }

                @Override
                protected void method_25344() {
                    // Sets the tick directly; while playing, replayStartTime moves back by 50 ms
                    // per tick divided by speed so elapsed time matches the chosen tick, e.g. tick
                    // 40 at speed 2.0 puts the start 1000 ms before now.
                    int target = (int) (this.field_22753 * (ReplayEngine.maxReplayTicks - 1));
                    ReplayEngine.replayTick = target;
                    if (!ModConfig.replayPaused) {
                        ReplayEngine.replayStartTime = System.currentTimeMillis() - (long) (target * 50.0 / ModConfig.replaySpeed);
                    }
                }
            });
        }
        // Advances even when the scrub slider was skipped, so the loop, export and settings rows
        // keep the positions the tooltip code expects.
        currentY += 18;

        // Row 6: Loop (Full Width)
        class_2561 loopState = ModConfig.replayLoop ? stateOn : stateOff;
        this.method_37063(new FlatButtonWidget(
            btnX, currentY, btnWidth, btnHeight,
            class_2561.method_43469("tnttracker.replay.loop", loopState),
            button -> {
                ModConfig.replayLoop = !ModConfig.replayLoop;
                // Reuses the stateOn and stateOff texts built at the start of method_25426 on
                // every toggle.
                button.method_25355(class_2561.method_43469("tnttracker.replay.loop", ModConfig.replayLoop ? stateOn : stateOff));
            },
            BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        ));
        currentY += 18;

        // Row 7: Export (Full Width)
        this.method_37063(new FlatButtonWidget(
            btnX, currentY, btnWidth, btnHeight,
            class_2561.method_43471("tnttracker.replay.export"),
            button -> {
                TntTrackerMod.exportTrailsToFile();
                // The export call runs first regardless; only the message is skipped when
                // field_1724 is null.
                if (class_310.method_1551().field_1724 != null) {
                    class_310.method_1551().field_1724.method_7353(class_2561.method_43471("tnttracker.message.export_csv").method_27692(class_124.field_1060), true);
                }
            },
            BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        ));
        currentY += 18;

        // Row 8: Settings (Full Width)
        this.method_37063(new FlatButtonWidget(
            btnX, currentY, btnWidth, btnHeight,
            class_2561.method_43471("tnttracker.replay.settings"),
            button -> {
                // Opens a SettingsOverlay through field_22787 only when it is set; otherwise the
                // click does nothing.
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(new SettingsOverlay());
                }
            },
            BTN_BG, BTN_HOVER, BTN_TEXT, BTN_BORDER
        ));
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // No background to see the world underneath
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Draw window background with shadow
        context.method_25294(x + 2, y + 2, x + WINDOW_WIDTH + 2, y + WINDOW_HEIGHT + 2, 0x88000000);
        // Drawn over a shadow offset by 2 pixels, then a 1-pixel white outline on each edge; the
        // right and bottom lines use WINDOW_WIDTH - 1 and WINDOW_HEIGHT - 1 so they stay inside
        // the filled area.
        context.method_25294(x, y, x + WINDOW_WIDTH, y + WINDOW_HEIGHT, 0xCC222222);
        context.method_25292(x, x + WINDOW_WIDTH - 1, y, 0xFFFFFFFF);
        context.method_25292(x, x + WINDOW_WIDTH - 1, y + WINDOW_HEIGHT - 1, 0xFFFFFFFF);
        context.method_25301(x, y, y + WINDOW_HEIGHT - 1, 0xFFFFFFFF);
        context.method_25301(x + WINDOW_WIDTH - 1, y, y + WINDOW_HEIGHT - 1, 0xFFFFFFFF);

        // Title
        context.method_27534(this.field_22793, this.field_22785, x + WINDOW_WIDTH / 2, y + 6, 0xFFFFFF);

        // Widgets are drawn after the frame so they sit on top of it, and before the tooltip so
        // the tooltip covers them.
        super.method_25394(context, mouseX, mouseY, delta);

        String tooltip = getTooltipForPosition(mouseX, mouseY);
        if (tooltip != null) {
            class_4587 matrices = context.method_51448();
            // Pushes the matrix stack and shifts z by 400 so the tooltip draws above the widgets;
            // the matching pop closes this block.
            matrices.method_22903();
            matrices.method_46416(0.0F, 0.0F, 400.0F);
            
            int tooltipColor = 0xEE222222;
            int tooltipBorderColor = 0xFFFFFFFF;
            int tooltipTextColor = 0xFFFFFF;
            
            int padding = 4;
            int textWidth = this.field_22793.method_1727(tooltip);
            int textHeight = this.field_22793.field_2000;
            
            int width = textWidth + padding * 2;
            int height = textHeight + padding * 2;
            
            // The tooltip goes above and right of the cursor, flips to the left if it would pass
            // the right edge, and drops below if it would pass the top; e.g. a 17-high tooltip
            // with the cursor at y 5 would start at -16, so it moves to y 17.
            int tx = mouseX + 12;
            int ty = mouseY - height - 4;

            if (tx + width > this.field_22789) tx = mouseX - width - 12;
            if (ty < 0) ty = mouseY + 12;

            // Shadow
            context.method_25294(tx + 2, ty + 2, tx + width + 2, ty + height + 2, 0x88000000);
            
            // Background
            context.method_25294(tx, ty, tx + width, ty + height, tooltipColor);
            
            // Border
            context.method_25292(tx, tx + width - 1, ty, tooltipBorderColor);
            context.method_25292(tx, tx + width - 1, ty + height - 1, tooltipBorderColor);
            context.method_25301(tx, ty, ty + height - 1, tooltipBorderColor);
            context.method_25301(tx + width - 1, ty, ty + height - 1, tooltipBorderColor);
            
            // Text
            context.method_25303(this.field_22793, tooltip, tx + padding, ty + padding, tooltipTextColor);
            
            matrices.method_22909();
        }
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        // Allow drag by title bar (top 14 px)
        if (button == 0 && mouseX >= x && mouseX <= x + WINDOW_WIDTH && mouseY >= y && mouseY <= y + 14) {
            // Only button 0 inside the top 14 pixels starts a drag, and the click is consumed so
            // no widget under the title gets it.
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
            // Subtracting the stored offset keeps the grab point under the cursor; moveWindowTo
            // clamps the result to the screen.
            moveWindowTo((int) (mouseX - dragOffsetX), (int) (mouseY - dragOffsetY));
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    @Override
    public boolean method_25401(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
        // Scrolling steps replayTick by the truncated vertical amount, clamped to 0 through
        // maxReplayTicks - 1; e.g. 1.0 at tick 99 of 100 stays 99, and any amount between -1 and 1
        // changes nothing.
        if (ModConfig.replayActive && ReplayEngine.maxReplayTicks > 0) {
            int newTick = ReplayEngine.replayTick + (int) verticalAmount;
            newTick = Math.max(0, Math.min(newTick, ReplayEngine.maxReplayTicks - 1));
            ReplayEngine.replayTick = newTick;
            // Same timing rule as the scrub slider: only a running replay gets its start time
            // shifted to match the new tick.
            if (!ModConfig.replayPaused) {
                ReplayEngine.replayStartTime = System.currentTimeMillis() - (long) (newTick * 50.0 / ModConfig.replaySpeed);
            }
            // Followed by method_25426, which adds every widget again from the current state, so
            // the scrub slider and labels show the new tick.
            this.method_37067();
            this.method_25426();
            return true;
        }
        return super.method_25401(mouseX, mouseY, horizontalAmount, verticalAmount);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        // Releasing any mouse button ends a drag and consumes the release.
        if (dragging) {
            dragging = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Clamps the new corner so the whole window stays on screen, then shifts every class_339 child
     * by the same delta; an unchanged position returns early and leaves lastX and lastY alone. If
     * the screen is smaller than the window the clamp gives 0.
     */
    private void moveWindowTo(int newX, int newY) {
        newX = Math.max(0, Math.min(newX, this.field_22789 - WINDOW_WIDTH));
        newY = Math.max(0, Math.min(newY, this.field_22790 - WINDOW_HEIGHT));
        int dx = newX - x;
        int dy = newY - y;
        if (dx == 0 && dy == 0) return;
        x = newX;
        y = newY;
        
        // Update last position
        lastX = x;
        lastY = y;

        // Move all widgets
        for (class_364 element : this.method_25396()) {
            if (element instanceof class_339 w) {
                w.method_46421(w.method_46426() + dx);
                w.method_46419(w.method_46427() + dy);
            }
        }
    }
}
