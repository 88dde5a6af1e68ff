/*
 * Action that only calls TableScreen.quit; the game dialogs use it as their primary soft key.
 */
package game.screen;

import engine.action.Action;

final class QuitAction implements Action {
 public final void perform() {
  TableScreen.quit();
 }
}
