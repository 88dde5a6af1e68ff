/*
 * Paints a button-like widget: one frame of a strip image chosen by its state, with the text
 * LABELS[kind] centered on top in a label font. The frame width is the strip width divided by the
 * glyph count for that image.
 */
package app.ui;

import engine.action.Action;
import engine.ui.Display;

import javax.microedition.lcdui.Graphics;

public final class Event extends Widget {
    private int imageIndex;

    /** Default indexes used when painting; the per-instance overrides apply unless -1. */
    public static int defaultLeftLabel, defaultCenterLabel, defaultRightLabel, defaultAltLabel;
    private int leftOverride = -1, rightOverride = -1, altOverride = -1;

    public static String[] LABELS;

    private static int labelOffset = 1;

    static {
        int[] offsets = { 0, 2, 3, 4 };
    }

    private Event(int kind, int font) {
        // The font argument is used as the image index. Both public constructors pass
        // defaultLeftLabel, so it must be set before construction.
        imageIndex = font;
        this.kind = kind;
        width = Display.images[imageIndex].getWidth() / Display.imageKeys[imageIndex].length();
        height = Display.images[imageIndex].getHeight();
        alignment = Graphics.HCENTER | Graphics.VCENTER;
    }

    public Event(int kind) {
        this(kind, defaultLeftLabel);
    }

    public Event(int kind, Action field) {
        this(kind, defaultLeftLabel);
        this.enabled = true;
        action = field;
    }

    public final void paint() {
        int frameIndex, label;
        boolean shiftedLabel = false;
        // Only Field-bound events set multiTap; others always use frame 3 and the alt label.
        // Shifted takes precedence over highlighted.
        if (enabled) {
            if (shifted) {
                frameIndex = 2;
                label = (leftOverride != -1 ? leftOverride : defaultCenterLabel);
                shiftedLabel = true;
            }
            else if (highlighted) {
                frameIndex = 1;
                label = (leftOverride != -1 ? leftOverride : defaultCenterLabel);
            }
            else {
                frameIndex = 0;
                label = (rightOverride != -1? rightOverride : defaultRightLabel);
            }
        }
        else {
            frameIndex = 3;
            label = (altOverride != -1 ? altOverride : defaultAltLabel);
        }

        Display.drawFrame(imageIndex, frameIndex, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
        // A shifted label is drawn one pixel right and one pixel lower.
        Display.drawText(label, LABELS[kind], (shiftedLabel ? 1 : 0), labelOffset + (shiftedLabel ? 1 : 0), Graphics.HCENTER | Graphics.VCENTER);
    }
}
