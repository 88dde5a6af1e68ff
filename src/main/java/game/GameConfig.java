/*
 * Holds layout values shared by the game screens, and init copies fixed sizes, counts and two
 * loaded images into the display, button, list and table-screen classes, so it has to run before
 * those classes use them.
 */
package game;

import engine.ui.Button;
import engine.ui.Display;
import engine.ui.ItemList;
import engine.ui.Platform;

import game.org.BlackjackScreen;
import game.org.Layout;

public final class GameConfig {
 /**
  * The game menu uses this as the first coordinate of its origin, and the keypad warning text is
  * placed with it.
  */
 public static int textY = 52;
 /**
  * The width given to the menu text items and separators, and the width the keypad warning is
  * wrapped to.
  */
 public static int textWidth = 255;
 /** Colour the canvas is cleared to. */
 public static int themeColor = 0x005000;

 public static int playerOffsetY = 0;
 public static int offsetY = 0;
 /** The credit bar: x, y, width, height. */
 public static final int[] creditBarBounds = {44, 2, 100, 21};

 /**
  * GameScreen reads only the length of this array (26), and the title image is drawn that many
  * pixels higher than flush with the display's bottom edge.
  */
 public static final int[] gradientColors = {10053120, 14005864, 14270328, 14600072, 14864537, 15194537, 15260847,
         14535057, 13874546, 13148756, 12554032, 11762454, 11762196, 12026141, 12290086, 12554032, 12817977, 13081923,
         13345868, 13544021, 13280853, 12622671, 11964489, 11240771, 10582589, 9924407};

 public static final void init() {
  Display.width = 320;
  Display.height = 240;
  Button.defaultHeight = 22;
  BlackjackScreen.scrollStep = 6;
  BlackjackScreen.dealCount = 10;
  BlackjackScreen.noSelection = 1;

  BlackjackScreen.lightDotImage = Platform.loadImage("/l_g_dot.r");
  BlackjackScreen.buttonImage = Platform.loadImage("/l_bg.r");

  Layout.offsets[2] = 2;

  ItemList.defaultBounds[3] = 143;

  ItemList.scrollBarX = 290;
  ItemList.scrollBarWidth = 30;
 }
}
