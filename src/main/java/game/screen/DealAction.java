package game.screen;

import engine.action.Action;

final class DealAction implements Action {
  public final void run() {
    // Without a bet the controls are reset and nothing is sent.
    if (!GameConfig.isBetPlaced()) {
      GameConfig.controls.reset();
    } else {
      GameConfig.setEditable(false);

      // isBetPlaced is checked again after setEditable(false), so the deal is sent only if the bet
      // still holds.
      if (GameConfig.isBetPlaced()) {
        GameConfig.sendAction("deal");
        GameConfig.placeBet(GameConfig.currentBet);
        game.org.GameConfig.updateCountdown(GameConfig.getBalance());
      }
      GameScreen.updateState(false);
      GameConfig.controls.items[1].enabled = false;
      GameConfig.controls.items[2].enabled = false;
      GameConfig.controls.items[3].enabled = false;
      GameConfig.setState(1);
    }
  }
}
