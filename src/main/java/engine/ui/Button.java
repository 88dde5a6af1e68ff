/*
 * A menu entry: the caption itemLabels[kind] with its text at the right, or its text alone when it
 * has no kind. A highlighted entry is filled in the style colour and marked with the icon.
 */
package engine.ui;

import app.ui.Widget;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Button extends Widget {
    public static int defaultHeight = 20, style = 0x009A00, focusColor = 0xFFCC00;
    public static int fontRegular, fontFocus, fontBold, fontSmall, fontTitle;
    /** Width of new entries, and the space kept inside their edges. */
    public static int textWidth = 200, margin = 4;
    public static Image icon;
    public static String[] itemLabels;
    public static boolean alphaBlend = false;

    public String text;

    public Button(int kind, int value, String text) {
        this.kind = kind;
        this.value = value;
        this.text = text;
        width = textWidth;
        height = defaultHeight;
    }

    public Button(String text) {
        this(-1, 0, text);
    }

    /** Shrinks the entry to its caption. */
    public final void pack() {
        width = Display.textWidth(kind < 0 ? text : itemLabels[kind], fontRegular) + (margin << 1);
    }

    public final void paint() {
        applyAlignment();
        int font = highlighted ? fontFocus : fontRegular, dy = (height >> 1) + (shifted ? 1 : 0);
        if (highlighted) {
            Display.graphics.setColor(style);
            Display.graphics.fillRect(0, 0, width, height);
            if (icon != null) Display.graphics.drawImage(icon, 1, height >> 1, Graphics.LEFT | Graphics.VCENTER);
        }
        Display.drawText(font, kind < 0 ? text : itemLabels[kind], margin, dy, Graphics.LEFT | Graphics.VCENTER);
        if (kind >= 0 && text != null) {
            Display.drawText(font, text, width - margin, dy, Graphics.RIGHT | Graphics.VCENTER);
        }
    }
}
