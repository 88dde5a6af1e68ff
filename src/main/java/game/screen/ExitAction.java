/*
 * Shows an exit confirmation dialog, centres its item 1 horizontally, and binds the primary event
 * to an Event carrying a new ResultScreen.
 */
package game.screen;

import engine.action.Action;
import engine.ui.Display;
import app.ui.Event;
import game.menu.ResultScreen;

final class ExitAction implements Action {
  public final void perform() {
    game.org.GameConfig.showDialog(game.org.GameConfig.screenTitles[43], "\n\nPress OK to exit the game", false);
    GameScreen.activeMenu.items[1].alignment = 3;
    GameScreen.activeMenu.positions[1][0] = Display.width >> 1;
    GameScreen.activeMenu.setOrigin(54, 2);
    GameScreen.activeMenu.setPrimaryEvent(new Event(2, new ResultScreen()));
  }
}
