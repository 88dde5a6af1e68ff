package game.screen;

import engine.action.Action;
import engine.ui.ItemList;
import game.menu.LayerListener;

final class ResetHistoryAction implements Action {
  public final void perform() {
    // The menu is shown before the history is cleared.
    LayerListener.show(GameScreen.gameMenu);
    ItemList.history.removeAllElements();
  }
}
