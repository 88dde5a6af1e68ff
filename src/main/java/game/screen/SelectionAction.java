package game.screen;

import engine.action.Action;

  final class SelectionAction implements Action {
  public final void run() {
    // A value matching neither option applies nothing but still calls update.
    if (GameConfig.controls.items[2].value == GameConfig.firstOption()) {
      GameConfig.applyFirstOption();
    } else if (GameConfig.controls.items[2].value == GameConfig.secondOption()) {
      GameConfig.applySecondOption();
    }
    GameConfig.update();
  }
}
