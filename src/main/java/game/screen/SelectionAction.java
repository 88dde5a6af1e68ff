/*
 * Applies the first or second option when item 2's value matches it; TableScreen.update runs
 * whether or not either matched.
 */
package game.screen;

import engine.action.Action;

  final class SelectionAction implements Action {
  public final void perform() {
    if (TableScreen.actionMenu.items[2].value == TableScreen.firstOption()) {
      TableScreen.applyFirstOption();
    } else if (TableScreen.actionMenu.items[2].value == TableScreen.secondOption()) {
      TableScreen.applySecondOption();
    }
    TableScreen.update();
  }
}
