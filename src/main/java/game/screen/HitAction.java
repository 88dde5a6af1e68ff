/*
 * Disables action items 1 to 3, prepares and sends a "hit" action, then sets table state 3.
 */
package game.screen;

import engine.action.Action;

final class HitAction implements Action {
  public final void perform() {
    GameScreen.updateState(false);
    TableScreen.actionMenu.items[1].enabled = false;
    TableScreen.actionMenu.items[2].enabled = false;
    TableScreen.actionMenu.items[3].enabled = false;
    TableScreen.prepareAction();
    TableScreen.sendAction("hit");
    TableScreen.setState(3);
  }
}
