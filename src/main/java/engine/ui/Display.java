/*
 * Draws bitmap fonts and sprite strips. Each slot of the three tables holds an image, the key
 * string that names its cells in strip order, and an optional list of keys; a cell is the image
 * width divided by the key count. Fonts are strips whose keys are their glyphs.
 */
package engine.ui;

import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Display {
    public static Graphics graphics;

    /** Size of the game's layout and of the canvas. */
    public static int width, height, screenWidth, screenHeight;

    public static Image[] images = new Image[26];
    public static String[] imageKeys = new String[26];
    public static String[][] imageKeyLists = new String[26][];

    /** Per font: flag bits, and the gap in pixels between glyphs. */
    public static int[] fontFlags = new int[26];
    public static int[] glyphSpacing = new int[26];

    /** Set when the screen needs painting again. */
    public static boolean dirty = false;

    /** Registers a font whose glyph string is the text of the resource at dataPath. */
    public static void registerFont(int font, Image image, String dataPath) {
        StringBuffer glyphs = new StringBuffer();
        try {
            InputStream in = Display.class.getResourceAsStream(dataPath);
            byte[] buffer = new byte[512];
            int count;
            while ((count = in.read(buffer)) > 0) {
                glyphs.append(new String(buffer, 0, count, "UTF-8"));
            }
            in.close();
        } catch (Exception e) {
            throw new RuntimeException("font data " + dataPath);
        }
        images[font] = image;
        imageKeys[font] = glyphs.toString();
    }

    /** Registers a font that shares the glyph string of the font other. */
    public static void registerFont(int font, Image image, int other) {
        images[font] = image;
        imageKeys[font] = imageKeys[other];
    }

    /** Returns the cell of c in the font's strip, or -1 when the font has no such glyph. */
    public static int prepareChar(char c, int font) {
        return imageKeys[font].indexOf(c);
    }

    public static int frameWidth(int frame, int index) {
        return images[index].getWidth() / imageKeys[index].length();
    }

    public static void drawFrame(int index, int frame, int x, int y, int anchor) {
        int w = frameWidth(frame, index);
        graphics.drawRegion(images[index], frame * w, 0, w, images[index].getHeight(), 0, x, y, anchor);
    }

    public static int fontHeight(int font) {
        return images[font] == null ? 0 : images[font].getHeight();
    }

    public static int textWidth(String text, int font) {
        if (images[font] == null || text.length() == 0) return 0;
        return text.length() * (frameWidth(0, font) + glyphSpacing[font]) - glyphSpacing[font];
    }

    public static void drawText(int font, String text, int x, int y, int anchor) {
        drawTextClipped(font, text, x, y, anchor, Integer.MAX_VALUE);
    }

    /** Draws one line of text, leaving out the glyphs that would reach past rightEdge. */
    public static void drawTextClipped(int font, String text, int x, int y, int anchor, int rightEdge) {
        if (images[font] == null) return;
        int w = textWidth(text, font);
        if ((anchor & Graphics.HCENTER) != 0) x -= w >> 1;
        else if ((anchor & Graphics.RIGHT) != 0) x -= w;
        if ((anchor & Graphics.VCENTER) != 0) y -= fontHeight(font) >> 1;
        else if ((anchor & Graphics.BOTTOM) != 0) y -= fontHeight(font);
        int cell = frameWidth(0, font);
        for (int i = 0; i < text.length(); i++, x += cell + glyphSpacing[font]) {
            int glyph = prepareChar(text.charAt(i), font);
            if (x + cell > rightEdge) return;
            if (glyph > -1) drawFrame(font, glyph, x, y, Graphics.TOP | Graphics.LEFT);
        }
    }

    /** Draws the lines one under another, spacing pixels apart. */
    public static void drawTextSpaced(int font, String[] lines, int x, int y, int spacing, int anchor) {
        for (int i = 0; i < lines.length; i++) {
            drawText(font, lines[i], x, y + i * (fontHeight(font) + spacing), anchor);
        }
    }

    /** Draws the lines as drawTextSpaced does, showing only their first count characters. */
    public static void drawTextAnimated(int font, String[] lines, int x, int y, int anchor, int count) {
        String[] shown = new String[lines.length];
        for (int i = 0; i < lines.length; i++) {
            shown[i] = lines[i].substring(0, Math.max(0, Math.min(count, lines[i].length())));
            count -= lines[i].length();
        }
        drawTextSpaced(font, shown, x, y, 0, anchor);
    }

    /** Breaks the text at its newlines and between words so that no line is wider than width. */
    public static String[] wrapText(int font, String text, int width) {
        Vector lines = new Vector();
        Vector paragraphs = split(text, "\n");
        for (int p = 0; p < paragraphs.size(); p++) {
            String line = "";
            Vector words = split((String) paragraphs.elementAt(p), " ");
            for (int k = 0; k < words.size(); k++) {
                String next = line.length() == 0 ? (String) words.elementAt(k) : line + " " + words.elementAt(k);
                if (line.length() > 0 && textWidth(next, font) > width) {
                    lines.addElement(line);
                    next = (String) words.elementAt(k);
                }
                line = next;
            }
            lines.addElement(line);
        }
        String[] result = new String[lines.size()];
        lines.copyInto(result);
        return result;
    }

    public static Vector split(String text, String separator) {
        Vector parts = new Vector();
        int start = 0, end;
        while ((end = text.indexOf(separator, start)) > -1) {
            parts.addElement(text.substring(start, end));
            start = end + separator.length();
        }
        parts.addElement(text.substring(start));
        return parts;
    }

    public static String formatAmount(long amount) {
        return String.valueOf(amount);
    }
}
