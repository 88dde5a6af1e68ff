/*
 * Moves the bet one entry up or down the bet list, depending on which action-menu item is
 * selected. The new entry's value then goes to the bet button, the formatted bet text and the
 * table.
 */
package game.screen;

import engine.action.Action;
import engine.ui.Display;

import game.org.BlackjackScreen;

final class BetAction implements Action {
 public final void perform() {
  TableScreen.prepareBetChange();
  // item 2 raises the bet, the others lower it
  if (2 == TableScreen.actionMenu.selectedIndex) {
   if (BlackjackScreen.betLayer.selectedIndex >= BlackjackScreen.betLayer.size - 1) {
    return;
   }
   BlackjackScreen.betLayer.moveSelection(1);
  } else if (BlackjackScreen.betLayer.selectedIndex <= 1) {
   // Lowering stops once entry 1 is reached, so entry 0 is never reached this way.
   return;
  } else {
   BlackjackScreen.betLayer.moveSelection(-1);
  }
  BlackjackScreen.betLayer.layout();
  BlackjackScreen.betButton.value = BlackjackScreen.betLayer.items[BlackjackScreen.betLayer.selectedIndex].value;
  TableScreen.betAmount = Display.formatAmount(BlackjackScreen.betButton.value);
  TableScreen.updateBet();
 }
}
