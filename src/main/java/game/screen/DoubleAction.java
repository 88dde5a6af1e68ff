/*
 * Doubles down. It locks the bet button and action items 1 to 3, hides the actions, sends
 * "double", refreshes the bet and status text, then sets table state 6.
 */
package game.screen;

import engine.action.Action;

final class DoubleAction implements Action {
 public final void perform() {
  GameScreen.updateState(false);
  TableScreen.actionMenu.items[1].enabled = false;
  TableScreen.actionMenu.items[2].enabled = false;
  TableScreen.actionMenu.items[3].enabled = false;
  TableScreen.doubleDown();
  TableScreen.hideActions();
  TableScreen.sendAction("double");
  TableScreen.setBet(TableScreen.betAmount);
  game.org.GameConfig.showStatus(TableScreen.statusText());
  TableScreen.setState(6);
 }
}
