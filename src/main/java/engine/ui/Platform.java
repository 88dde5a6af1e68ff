/*
 * The full-screen canvas and the frame loop. It paints the current screen, turns the device's key
 * codes into the game's codes (UP 1, LEFT 2, left soft key 3, right soft key 4, RIGHT 5, DOWN 6,
 * FIRE 8; digits, '#' and '*' as they are) and keeps the settings and flags of the device.
 */
package engine.ui;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public final class Platform extends Canvas implements Runnable {
    public static Platform canvas;
    public static javax.microedition.lcdui.Display display;
    public static MIDlet midlet;
    public static Screen[] screens = new Screen[4];
    public static Screen current;

    public static boolean touchInput, keyInput = true, qwertyKeyboard, nativeClip = true, altLayout, virtualKeypad;
    public static String[] keyNames = {"left soft key", "right soft key"};
    public static Hashtable keyMap = null;
    /** The first key released while this is -255 is stored here. */
    public static int capturedKey = -255;
    public static int clearColor;

    /** Milliseconds between frames; below 0 no frames are painted. */
    private static int frameDelay = 50;
    private static int suspended = 0;
    private static boolean running = true;

    public Platform() {
        setFullScreenMode(true);
        touchInput = hasPointerEvents();
        new Thread(this).start();
    }

    public static void showScreen(int index) {
        current = screens[index];
        current.show();
        Display.dirty = true;
    }

    public static void setFrameDelay(int delay) {
        frameDelay = delay;
    }

    /** Any state but 0 holds the frame loop until the canvas is shown again. */
    public static void suspend(int state) {
        suspended = state;
    }

    public static void exit() {
        running = false;
        midlet.notifyDestroyed();
    }

    public static String getSetting(String name, String defaultValue) {
        String value = midlet.getAppProperty(name);
        return value == null ? defaultValue : value.trim();
    }

    /** Returns the image, or null when it cannot be loaded. */
    public static Image loadImage(String path) {
        try {
            return Image.createImage(path);
        } catch (Exception e) {
            return null;
        }
    }

    public static int[] saveClip() {
        Graphics g = Display.graphics;
        return new int[] {g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()};
    }

    public static void restoreClip(int[] clip) {
        Display.graphics.setClip(clip[0], clip[1], clip[2], clip[3]);
    }

    /** Paints the gradient band at the bottom of the screen that the soft keys stand on. */
    public static void paintLayers() {
        int[] colors = game.GameConfig.gradientColors;
        for (int i = 0; i < colors.length; i++) {
            Display.graphics.setColor(colors[i]);
            Display.graphics.drawLine(0, Display.height - colors.length + i, Display.width, Display.height - colors.length + i);
        }
    }

    /** Repaints once the platform has taken a request, since its window may have covered ours. */
    public static void afterRequest() {
        canvas.repaint();
    }

    public void run() {
        while (running) {
            if (frameDelay >= 0 && suspended == 0 && current != null) {
                repaint();
            }
            try {
                Thread.sleep(frameDelay > 0 ? frameDelay : 100);
            } catch (InterruptedException e) {
            }
        }
    }

    protected void paint(Graphics g) {
        Display.graphics = g;
        g.setColor(clearColor);
        g.fillRect(0, 0, getWidth(), getHeight());
        if (current != null) {
            current.paint();
        }
        Display.dirty = false;
    }

    private int gameKey(int code) {
        if ((code >= '0' && code <= '9') || code == '#' || code == '*') return code;
        if (code == -6) return 3;
        if (code == -7) return 4;
        try {
            switch (getGameAction(code)) {
                case UP: return 1;
                case LEFT: return 2;
                case RIGHT: return 5;
                case DOWN: return 6;
                case FIRE: return 8;
            }
        } catch (IllegalArgumentException e) {
        }
        return code;
    }

    protected void keyPressed(int code) {
        if (current != null) current.onKeyPressed(gameKey(code));
    }

    protected void keyReleased(int code) {
        if (current != null) current.onKeyReleased(gameKey(code));
    }

    protected void pointerPressed(int x, int y) {
        if (current != null) current.onPointerPressed(x, y);
    }

    protected void pointerReleased(int x, int y) {
        if (current != null) current.onPointerReleased(x, y);
    }

    protected void pointerDragged(int x, int y) {
        if (current != null) current.onPointerDragged(x, y);
    }

    protected void showNotify() {
        suspend(0);
    }

    protected void hideNotify() {
        if (current != null) current.pauseGame();
    }
}
