/*
 * Paints and edits a short digit-entry field. Key presses go through translateKey or insertDigit
 * into the text buffer at the cursor; moveCursor and backspace move or delete. paint reads
 * editing, cursor, empty and scrollOffset every frame to draw the bevelled box, the scrolled text,
 * a blinking caret and a pointer image. When backspace strips a leading space it sets hintShown,
 * and paintPopup then shows one shared warning box beside the field for four seconds.
 */
package app.ui;

import engine.ui.Button;
import engine.ui.Display;
import engine.ui.Platform;
import engine.ui.TextItem;

import javax.microedition.lcdui.Graphics;

/**
 * Input field with a cursor, horizontal scrolling and a scroll indicator.
 * Accepts digits; on QWERTY keypads some letter keys are mapped to digits.
 */

public final class Actionable extends Widget {
    private static int cursorWidth = 1;

    /** If active, current position of the cursor (also position index). */
    public int cursor = 0;

    /** The string input so far in edit mode. */
    public StringBuffer text = null;

    /** Input string limit. */
    public static int maxLength = 4;

    /** Default padding for new instances. */
    public static int defaultPadding = 3;
    /** If visible, current padding from edges of frame. */
    private int padding = 3;

    /** Original maxLength, saved on the first paint. */
    private int savedMaxLength = -1;

    /** Whether this text object is in edit mode. */
    private boolean editing = false;

    /** Animation frame drawn as the pointer while editing. */
    private int pointerFrame = 2;

    /**
     * Whether the input text is empty.
     */
    private boolean empty;

    /**
     * Whether a message about an invalid edit (like SPACE on a non-alphabetic
     * field) is being shown.
     */
    public boolean hintShown = false;

    /** Character tables used for input. */
    public static final String[] CHAR_TABLE = {
        "0123456789", "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ ", "ABCDEFGHIJKLMNOPQRSTUVWXYZ ",
        ".,?!1@'-_():;&/%*#+<=>\"$£§¥¤¡¿ABC2ÄÆÅÀÁÂÃÇDEF3ÈÉÊËÐGHI4ÌÍÎÏJKL5MNO6ÖØÒÓÔÕÑPQRS7ßTUV8ÙÚÛÜWXYZ9Ý 0"};
    /** Digits only. */
    private static final String[] DIGITS = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0"};
    /** Key codes looked up by indexOfKey(). */
    private static int[] KEY_CODES = {49, 50, 51, 52, 53, 54, 55, 56, 57, 48,
            113, 97, 122, 111, 108, 33, 63, 64, 46, 44,
            69, 84, 85, 68, 71, 74, 67, 66, 77, 32};

    /**
     * Font used for the field text.
     */
    public static int fontIndex;

    /** Image index of the pointer drawn while editing; -1 for none. */
    public static int activeIndex = -1;

    /** A warning about SPACE being invalid for the current input. */
    public static String spaceWarning = "SPACE is not allowed in this field.";
    /** Static instance of a popup message about SPACE being invalid for the current input. */
    private static TextItem popup = null;
    /** Color of the static instance of the popup message about SPACE being invalid. */
    private static int popupColor = 0xFFFF99;

    /** Horizontal scroll offset of the text. */
    private int scrollOffset = 0;

    /**
     * Time of the last hint, read by paintPopup for its four-second timeout.
     */
    private long lastActivity = 0;

    public Actionable() {
        super();
        editable = true;
        text = new StringBuffer("");
        cursorBlinks = true;
        enabled = true;
        width = 61; height = 21;
        // Padding is copied at construction, so later changes to defaultPadding affect only new
        // fields.
        padding = defaultPadding;
    }

    /**
     * Moves the cursor to the end of the text.
     * @return int First index suitable for cursor
     */
    public final int getCursor() {
        // Clamps a large sentinel to the text length, so the result is the end of the text; "123"
        // gives 3. Text of 99 or more characters would leave it at 99.
        cursor = 99;
        if (cursor > text.toString().length()) cursor = text.toString().length();
        else if (cursor < 0) cursor = 0;
        return cursor;
    }

    public final void activate() {
        // Unlike moveCursor, this enters edit mode without moving the cursor or refreshing empty.
        editing = true;
    }

