/*
 * Takes insurance. It locks the bet button and action items 1 to 3, hides the actions, sends
 * "insure" and sets table state 7.
 */
package game.screen;

import engine.action.Action;

final class InsureAction implements Action {
 public final void perform() {
  GameScreen.updateState(false);
  TableScreen.actionMenu.items[1].enabled = false;
  TableScreen.actionMenu.items[2].enabled = false;
  TableScreen.actionMenu.items[3].enabled = false;
  TableScreen.hideActions();
  TableScreen.sendAction("insure");
  TableScreen.setState(7);
 }
}
