/*
 * Loading screen whose static fields drive two views: screenState 0 paints a splash, and states 1
 * to 3 paint a status view with a message set and a tiled bar. On the splash, paint runs timed
 * steps that start the settings request through startLoad, then build the game screen through
 * createGameScreen and switch to the menu screen. As the request's ResponseListener, onError turns
 * failures into dialogs.
 */
package game.screen;

import engine.core.Connector;
import engine.core.ResponseListener;
import engine.ui.Display;
import app.ui.Event;
import engine.ui.Platform;
import engine.ui.Screen;
import game.menu.ResultScreen;
import game.org.TiledBar;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Image;

public final class LoadingScreen extends Screen implements ResponseListener {
  /**
   * 0 paints the splash; 1, 2 and 3 pick the status view's message set. startLoad sets 0 or 3.
   */
  private static int screenState;

  /**
   * Values above -1 switch the status text to drawTextAnimated with this value; -1 draws it
   * spaced.
   */
  private static int progressValue = -1;
  private static TiledBar banner;
  private static Image background = null;
  private static Image logo = null;
  private static int topColor = 0x00eaeaea;
  private static int bottomColor = 0x00fe6918;
  /**
   * topHeight is 63 percent of the height; for example, 220 gives 138 and a bottomHeight of 82.
   */
  private static int topHeight, bottomHeight;
  private static int statusY, bannerY, waitY, loadingY, titleY, statusLabelY;

  private static String[] waitMessages;

  private static final int[] stepDurations = new int[]{2000, 2000, 100};
  private static long stepStart = 0L;
  private static int stepIndex = 0;

  /**
   * 0 means not built or failed, 1 means building and 2 means built.
   */
  private static int gameScreenState = 0;
  private static boolean missingBackground;
  private static String statusText = null;

  static {
    waitMessages = new String[]{"Please Wait"};
  }

  /**
   * The constructor does not restore stepDurations, so a 4000 written to step 1 stays for later
   * instances.
   */
  public LoadingScreen() {
    screenState = 0;
    gameScreenState = 0;
    stepIndex = 0;

    background = Platform.loadImage("/s_bg.r");
    logo = Platform.loadImage("/logo.r");

    topHeight = ((Display.height * 63) / 100);
    bottomHeight = Display.height - topHeight;

    // Without the background the splash draws its own bands and uses other rows; a height of 200
    // gives statusY 140, bannerY 158 and waitY 172.
    if (background == null) {
      missingBackground = true;

      statusY = ((Display.height * 70) / 100);
      bannerY = ((Display.height * 79) / 100);
      waitY = ((Display.height * 86) / 100);

    } else {
      missingBackground = false;

      statusY = ((Display.height * 72) / 100);
      bannerY = ((Display.height * 79) / 100);
      waitY = ((Display.height * 85) / 100);
    }

    statusText = "Loading Blackjack";

    stepStart = 0l;

    // Width bands choose the tile size and line spacing, e.g. 176 pixels gives tileSize 6 and
    // lineSpacing 3.
    if (Display.width <= 140) {
      game.org.GameConfig.tileSize = 4;
      game.org.GameConfig.lineSpacing = 1;
    } else if (Display.width > 140 && Display.width < 210) {
      game.org.GameConfig.tileSize = 6;
      game.org.GameConfig.lineSpacing = 3;
    } else if (Display.width >= 210 && Display.width < 330) {
      game.org.GameConfig.tileSize = 8;
      game.org.GameConfig.lineSpacing = 4;
    } else if (Display.width >= 330) {
      game.org.GameConfig.tileSize = 10;
      game.org.GameConfig.lineSpacing = 5;
    }

    // Square tiles spaced one tile apart, three quarters of the display wide, so a width of 176
    // gives 132.
    banner = new TiledBar();
    banner.fillColor= 0x00FFFFFF;

    banner.tileWidth= game.org.GameConfig.tileSize;
    banner.tileSpacing= banner.tileWidth;

    banner.setImage(game.org.GameConfig.dotImage);
    banner.height = banner.tileWidth;
    banner.width = ((Display.width * 3) / 4);
    banner.alignment = 3;
    loadingY = ((Display.height * 42) / 100);
    titleY = ((Display.height * 50) / 100);
    statusLabelY = ((Display.height * 68) / 100);
  }

