/*
 * A menu page: widgets laid out in rows below a top edge, a selection that moves over the enabled
 * ones, the two soft keys, and scrolling when the rows are taller than the view. Items inserted
 * with the same row share a line; a row number larger than the next free y is taken as a y.
 */
package engine.ui;

import app.ui.Actionable;
import app.ui.Event;
import app.ui.Widget;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class ItemList {
    /** Default soft keys of every new list: OK runs the selected item, Back goes to the last page. */
    public static Event okEvent, backEvent;
    /** The pages left to open the current one, last one on top. */
    public static Vector history = new Vector();
    /** View of new lists: x, y, width, height. */
    public static int[] defaultBounds = {0, 54, 320, 143};
    /** Where the scroll bar starts, and its width. */
    public static int scrollBarX = 290, scrollBarWidth = 30;
    public static boolean mediumScreen = false;

    public Widget[] items;
    public int size = 0;
    public int selectedIndex = 0;
    public int touchedIndex = -1;
    /** Focus zone on touch-only devices: 0 items then left soft key, 1 items, 2 right soft key. */
    public int zone = 0;
    /** Per item: x (0 for the left margin) and the y that layout() gives it. */
    public int[][] positions;
    public int[] viewBounds = new int[4];
    public int[] contentBounds = new int[4];
    public Event leftEvent = okEvent, rightEvent = backEvent;
    public boolean pressed = false;

    private int[] rows;
    private int left = 0, gap = 0, inset = 0, scroll = 0;

    public ItemList() {
        this(4);
    }

    public ItemList(int capacity) {
        items = new Widget[capacity];
        positions = new int[capacity][2];
        rows = new int[capacity];
        for (int i = 0; i < 4; i++) viewBounds[i] = defaultBounds[i];
    }

    /** Appends the item at x in the given row. */
    public final void insert(Widget item, int x, int row) {
        if (size == items.length) {
            Widget[] moreItems = new Widget[size * 2 + 1];
            int[][] morePositions = new int[moreItems.length][2];
            int[] moreRows = new int[moreItems.length];
            System.arraycopy(items, 0, moreItems, 0, size);
            System.arraycopy(positions, 0, morePositions, 0, size);
            System.arraycopy(rows, 0, moreRows, 0, size);
            items = moreItems;
            positions = morePositions;
            rows = moreRows;
        }
        items[size] = item;
        positions[size][0] = x;
        rows[size] = row;
        size++;
        layout();
    }

    public final void truncate(int count) {
        size = count;
        if (selectedIndex >= size) selectedIndex = 0;
        layout();
    }

    /** Places every item from the top edge down and measures the content. */
    public final void layout() {
        int y = viewBounds[1] + inset, rowTop = y, next = y;
        for (int i = 0; i < size; i++) {
            if (i == 0 || rows[i] != rows[i - 1]) {
                rowTop = rows[i] > next ? rows[i] : next;
            }
            positions[i][1] = rowTop;
            next = Math.max(next, rowTop + items[i].height + gap);
        }
        contentBounds[3] = next - gap - viewBounds[1];
    }

    public final void setSpacing(int left, int gap) {
        this.left = left;
        this.gap = gap;
        layout();
    }

    public final void setOrigin(int top, int inset) {
        viewBounds[1] = top;
        this.inset = inset;
        layout();
    }

    public final void setPrimaryEvent(Event event) {
        leftEvent = event;
    }

    public final void setSecondaryEvent(Event event) {
        rightEvent = event;
    }

    public final void select(int index) {
        selectedIndex = index;
        scrollToItem(index);
    }

    public final void setFocus(int index) {
        select(index);
    }

    /** Shows the selection when visible is set. */
    public final void setActive(boolean visible) {
        if (visible) scrollToItem(selectedIndex);
    }

    public final void selectFirstEnabled() {
        selectedIndex = 0;
        for (int i = 0; i < size; i++) {
            if (items[i].enabled) {
                selectedIndex = i;
                return;
            }
        }
    }

    /** Back to the first enabled item, scrolled to the top and released. */
    public final void reset() {
        selectFirstEnabled();
        scrollTo(0);
        setPressed(false);
    }

    /**
     * Moves the selection to the next enabled item in the direction of step. With none there, text
     * taller than the view scrolls by BlackjackScreen.scrollStep instead.
     */
    public final void moveSelection(int step) {
        for (int i = selectedIndex + step; i >= 0 && i < size; i += step) {
            if (items[i].enabled) {
                select(i);
                return;
            }
        }
        scrollTo(scroll + step * game.org.BlackjackScreen.scrollStep);
    }

    public final void shiftSelection(int step) {
        moveSelection(step);
    }

    public final void setPressed(boolean pressed) {
        this.pressed = pressed;
        if (size > 0) items[selectedIndex].shifted = pressed;
    }

    public final void setZone(int zone) {
        this.zone = zone;
    }

    public final void focusLeft() {
        zone = 0;
    }

    public final void focusRight() {
        zone = 2;
    }

    public final void scrollTo(int offset) {
        int most = contentBounds[3] - viewBounds[3];
        scroll = Math.max(0, Math.min(offset, most));
    }

    public final boolean isVisible(int index) {
        int top = positions[index][1] - scroll;
        return top >= viewBounds[1] && top + items[index].height <= viewBounds[1] + viewBounds[3];
    }

    public final void scrollToItem(int index) {
        if (index >= size || isVisible(index)) return;
        int top = positions[index][1] - viewBounds[1];
        scrollTo(top < scroll ? top : top + items[index].height - viewBounds[3]);
    }

    /** The item bound to digit key, which is the item at that index unless it takes typed digits. */
    public final int indexOfKey(int key) {
        return (key >= 0 && key < size && !items[key].editable) ? key : -1;
    }

    private int itemX(int index) {
        return positions[index][0] > 0 ? positions[index][0] : left;
    }

    /** Returns the item under the point, or -1; mode 1 is a press, 2 a release, 3 a drag. */
    public final int hitTest(int x, int y, int touch) {
        for (int i = 0; i < size; i++) {
            int itemLeft = itemX(i) + items[i].getOffsetX(), itemTop = positions[i][1] - scroll;
            if (x >= itemLeft && x < itemLeft + items[i].width && y >= itemTop && y < itemTop + items[i].height
                    && y >= viewBounds[1] && y < viewBounds[1] + viewBounds[3]) {
                return i;
            }
        }
        return -1;
    }

    public final void draw() {
        Graphics g = Display.graphics;
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        int[] clip = Platform.saveClip();
        g.setClip(viewBounds[0], viewBounds[1], viewBounds[2], viewBounds[3]);
        for (int i = 0; i < size; i++) {
            Widget item = items[i];
            item.highlighted = (i == selectedIndex && item.enabled);
            g.translate(itemX(i) - g.getTranslateX(), positions[i][1] - scroll - item.getOffsetY() - g.getTranslateY());
            item.paint();
        }
        g.translate(-g.getTranslateX(), -g.getTranslateY());
        Platform.restoreClip(clip);
        if (contentBounds[3] > viewBounds[3]) {
            g.setColor(Button.style);
            g.fillRect(scrollBarX + (scrollBarWidth >> 1) - 1, viewBounds[1] + scroll * viewBounds[3] / contentBounds[3], 3,
                    viewBounds[3] * viewBounds[3] / contentBounds[3]);
        }
        if (size > 0 && items[selectedIndex] instanceof Actionable && ((Actionable) items[selectedIndex]).hintShown) {
            ((Actionable) items[selectedIndex]).paintPopup(itemX(selectedIndex), positions[selectedIndex][1] - scroll);
        }
    }
}
