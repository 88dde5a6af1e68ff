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
    public static int defaultImage, defaultFocusFont, defaultFont, defaultDisabledFont;
    private int focusFont = -1, labelFont = -1, disabledFont = -1;

    public static String[] LABELS;

    private static int labelOffset = 1;

    private Event(int kind, int image) {
        // Both public constructors pass defaultImage, so it must be set before construction.
        imageIndex = image;
        this.kind = kind;
        width = Display.images[imageIndex].getWidth() / Display.imageKeys[imageIndex].length();
        height = Display.images[imageIndex].getHeight();
        alignment = Graphics.HCENTER | Graphics.VCENTER;
    }

    public Event(int kind) {
        this(kind, defaultImage);
    }

    public Event(int kind, Action field) {
        this(kind, defaultImage);
        this.enabled = true;
        action = field;
    }

    public final void paint() {
        int frameIndex, font;
        boolean shiftedLabel = false;
        // Disabled events always use frame 3 and the disabled font. Shifted takes precedence over
        // highlighted.
        if (enabled) {
            if (shifted) {
                frameIndex = 2;
                font = (focusFont != -1 ? focusFont : defaultFocusFont);
                shiftedLabel = true;
            }
            else if (highlighted) {
                frameIndex = 1;
                font = (focusFont != -1 ? focusFont : defaultFocusFont);
            }
            else {
                frameIndex = 0;
                font = (labelFont != -1? labelFont : defaultFont);
            }
        }
        else {
            frameIndex = 3;
            font = (disabledFont != -1 ? disabledFont : defaultDisabledFont);
        }

        Display.drawFrame(imageIndex, frameIndex, 0, 0, Graphics.HCENTER | Graphics.VCENTER);
        // A shifted label is drawn one pixel right and one pixel lower.
        Display.drawText(font, LABELS[kind], (shiftedLabel ? 1 : 0), labelOffset + (shiftedLabel ? 1 : 0), Graphics.HCENTER | Graphics.VCENTER);
    }
}
