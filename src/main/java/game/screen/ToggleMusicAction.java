package game.screen;

import engine.action.Action;

final class ToggleMusicAction implements Action {
  public final void run() {
    // The label follows the player state that this call just set.
    if (game.org.BlackjackScreen.musicPlayer.isPlaying()) {
      game.org.BlackjackScreen.musicPlayer.stop();
      GameScreen.soundButton.text = "0FF";
    } else {
      game.org.BlackjackScreen.musicPlayer.play(game.org.BlackjackScreen.soundtrack);
      GameScreen.soundButton.text = "0N";
    }
  }
}
