/*
 * A block of text wrapped to a width in one font; its size is that of the wrapped lines.
 */
package engine.ui;

import app.ui.Widget;

import javax.microedition.lcdui.Graphics;

public final class TextItem extends Widget {
    private String[] lines;
    private int font;
    /** Extra pixels between lines. */
    private int spacing;

    public TextItem(String text, int width, int font) {
        this(text, width, font, 0);
    }

    public TextItem(String text, int width, int font, int spacing) {
        this.spacing = spacing;
        setText(font, text, width);
    }

    public final void setText(int font, String text, int width) {
        this.font = font;
        lines = Display.wrapText(font, text, width);
        this.width = 0;
        for (int i = 0; i < lines.length; i++) {
            this.width = Math.max(this.width, Display.textWidth(lines[i], font));
        }
        height = lines.length * (Display.fontHeight(font) + spacing);
    }

    public final void paint() {
        applyAlignment();
        boolean centered = (alignment & Graphics.HCENTER) != 0;
        Display.drawTextSpaced(font, lines, centered ? width >> 1 : 0, 0, spacing, Graphics.TOP | (centered ? Graphics.HCENTER : Graphics.LEFT));
    }
}