  /**
   * Returns true once the current step's duration has passed; the first call starts the step.
   */
  private static boolean stepElapsed() {
    // With step 0 at 2000, the first call after stepStart + 2000 returns true and clears
    // stepStart, so the next call times the next step.
    if (stepStart > 0) {
      if (System.currentTimeMillis() > (stepStart + stepDurations[stepIndex])) {
        stepStart = 0l;
        return true;
      }
    } else {
      stepStart = System.currentTimeMillis();
    }
    return false;
  }

  public final void paint() {
    Display.dirty = true;
    Display.graphics.setClip(0, 0, Display.width, Display.height);

    if (screenState == 0) {
      // The top band and logo are drawn only when the logo loaded; the bottom band and the
      // one-pixel divider are always drawn.
      if (missingBackground) {
        if (logo != null) {
          Display.graphics.setColor(topColor);
          Display.graphics.fillRect(0, 0, Display.width, topHeight);

          Display.graphics.drawImage(logo, Display.width >> 1, topHeight >> 1, 3);
        }

        Display.graphics.setColor(bottomColor);
        Display.graphics.fillRect(0, topHeight, Display.width, bottomHeight);

        Display.graphics.setColor(0x00cccccc);
        Display.graphics.fillRect(0, topHeight, Display.width, 1);
      } else {
        if (background != null) {
          Display.graphics.drawImage(background, 0, 0, 20);
        }
      }

      Display.drawText(11, statusText, Display.width >> 1, statusY, 3);

      switch (stepIndex) {
        case 0:
          // After 2000 the load starts only in demo mode with no transition running; otherwise
          // step 1 waits 4000 instead of 2000.
          if (stepElapsed()) {
            if (!GameScreen.isTransitioning  && game.org.GameConfig.isDemo) {
              startLoad();
            } else {
              stepDurations[1] = 4000;
            }
            stepIndex = 1;
          }
          break;
        case 1:
          if (stepElapsed()) {
            stepIndex = 2;
          }
          break;
        case 2:
          // Step 2 runs on every paint and acts only while infoText equals NA.
          if (game.org.GameConfig.infoText.equals("NA")) {
            if (gameScreenState == 0) {
              // A result of 0 means the build failed and an error alert is up, so the wait text
              // and banner are skipped.
              if (0 == createGameScreen()) {
                return;
              }
            }

            // Once the game screen exists and no transition runs, the menus are refreshed, the
            // menu screen is shown, the splash images are released and the banner is restyled for
            // the status view.
            if (gameScreenState == 2 && !GameScreen.isTransitioning) {
              GameScreen.refreshMenus();
              GameScreen.updateState(true);
              GameScreen.gameMenu.reset();
              Platform.showScreen(game.org.BlackjackScreen.menuScreenIndex);
              background = null;
              logo = null;
              banner.fillColor= 0x00FFFF00;
              banner.tileWidth= game.org.GameConfig.tileSize;
              banner.tileSpacing= banner.tileWidth;
              banner.setImage(game.org.BlackjackScreen.panelImage);
              banner.height = banner.tileWidth;
              banner.width = ((Display.width * 3) / 4);
              banner.alignment = 3;
            }
          }
          break;
      }
      Display.drawText(11, waitMessages[0], Display.width >> 1, waitY, 3);
      // translate is relative, so subtracting the current translation puts the origin at (width /
      // 2, bannerY) whatever it was before.
      Display.graphics.translate((Display.width >> 1) - Display.graphics.getTranslateX(), bannerY - Display.graphics.getTranslateY());
      banner.paint();
    } else {
      // In the status view the title image sits gradientColors.length pixels above the bottom;
      // without it the screen is filled with backgroundColor.
      if(game.org.BlackjackScreen.titleImage != null) {
        Display.graphics.drawImage(
            game.org.BlackjackScreen.titleImage,
            0,
            Display.height -
            game.GameConfig.gradientColors.length -
            game.org.BlackjackScreen.titleImage.getHeight(),
            20);
      } else {
        Display.graphics.setColor(game.org.GameConfig.backgroundColor);
        Display.graphics.fillRect(0, 0, Display.width, Display.height);
      }

      if (game.org.GameConfig.loadingImage != null) {
        // A full-width loading image goes at the top left; a narrower one is right-aligned above
        // the same bottom strip.
        if (game.org.GameConfig.loadingImage.getWidth() == Display.width) {
          Display.graphics.drawImage(game.org.GameConfig.loadingImage, 0, 0, 20);
        } else {
          Display.graphics.drawImage(
              game.org.GameConfig.loadingImage,
              (Display.width - game.org.GameConfig.loadingImage.getWidth()),
              Display.height -
              game.GameConfig.gradientColors.length -
              game.org.GameConfig.loadingImage.getHeight(),
              20);
        }
      }

      // Layers are painted before the text so the messages stay on top.
      Platform.paintLayers();

      // State 2 passes 0 instead of 11 as drawText's first argument for its heading.
      switch(screenState) {
        case 1:
          if (progressValue > -1) {
            Display.drawTextAnimated(11, game.org.GameConfig.demoTitles, Display.width >> 1, statusLabelY, 3, progressValue);
          } else {
            Display.drawTextSpaced(11, game.org.GameConfig.demoTitles, Display.width >> 1, statusLabelY, game.org.GameConfig.lineSpacing, 3);
          }

          Display.drawText(11, "L O A D I N G", Display.width >> 1, loadingY, 3);
          break;
        case 2:
          if (progressValue > -1) {
            Display.drawTextAnimated(11, game.org.GameConfig.processingMessages, Display.width >> 1, statusLabelY, 3, progressValue);
          } else {
            Display.drawTextSpaced(11, game.org.GameConfig.processingMessages, Display.width >> 1, statusLabelY, game.org.GameConfig.lineSpacing, 3);
          }

          Display.drawText(0, "PLEASE WAIT", Display.width >> 1, loadingY, 3);
          break;
        case 3:
          if (progressValue > -1) {
            Display.drawTextAnimated(11, game.org.GameConfig.sendingMessages, Display.width >> 1, statusLabelY, 3, progressValue);
          } else {
            Display.drawTextSpaced(11, game.org.GameConfig.sendingMessages, Display.width >> 1, statusLabelY, game.org.GameConfig.lineSpacing, 3);
          }

          Display.drawText(11, "L O A D I N G", Display.width >> 1, loadingY, 3);
          break;
      }
      Display.graphics.translate((Display.width >> 1) - Display.graphics.getTranslateX(), titleY - Display.graphics.getTranslateY());
      banner.paint();
    }
  }

