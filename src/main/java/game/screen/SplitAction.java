/*
 * Splits the hand. It locks the bet button and action items 1 to 3, splits, hides the actions,
 * sends "split", refreshes the bet and status, then sets table state 5.
 */
package game.screen;

import engine.action.Action;

final class SplitAction implements Action {
 public final void perform() {
  GameScreen.updateState(false);
  TableScreen.actionMenu.items[1].enabled = false;
  TableScreen.actionMenu.items[2].enabled = false;
  TableScreen.actionMenu.items[3].enabled = false;
  TableScreen.split();
  TableScreen.hideActions();
  TableScreen.sendAction("split");
  TableScreen.setBet(TableScreen.betAmount);
  game.org.GameConfig.showStatus(TableScreen.statusText());
  TableScreen.setState(5);
 }
}
