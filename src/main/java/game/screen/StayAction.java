package game.screen;

import engine.action.Action;

final class StayAction implements Action {
  public final void run() {
    // Turns off controls 1 to 3 so the hand cannot be sent twice while the request is pending.
    GameScreen.updateState(false);
    GameConfig.controls.items[1].enabled = false;
    GameConfig.controls.items[2].enabled = false;
    GameConfig.controls.items[3].enabled = false;
    GameConfig.prepareAction();
    GameConfig.sendAction("stay");
    // Stay moves to state 4 and hit to state 3.
    GameConfig.setState(4);
  }
}