  /**
   * In demo mode with no transition running the splash stays in state 0; otherwise the status view
   * shows the sending messages. The query joins a fixed prefix, errorCode, sessionToken and the
   * literal blackjack with tildes.
   */
  public static void startLoad() {
    if (!GameScreen.isTransitioning && game.org.GameConfig.isDemo) {
      screenState = 0;
    } else {
      screenState = 3;
    }
    Connector.cancelled = false;

    // Any exception returns silently; isLoaded is already true, but isTransitioning is set only
    // after the request call returns.
    try {
      GameScreen.isLoaded = true;

      String destUrl = new StringBuffer().append(game.org.GameConfig.serverUrl)
                                         .append("settings.aspx")
                                         .append('?')
                                         .append("spin6~")
                                         .append(game.org.GameConfig.errorCode)
                                         .append('~')
                                         .append(game.org.GameConfig.sessionToken)
                                         .append("~")
                                         .append("blackjack").toString();

      Connector.instance.request(destUrl, (ResponseListener) Platform.screens[game.org.BlackjackScreen.loadingScreenIndex]);
      GameScreen.isTransitioning = true;
    } catch(Exception e) {
      return;
    }
  }

  public final void onStatus(String message) {
  }

  /**
   * Creates the game screen once; on failure shows an error alert and returns 0.
   */
  private static synchronized int createGameScreen() {
    // A nonzero state is returned as is, so a built screen is never rebuilt; after a failure the
    // state is 0 again and the next call retries.
    if (gameScreenState != 0) {
      return gameScreenState;
    }

    try {
      // State 1 marks a build in progress; any exception from initGame or the constructor drops it
      // back to 0.
      gameScreenState = 1;
      game.org.GameConfig.initGame();
      Platform.screens[game.org.BlackjackScreen.menuScreenIndex] = new GameScreen();
      gameScreenState = 2;
    } catch(Exception ex) {
      gameScreenState = 0;
    }

    if (gameScreenState == 0) {
      // On failure the frame delay is set to -1, the thread sleeps 500 ms and the connector is
      // closed before the alert is shown.
      Platform.setFrameDelay(-1);

      try {
        Thread.sleep(500);
      } catch (InterruptedException e) {
      }

      Connector.instance.close();

      Alert alert = new Alert(game.org.GameConfig.screenTitles[19],
                              new StringBuffer().append("Exit the game and try again or\ncontact our 24/7 support at:\n")
                                                .append(game.org.GameConfig.supportPhone).toString(),
                                                null, AlertType.ERROR);

      // The alert stays up until its exit command is chosen.
      alert.setTimeout(Alert.FOREVER);

      // The EXIT command reaches BackCommandListener, which exits the platform.
      alert.addCommand(new Command(game.org.GameConfig.actionLabels[8], Command.EXIT, 1));
      alert.setCommandListener(new BackCommandListener());
      Platform.display.setCurrent(alert);
    }
    return gameScreenState;
  }

