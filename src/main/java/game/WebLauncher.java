/*
 * Asks the platform to open a URL. If that throws, it shows a dialog telling the user to browse
 * there by hand and clears the active menu's primary soft key.
 */
package game;

import engine.ui.Platform;

import game.org.GameConfig;
import game.screen.GameScreen;

public final class WebLauncher {
 public static final void openUrl(String url) {
  try {
   Platform.midlet.platformRequest(url);
   Platform.afterRequest();
   return;
  } catch (Exception e) {
   GameConfig.showDialog(GameConfig.screenTitles[73], "Open your mobile browser and go to:\nhttp://games.example", true);
   GameScreen.activeMenu.setPrimaryEvent(null);
   return;
  }
 }
}
