/*
 * Flips the vibrate button label; any text other than the on label becomes on.
 */
package game.screen;

import engine.action.Action;

final class ToggleSoundAction implements Action {
  public final void perform() {
    if (GameScreen.vibrateButton.text.equals("0N")) {
      GameScreen.vibrateButton.text = "0FF";
    } else {
      GameScreen.vibrateButton.text = "0N";
    }
  }
}
