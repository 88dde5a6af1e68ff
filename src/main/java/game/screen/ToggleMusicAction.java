/*
 * Stops the soundtrack if it is playing and labels the sound button off; otherwise plays the
 * soundtrack and labels the button on.
 */
package game.screen;

import engine.action.Action;

final class ToggleMusicAction implements Action {
  public final void perform() {
    if (game.org.BlackjackScreen.settings.isPlaying()) {
      game.org.BlackjackScreen.settings.stop();
      GameScreen.soundButton.text = "0FF";
    } else {
      game.org.BlackjackScreen.settings.play(game.org.BlackjackScreen.soundtrack, 0);
      GameScreen.soundButton.text = "0N";
    }
  }
}
