package game;

import engine.ui.Display;
import engine.ui.Platform;

import game.screen.GameScreen;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.app.Headless;

/**
 * Starts the real MIDlet once under MicroEmulator's Headless and drives it through its own key
 * and pointer routing, on the display's event thread.
 */
public final class Game {
    private static boolean started = false;

    public static synchronized void start() throws Exception {
        if (started) return;
        started = true;
        final String[] args = {"--resizableDevice", "320", "240", "--rms", "memory", "--appclassloader", "system",
                "--propertiesjad", "blackjack.jad", "game.org.SP_MIDlet"};
        Thread host = new Thread(new Runnable() {
            public void run() {
                Headless.main(args);
            }
        });
        host.setDaemon(true);
        host.start();
        long end = System.currentTimeMillis() + 30000;
        while (!(Platform.current instanceof GameScreen) && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
    }

    /** Runs the job on the event thread and waits until it and one more frame are done. */
    public static void run(final Runnable job) throws Exception {
        final Object done = new Object();
        final boolean[] finished = {false};
        final RuntimeException[] failure = {null};
        Platform.display.callSerially(new Runnable() {
            public void run() {
                try {
                    job.run();
                } catch (RuntimeException e) {
                    failure[0] = e;
                } finally {
                    synchronized (done) {
                        finished[0] = true;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done) {
            while (!finished[0]) done.wait(5000);
        }
        if (failure[0] != null) throw failure[0];
        Thread.sleep(120);
    }

    /** Presses and releases a key, as the canvas hands it on. */
    public static void key(final int code) throws Exception {
        run(new Runnable() {
            public void run() {
                Platform.current.onKeyPressed(code);
                Platform.current.onKeyReleased(code);
            }
        });
    }

    /** Back to the main menu, as the Menu and Options Back soft keys go. */
    public static void home() throws Exception {
        run(new Runnable() {
            public void run() {
                GameScreen.homeAction.perform();
            }
        });
    }

    /** Paints the current screen once into an image of the screen's size. */
    public static void paint() throws Exception {
        run(new Runnable() {
            public void run() {
                Graphics screen = Display.graphics;
                Display.graphics = Image.createImage(Display.width, Display.height).getGraphics();
                try {
                    Platform.current.paint();
                } finally {
                    Display.graphics = screen;
                }
            }
        });
    }

    public static void tap(final int x, final int y) throws Exception {
        run(new Runnable() {
            public void run() {
                Platform.current.onPointerPressed(x, y);
                Platform.current.onPointerReleased(x, y);
            }
        });
    }
}
