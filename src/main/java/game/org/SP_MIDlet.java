package game.org;

import engine.ui.Display;
import engine.ui.Platform;

import game.screen.LoadingScreen;

import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDlet: sets up the canvas and the game's assets once, then shows the splash screen.
 */
public final class SP_MIDlet extends MIDlet {
	/** Loads an image that the game cannot do without; a missing one throws. */
	public static Image loadImage(String path) {
		try {
			return Image.createImage(path);
		} catch (java.io.IOException e) {
			throw new RuntimeException("missing image " + path);
		}
	}

	protected void startApp() {
		if (Platform.midlet == null) {
			Platform.midlet = this;
			Platform.display = javax.microedition.lcdui.Display.getDisplay(this);
			Platform.canvas = new Platform();
			Display.screenWidth = Platform.canvas.getWidth();
			Display.screenHeight = Platform.canvas.getHeight();
			GameConfig.loadAssets();
			Platform.screens[BlackjackScreen.loadingScreenIndex] = new LoadingScreen();
			Platform.showScreen(BlackjackScreen.loadingScreenIndex);
		}
		Platform.display.setCurrent(Platform.canvas);
	}

	protected void pauseApp() {
		if (Platform.current != null) {
			Platform.current.pauseGame();
		}
	}

	protected void destroyApp(boolean unconditional) {
	}
}
