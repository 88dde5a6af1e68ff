/*
 * With no bet placed it only resets the action menu. Otherwise it locks editing, sends "deal",
 * places the current bet, refreshes credit from the balance, disables action items 1 to 3 and sets
 * table state 1.
 */
package game.screen;

import engine.action.Action;

final class DealAction implements Action {
  public final void perform() {
    if (!TableScreen.isBetPlaced()) {
      TableScreen.actionMenu.reset();
    } else {
      TableScreen.setEditable(false);

      if (TableScreen.isBetPlaced()) {
        TableScreen.sendAction("deal");
        TableScreen.placeBet(TableScreen.currentBet);
        game.org.GameConfig.updateCredit(TableScreen.getBalance());
      }
      GameScreen.updateState(false);
      TableScreen.actionMenu.items[1].enabled = false;
      TableScreen.actionMenu.items[2].enabled = false;
      TableScreen.actionMenu.items[3].enabled = false;
      TableScreen.setState(1);
    }
  }
}
