package game.screen;

import engine.action.Action;
import engine.ui.ItemList;
import game.menu.LayerListener;

final class ResetHistoryAction implements Action {
  public final void perform() {
    // The menu is shown before the list entries are cleared.
    LayerListener.show(GameScreen.gameMenu);
    ItemList.history.removeAllElements();
  }
}
