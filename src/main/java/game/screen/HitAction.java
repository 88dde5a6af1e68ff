package game.screen;

import engine.action.Action;

final class HitAction implements Action {
  public final void run() {
    GameScreen.updateState(false);
    // Disables controls 1 to 3 while the hit request is in flight.
    GameConfig.controls.items[1].enabled = false;
    GameConfig.controls.items[2].enabled = false;
    GameConfig.controls.items[3].enabled = false;
    GameConfig.prepareAction();
    GameConfig.sendAction("hit");
    GameConfig.setState(3);
  }
}
