package game.org;

import engine.ui.ItemList;
import engine.ui.Platform;

import engine.action.Action;

import game.screen.GameScreen;
import game.screen.TableScreen;

/**
 * Back: returns to the page that the current one was opened from.
 */
public final class KeyHandler implements Action {
	public final void perform() {
		if (ItemList.history.isEmpty()) {
			return;
		}
		ItemList previous = (ItemList) ItemList.history.lastElement();
		ItemList.history.removeElementAt(ItemList.history.size() - 1);
		GameScreen.activeMenu = previous;
		// A page opened from the table goes back to the table.
		Platform.showScreen(previous == TableScreen.actionMenu ? BlackjackScreen.tableScreenIndex : BlackjackScreen.menuScreenIndex);
	}
}
