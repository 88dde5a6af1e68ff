package game.screen;

import engine.action.Action;
import engine.ui.Platform;
import game.menu.LayerListener;

final class VersionInfoAction implements Action {
  public final void perform() {
    // With the info button selected the footer leaves out the version line; otherwise it adds the
    // MIDlet-Version property when it is set.
    if (GameScreen.gameMenu.items[GameScreen.gameMenu.selectedIndex] == GameScreen.infoButton) {
      GameScreen.footerText2.setText(11, "for more mobile gaming excitement.", game.GameConfig.textColor);
    } else {
      String version = "";
      String midVersion = Platform.getSetting("MIDlet-Version", "");

      // An empty property leaves the version line blank instead of showing "Version: " alone.
      if (!midVersion.equals("")) {
        version = new StringBuffer().append("Version: ").append(midVersion).toString();
      }

      GameScreen.footerText2.setText(11, new StringBuffer().append("for more mobile gaming excitement.\n\n").append(version).toString(),
                                 game.GameConfig.textColor);
    }
    LayerListener.show(GameScreen.helpMenu);
  }
}
