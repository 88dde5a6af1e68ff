package game.menu;

import engine.ui.ItemList;
import engine.ui.Platform;

import engine.action.Action;

import game.org.BlackjackScreen;
import game.screen.GameScreen;

/**
 * Opens a menu page, keeping the page it was opened from for Back.
 */
public final class LayerListener implements Action {
	private ItemList layer;

	public LayerListener(ItemList layer) {
		this.layer = layer;
	}

	public final void perform() {
		show(layer);
	}

	public static void show(ItemList layer) {
		if (GameScreen.activeMenu != layer) {
			ItemList.history.addElement(GameScreen.activeMenu);
		}
		GameScreen.activeMenu = layer;
		Platform.showScreen(BlackjackScreen.menuScreenIndex);
	}
}
