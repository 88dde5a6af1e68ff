/*
 * Switches the display to the screen at GameConfig.tableScreenIndex.
 */
package game.screen;

import engine.action.Action;
import engine.ui.Platform;

final class ShowMenuAction implements Action {
  public final void perform() {
    Platform.showScreen(game.org.GameConfig.tableScreenIndex);
  }
}