    /**
     * Attempts to move the cursor within the text.
     * @param key int Indicates which side was pressed (2 = LEFT, 5 = RIGHT).
     * @return boolean True if editing started or the cursor could be moved.
     */
    public final boolean moveCursor(int key) {
        boolean editingStarted = false;

        // The first call only enters edit mode. LEFT (2) puts the cursor after the last character,
        // any other key puts it at the start, and the call returns true.
        if (!editing) {
            editing = true;
            empty = (text.length() == 0);
            if (key == 2) cursor = text.length();
            else cursor = 0;
            editingStarted = true;
        }
        else {
            // canMove is computed before moving, so the result tells whether the cursor actually
            // moved; RIGHT with cursor equal to the text length returns false. Keys other than 2
            // and 5 never move it.
            boolean canMove = (key == 2 ? cursor > 0 :
                               (key == 5 ? (cursor < text.length() && cursor < maxLength) : false));
            if (key == 2) {
                if (cursor > 0) cursor--;
            }
            else if (key == 5) {
                if (cursor < text.length() && cursor < maxLength) cursor++;
            }
            hintShown = false;
            if (canMove) editingStarted = true;
        }
        return editingStarted;
    }
    public final void deactivate() {
        editing = false;
        hintShown = false;
    }

    public static int indexOfKey(int keyCode) {
        // Linear search that returns the key's position in KEY_CODES (0 to 29), or -1 when the key
        // is not listed.
        for (int k = 0; k < KEY_CODES.length; k++) {
            if (KEY_CODES[k] == keyCode) return k;
        }
        return -1;
    }

    /**
     * Processes a key from 0..9, or a letter key of a QWERTY keypad mapped to a digit.
     * @param key char 0-9 A-Z or 0-9
     * @return boolean true if the field is full after the input, else false.
     */
    public final boolean translateKey(char key) {
        if (cursor < 0) return false;
        hintShown = false;

        // On QWERTY devices only these upper-case letters and space are mapped to digits. Any
        // other char passes through unchanged, and insertDigit ignores it unless it is a digit.
        if (Platform.qwertyKeyboard) {
            switch (key) {
                case 'U': key = '3'; break;
                case 'E': key = '1'; break;
                case 'T': key = '2'; break;
                case ' ': key = '0'; break;
                case 'M': key = '9'; break;
                case 'J': key = '6'; break;
                case 'G': key = '5'; break;
                case 'D': key = '4'; break;
                case 'C': key = '7'; break;
                case 'B': key = '8'; break;
            }
        }
        return insertDigit(key);
    }

    public final boolean insertDigit(char key) {
        if (cursor < 0) return false;
        hintShown = false;

        // Only '0' to '9' are inserted; anything else returns false without changing the text.
        if (key >= '0' && key <= '9') {
            boolean valid = false;
            if (CHAR_TABLE[0].indexOf(key) > -1) valid = true;
            if (CHAR_TABLE[0].toLowerCase().indexOf(key) > -1) valid = true;
            if (!valid) return false;

            // A full buffer rejects further digits even if the cursor is mid-text.
            if (text.length() >= maxLength) return false;

            // Inside the text the digit is inserted before the cursor; at the end it is appended.
            if (cursor < text.length()) {
                text.insert(cursor, key);
                empty = false;
            }
            else if (cursor < maxLength) {
                text.append(key);
                empty = false;
            }
            cursor++;

            /* enforce addition of at least one non-space */
            if (cursor == 1) {
                if (text.charAt(0) == ' ') { backspace(); markActivity(); }
            }

            // Reports true once the cursor reaches maxLength: with maxLength 4, text "123" and
            // cursor 3, key '4' appends and returns true.
            if (cursor >= maxLength) return true;
        }
        return false;
    }

    /**
     * Delete (backspace) one character and move the cursor left.
     */
    public final void backspace() {
        // Deletes the character before the cursor; nothing happens at position 0.
        if (cursor <= 0) return;

        hintShown = false;

        if (cursor > 0) {
            cursor--;
            text.deleteCharAt(cursor);
        }
        // An empty buffer sets empty, which paint shows as a red pointer background.
        if (text.length() == 0) {
            empty = true;
            return;
        }

        /* make sure there is always at least one non-space char */
        if (cursor == 0) {
            // A leading space left at the cursor is removed by recursion and triggers the warning:
            // "5 7" with cursor 1 loses '5', then the space, leaving "7".
            if (text.charAt(0) == ' ') {
                cursor++; backspace();
                markActivity();
            }
        }
    }

