package game.screen;

import engine.action.Action;
import game.WebLauncher;

final class OpenWebsiteAction implements Action {
  public final void run() {
    // Hands the fixed URL to the launcher.
    WebLauncher.openUrl("http://games.example");
  }
}