  public final void onError(String message) {
    String note = "";
    String text = message;

    // Blocks the calling thread, polling every 200 ms, until the menu screen slot is filled.
    while (null == Platform.screens[game.org.BlackjackScreen.menuScreenIndex]) {
      try {
        Thread.sleep(200);
      } catch (Exception ex) {
      }
    }
    // The offline dialog needs no connection, a defaultValue other than NA and a started load, and
    // its back event goes home. Otherwise a null message becomes a connection text once loading
    // started, or errorMessage before that.
    if (!Connector.connected && !game.org.GameConfig.defaultValue.equals("NA") && GameScreen.isLoaded) {
      String offlineText = "An error has occured while trying to establish a connection.\n\n" +
                           "This may be related to internet connection settings on your device.";

      GameScreen.refreshMenus();
      game.org.GameConfig.showDialogWithNote(game.org.GameConfig.screenTitles[19], offlineText, true, note);
      GameScreen.activeMenu.setSecondaryEvent(new Event(0, GameScreen.homeAction));
    } else {
      if (null == text) {
        if (GameScreen.isLoaded) {
          text = "An error has occurred while trying to establish a connection. This may be related to internet connection settings on your device.";
        } else {
          text = game.org.GameConfig.errorMessage;
        }
      }

      while (null == Platform.screens[game.org.BlackjackScreen.menuScreenIndex]) {
        Thread.yield();
      }
      game.org.GameConfig.showDialogWithNote(game.org.GameConfig.screenTitles[19], text, true, note);

      if (GameScreen.isLoaded) {
        GameScreen.activeMenu.setSecondaryEvent(new Event(8, new ResultScreen()));
      }
    }
    // Both branches leave the dialog without a primary event.
    GameScreen.activeMenu.setPrimaryEvent(null);
  }

  /**
   * Sets the frame delay to 150 and empties the banner.
   */
  public final void resetProgress() {
    Platform.setFrameDelay(150);
    banner.visibleTiles = 0;
  }

  public final String getLabel() {
    return "";
  }
}