    public final void paint() {
        Display.dirty = true;

        // Store max length first.
        if (savedMaxLength < 0) savedMaxLength = maxLength;

        // Translates the graphics origin to the field's top-left corner for its alignment; nothing
        // here undoes it, so all coordinates below are relative to the field.
        applyAlignment();
        if (highlighted) {
            Display.graphics.setColor(0xFF0000);
            // Two overlapping rectangles fill the box but leave the four corner pixels unpainted,
            // giving rounded corners.
            Display.graphics.fillRect(1, 0, width - 2, height);
            Display.graphics.fillRect(0, 1, width, height - 2);
            Display.graphics.setColor(0xFFFFFF);
        }
        else {
            if (outlined) {
                Display.graphics.setColor(Button.focusColor);
                Display.graphics.drawRect(-1, -1, width + 1, height + 1);
            }
            Display.graphics.setColor(0xF7EED2);
        }
        Display.graphics.fillRect(2, 2, width - 4, height - 4);
        Display.graphics.setColor(0x16120A);
        // Dark top and left edges with lighter bottom and right edges give a sunken bevel.
        Display.graphics.drawLine(2, 1, width - 3, 1);
        Display.graphics.drawLine(1, 2, 1, height - 3);
        Display.graphics.setColor(0xA49268);
        Display.graphics.drawLine(2, height - 2, width - 3, height - 2);
        Display.graphics.drawLine(width - 2, 2, width - 2, height - 3);

        // Draw the pointer.
        if (editing && activeIndex > -1 && cursorBlinks) {
            // The pointer background is red while the text is empty and grey otherwise. It is
            // drawn only on devices without a pointer, right-aligned at x = width - 2, using
            // pointerFrame as the frame index.
            if (empty) Display.graphics.setColor(0xFF0000);
            else Display.graphics.setColor(0xCCCCCC);
            if (!Platform.touchInput) {
                Display.graphics.fillRect(width - Display.frameWidth(0, activeIndex) - 2,
                        2, Display.frameWidth(0, activeIndex), Display.images[activeIndex].getHeight());
                Display.drawFrame(activeIndex, pointerFrame, width - 2, 2, Graphics.RIGHT | Graphics.TOP);
            }
        }

        // Work out the cursor position and adjust the scroll offset.
        StringBuffer fieldText = new StringBuffer(text.toString());
        // Pixel width of the text before the cursor, which is the caret's x offset from the text
        // origin.
        int[] cursorPositions = { Display.textWidth(fieldText.toString().substring(0, cursor), fontIndex) };
        if (editing) {
            // Scrolls by a quarter width when the caret passes the visible width, and back when it
            // falls left of half the width. With width 61 and padding 3, a caret at 60 px exceeds
            // 51, so the offset becomes 15; 60 - 15 = 45 is not below 30, so it stays. Each paint
            // takes at most one step.
            if (cursorPositions[0] - scrollOffset > width - 4 - (padding << 1)) scrollOffset += width >> 2;
            if (cursorPositions[0] - scrollOffset < width >> 1) {
                scrollOffset -= width >> 2;
                if (scrollOffset < 0) scrollOffset = 0;
            }
        }
        else scrollOffset = 0;

        // Setup temporary clipping.
        int cx = Display.graphics.getClipX();
        // Restored with setClip after the text is drawn, because clipRect only narrows the clip.
        int cy = Display.graphics.getClipY();
        int ch = Display.graphics.getClipHeight();
        int cw = Display.graphics.getClipWidth();
        int indent = 0;

        // Draw scroll indicator graphic.
        if (scrollOffset > 0) {
            // When scrolled, the text starts after a left-pointing arrow and a divider bar, so
            // indent moves the clip past them.
            indent = padding + 8;
            Display.graphics.setColor(0x666666);
            Display.graphics.fillRect(padding + 5, padding, 1, height - (padding << 1));
            // Three vertical lines of lengths 1, 3 and 5 form the arrow, with its tip on the left.
            for (int i = 0; i < 3; i++) {
                Display.graphics.drawLine(padding + i + 2, (height >> 1) - i,
                            padding + i + 2, (height >> 1) + i);
            }
        }

        // Paint the text itself.
        Display.graphics.clipRect(indent, 2, width - 4 - indent, height - 4);
        // The text is drawn at x = padding - scrollOffset + 2, so scrolling shifts it left under
        // the clip.
        Display.drawText(fontIndex, fieldText.toString(), padding - scrollOffset + 2, height >> 1, Graphics.LEFT | Graphics.VCENTER);
        Display.graphics.setClip(cx, cy, cw, ch);

        // Draw a blinking cursor while editing.
        if (editing && cursorBlinks && (System.currentTimeMillis() % 600) > 200) {
            // The caret shows for 399 of every 600 ms, when the remainder is 201 to 599.
            Display.graphics.setColor(0x000000);
            int offset = cursorPositions[0];
            // A caret at position 0 sits one pixel left of the text origin.
            if (offset == 0) offset = -1;
            Display.graphics.fillRect(offset + padding - scrollOffset + 2, padding + 2, cursorWidth, height - 4 - (padding << 1));
        }
    }

