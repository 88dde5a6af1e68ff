package game.screen;

import engine.action.Action;
import engine.ui.Platform;
import game.menu.LayerListener;

final class VersionInfoAction implements Action {
  public final void perform() {
    // With the More Fun! button selected the footer leaves out the version line; otherwise it adds the
    // MIDlet-Version property when it is set.
    if (GameScreen.gameMenu.items[GameScreen.gameMenu.selectedIndex] == GameScreen.moreFunButton) {
      GameScreen.footerText.setText(11, "for more mobile gaming excitement.", game.GameConfig.textWidth);
    } else {
      String version = "";
      String midVersion = Platform.getSetting("MIDlet-Version", "");

      // An empty property leaves the version line blank instead of showing "Version: " alone.
      if (!midVersion.equals("")) {
        version = new StringBuffer().append("Version: ").append(midVersion).toString();
      }

      GameScreen.footerText.setText(11, new StringBuffer().append("for more mobile gaming excitement.\n\n").append(version).toString(),
                                 game.GameConfig.textWidth);
    }
    LayerListener.show(GameScreen.aboutMenu);
  }
}
