/*
 * Opens a fixed web address through WebLauncher when performed.
 */
package game.screen;

import engine.action.Action;
import game.WebLauncher;

final class OpenWebsiteAction implements Action {
  public final void perform() {
    WebLauncher.openUrl("http://games.example");
  }
}
