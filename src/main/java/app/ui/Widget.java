/*
 * Base for painted controls: holds the state flags, size and anchor alignment that subclasses read
 * in paint(). The alignment helpers turn the anchor into a translation, so a subclass can always
 * draw from its own top-left corner at (0, 0).
 */
package app.ui;

import engine.action.Action;
import engine.ui.Display;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
    public Action action = null;

    /** True if this widget is highlighted. */
    public boolean highlighted = false;

    /** True if this object is outlined when not highlighted. */
    public boolean outlined = false;

    public boolean enabled = false;
    public boolean visible = false;

    public boolean shifted = false;

    public boolean cursorBlinks = false;
    public boolean editable = false;

    /** General purpose index for this widget. */
    public int kind = -1;

    /** Value of the entry, such as the bet a choice stands for. */
    public int value = 0;

    public byte leftStep = -1;
    public byte rightStep = 1;

    public byte upStep = -1;
    public byte downStep = 1;

    /** Width and height of the widget. */
    public int width = 0, height = 0;

    // Alignment
    public int alignment = Graphics.TOP | Graphics.LEFT;

    public abstract void paint();

    /** Compute paint translation (height), given constrained position - starts from zero. */
    public final int getOffsetY() {
        // Returns the vertical shift applyAlignment would apply: -height/2 for VCENTER, -height
        // for BOTTOM, and 0 otherwise.
        int delty = 0;
        if ((alignment & Graphics.VCENTER) == Graphics.VCENTER) {
            delty = 0 - (height >> 1);
        }
        else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
            delty = 0 - height;
        }
        return delty;
    }

    /** Compute paint translation (width), given constrained position - starts from zero. */
    public final int getOffsetX() {
        int deltx = 0;
        // HCENTER is tested before RIGHT, so it wins if both bits are set.
        if ((alignment & Graphics.HCENTER) == Graphics.HCENTER) {
            deltx = 0 - (width >> 1);
        }
        else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT) {
            deltx = 0 - width;
        }
        return deltx;
    }

    public final void applyAlignment() {
        int deltx = 0;
        int delty = 0;
        if ((alignment & Graphics.HCENTER) == Graphics.HCENTER) {
            deltx = 0 - (width >> 1);
        }
        else if ((alignment & Graphics.RIGHT) == Graphics.RIGHT) {
            deltx = 0 - width;
        }
        if ((alignment & Graphics.VCENTER) == Graphics.VCENTER) {
            delty = 0 - (height >> 1);
        }
        else if ((alignment & Graphics.BOTTOM) == Graphics.BOTTOM) {
            delty = 0 - height;
        }
        // With width 61, height 21 and HCENTER | VCENTER, this translates by (-30, -10), since the
        // shifts round down. The translation stays on Display.graphics; nothing here undoes it.
        Display.graphics.translate(deltx, delty);
    }
}