    private void markActivity() {
        // Only the first call of a hint clears the shared popup, so it is rebuilt from the current
        // spaceWarning.
        if (!hintShown) {
            popup = null;
            hintShown = true;
        }
        lastActivity = System.currentTimeMillis();
    }

    /**
     * Paints a popup warning about SPACE being invalid.
     */
    public final void paintPopup(int x, int y) {
        // After 4000 ms without a new hint, the popup clears hintShown and draws nothing.
        if (System.currentTimeMillis() - lastActivity > 4000) {
            hintShown = false;
            return;
        }

        int border = (Display.screenWidth < 240 ? 5 : 10);
        // Wraps at 80% of the list width: 240 px gives (240 << 3) / 10 = 192.
        int wrapWidth = (Display.screenWidth << 3) / 10;

        // The popup is static, so all fields share one instance, built on first use.
        if (popup == null) popup = new TextItem(spaceWarning, wrapWidth, fontIndex);
        int paddingWidth = (Display.images[fontIndex].getHeight() >> 1);
        int totalWidth = popup.width + paddingWidth;
        int totalHeight = popup.height + paddingWidth;

        int leftX = x;
        int rightX = x + totalWidth;
        if (rightX >= Display.screenWidth) {
            leftX -= (rightX - Display.screenWidth);
        }

        boolean arrowBelow = true;
        int topY = y - totalHeight - border;
        // The box is placed above the field by preference. If it would start above y = 2, it goes
        // below the field and the arrow points up.
        if (topY < 2) {
            topY = y + height + border;
            arrowBelow = false;
        }

        // Reset any translations so far.
        Display.graphics.translate(-Display.graphics.getTranslateX(), -Display.graphics.getTranslateY());
        // Drawing uses absolute screen coordinates: the translate above cancels any existing
        // translation, and the clip covers the whole screen.
        Display.graphics.setClip(0, 0, Display.screenWidth, Display.screenHeight);

        Display.graphics.setColor(0x000000);
        Display.graphics.fillRect(leftX - 1, topY, totalWidth + 2, totalHeight);
        Display.graphics.fillRect(leftX, topY - 1, totalWidth, totalHeight + 2);
        Display.graphics.setColor(popupColor);
        Display.graphics.fillRect(leftX, topY, totalWidth, totalHeight);

        Display.graphics.translate(leftX + (paddingWidth >> 1), topY + (paddingWidth >> 1));
        popup.paint();

        // Reset translation for additional drawing.
        Display.graphics.translate(-Display.graphics.getTranslateX(), -Display.graphics.getTranslateY());

        if (arrowBelow) {
            // Arrow below the box: rows shrink from border pixels wide to one, forming a triangle
            // with a black left edge and a black diagonal.
            x += border;
            y = topY + totalHeight;
            for (int i = 0; i < border; i++) {
                Display.graphics.drawLine(x, y + i, x + border - i - 1, y + i);
            }
            Display.graphics.setColor(0x000000);
            Display.graphics.drawLine(x, y, x, y + border - 1);
            Display.graphics.drawLine(x, y + border - 1, x + border - 1, y);
        }
        else {
            // Arrow above the box: rows grow downward toward the box, again with a black left edge
            // and a black diagonal.
            x += border;
            y = topY - border;
            for (int i = 0; i < border; i++) {
                Display.graphics.drawLine(x, y + i, x + i, y + i);
            }
            Display.graphics.setColor(0x000000);
            Display.graphics.drawLine(x, y, x, y + border - 1);
            Display.graphics.drawLine(x, y, x + border - 1, y + border - 1);
        }
    }
}
