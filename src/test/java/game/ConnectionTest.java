/*
 * Drives the running game through its connection paths: platform requests for web addresses, the
 * HTTP connector, and the dialogs shown when a load or request fails. Each test starts from the
 * main menu via atHome. request swaps in a dynamic proxy for MicroEmulator so platformRequest can
 * be recorded or made to fail, and keys builds key-press jobs for Game.run to execute on the
 * display's event thread. Statics such as Connector.cancelled, Platform.canvas and the active menu
 * are shared between tests, so some tests reset or restore them around their steps.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import engine.ui.Platform;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import engine.core.Connector;
import engine.core.ResponseListener;

import game.menu.ResultScreen;
import game.org.BlackjackScreen;
import game.screen.GameScreen;
import game.screen.LoadingScreen;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MicroEmulator;

public class ConnectionTest {
    @Before
    public void atHome() throws Exception {
        Game.start();
        Game.home();
    }

    /** Runs the job with an emulator whose platformRequest records the address, and throws if asked. */
    static String request(Runnable job, final boolean fail) throws Exception {
        final MicroEmulator real = MIDletBridge.getMicroEmulator();
        // A one-element array lets the anonymous handler hand the address back; each
        // platformRequest overwrites it, so the last address wins and null means no request was
        // made.
        final String[] asked = {null};
        MIDletBridge.setMicroEmulator((MicroEmulator) Proxy.newProxyInstance(MicroEmulator.class.getClassLoader(),
                new Class[] {MicroEmulator.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Every call other than platformRequest goes to the real emulator
                        // unchanged.
                        if (!method.getName().equals("platformRequest")) return method.invoke(real, args);
                        asked[0] = (String) args[0];
                        if (fail) throw new ConnectionNotFoundException(asked[0]);
                        // Returning FALSE tells the MIDlet it need not exit for the request to be
                        // served.
                        return Boolean.FALSE;
                    }
                }));
        try {
            Game.run(job);
        } finally {
            // Restored in finally so a job that throws does not leave the proxy installed for
            // later tests.
            MIDletBridge.setMicroEmulator(real);
        }
        return asked[0];
    }

    /**
     * Builds a job that presses and releases first, then second, stopping at zero: keys(8, 0)
     * presses 8 once, keys(4, 7) presses 4 then 7, and keys(5, 5) presses 5 only once because
     * reaching second ends the loop.
     */
    static Runnable keys(final int first, final int second) {
        return new Runnable() {
            public void run() {
                for (int key = first; key != 0; key = (key == second ? 0 : second)) {
                    Platform.current.onKeyPressed(key);
                    Platform.current.onKeyReleased(key);
                }
            }
        };
    }

    @Test
    public void soundToggleStopsAndLoopsTheSoundtrack() throws Exception {
        // An error message unloads the sounds; the game screen loads them when it is built.
        if (!BlackjackScreen.settings.isLoaded()) BlackjackScreen.settings.load(BlackjackScreen.soundPaths);
        // On the main menu '2' opens the options menu, as in MenuTest's options tests, and '1'
        // there flips the sound entry.
        Game.key('2');
        Game.key('1');
        assertTrue(BlackjackScreen.settings.isPlaying());
        assertEquals("0N", GameScreen.soundButton.text);
        Game.key('1');
        assertFalse(BlackjackScreen.settings.isPlaying());
        assertEquals("0FF", GameScreen.soundButton.text);
        // Turned back on so the assertion below shows that the dialog, not the toggle, stops the
        // sound.
        Game.key('1');
        Game.run(new Runnable() {
            public void run() {
                GameScreen.showMessage(null, "");
            }
        });
        assertFalse("the error dialog's unload ends the sound", BlackjackScreen.settings.isPlaying());
    }

    @Test
    public void aboutUsOkOpensTheSiteOrShowsItsAddress() throws Exception {
        // '0' then '4' reaches the about menu through the help menu, where key 8, which MenuTest
        // names FIRE, runs OK.
        Game.key('0');
        Game.key('4');
        assertEquals("http://games.example", request(keys(8, 0), false));
        // When the request succeeds, the about menu stays open.
        assertSame(GameScreen.aboutMenu, GameScreen.activeMenu);
        // When platformRequest throws, the same address is still asked for, and a three-item
        // dialog with no left soft key replaces the menu, the shape GameScreen.showMessage gives
        // in MenuTest.
        assertEquals("http://games.example", request(keys(8, 0), true));
        assertEquals(3, GameScreen.activeMenu.size);
        assertNull(GameScreen.activeMenu.leftEvent);
    }

    @Test
    public void playForCashOpensThePfrUrl() throws Exception {
        // '5' on the main menu asks the platform to open this address; no failure is simulated.
        assertEquals("http://localhost/cash", request(keys('5', 0), false));
    }

    @Test
    public void connectorGetsTheBodyOrReportsTheError() throws Exception {
        // Port 0 lets the system pick a free port, read back through getAddress, so the test needs
        // no fixed port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                byte[] body = "ok".getBytes();
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        // Slot 0 takes the status message and slot 1 the error message; the connector fills them
        // from its own thread and this thread polls them.
        final String[] answer = new String[2];
        ResponseListener listener = new ResponseListener() {
            public void onStatus(String message) {
                answer[0] = message;
            }

            public void onError(String message) {
                answer[1] = message;
            }
        };
        try {
            // Reset because the failed-build test leaves cancelled true, and the order of tests is
            // not fixed.
            Connector.cancelled = false;
            Connector.instance.request("http://127.0.0.1:" + server.getAddress().getPort() + "/settings.aspx", listener);
            // Polls at most 50 times at 100 ms, about five seconds, stopping as soon as a status
            // arrives.
            for (int i = 0; i < 50 && answer[0] == null; i++) Thread.sleep(100);
            assertEquals("ok", answer[0]);
            assertTrue(Connector.connected);
        } finally {
            server.stop(0);
        }
        // The server is stopped now, so this request to the same port fails and reaches onError.
        Connector.instance.request("http://127.0.0.1:" + server.getAddress().getPort() + "/", listener);
        for (int i = 0; i < 50 && answer[1] == null; i++) Thread.sleep(100);
        assertTrue(answer[1].startsWith("connection error:"));
    }

    @Test
    public void aFailedBuildShowsTheConnectionFailureAlert() throws Exception {
        // Saved here and put back in the finally block, since the job clears it for every later
        // test.
        final Platform canvas = Platform.canvas;
        Game.run(new Runnable() {
            public void run() {
                // With no canvas, the fresh loading screen is expected to end in an Alert instead
                // of the game screen.
                Platform.canvas = null;
                Platform.screens[1] = new LoadingScreen();
                Platform.showScreen(1);
            }
        });
        try {
            // Waits up to 120 times 100 ms for the Alert to become the displayed screen.
            for (int i = 0; i < 120 && !(Platform.display.getCurrent() instanceof Alert); i++) Thread.sleep(100);
            assertEquals("CONNECTION FAILURE", ((Alert) Platform.display.getCurrent()).getTitle());
            assertTrue(Connector.cancelled);
        } finally {
            // Restores the canvas, frame delay, displayed screen and screen 2 so the remaining
            // tests run on a normal display.
            Platform.canvas = canvas;
            Platform.setFrameDelay(50);
            Platform.display.setCurrent(canvas);
            Platform.showScreen(2);
        }
    }

    @Test
    public void connectionErrorsShowTheirDialogThroughTheGameScreen() throws Exception {
        Game.run(new Runnable() {
            public void run() {
                ((ResponseListener) Platform.screens[1]).onError("connection error: x");
            }
        });
        // The right soft key leads to a ResultScreen exactly when GameScreen.isLoaded is true;
        // comparing the two booleans with == covers both states.
        assertTrue(GameScreen.activeMenu.rightEvent.action instanceof ResultScreen == GameScreen.isLoaded);
        assertNull(GameScreen.activeMenu.leftEvent);
        // Matching the height of the laid-out message shows that the error text itself is the
        // dialog's body.
        assertEquals(MenuTest.textHeight("connection error: x"), GameScreen.activeMenu.items[1].height);
    }
}
