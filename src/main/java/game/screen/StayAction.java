/*
 * Disables action items 1 to 3, prepares and sends a "stay" action, then sets table state 4.
 */
package game.screen;

import engine.action.Action;

final class StayAction implements Action {
  public final void perform() {
    GameScreen.updateState(false);
    TableScreen.actionMenu.items[1].enabled = false;
    TableScreen.actionMenu.items[2].enabled = false;
    TableScreen.actionMenu.items[3].enabled = false;
    TableScreen.prepareAction();
    TableScreen.sendAction("stay");
    TableScreen.setState(4);
  }
}
