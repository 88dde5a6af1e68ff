/*
 * Exits through Platform when a command of type EXIT fires; commands of any other type are
 * ignored.
 */
package game.screen;

import engine.ui.Platform;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class BackCommandListener implements CommandListener {
  public final void commandAction(Command command, Displayable displayable) {
    if (command.getCommandType() == Command.EXIT) {
      Platform.exit();
    }
  }
}
