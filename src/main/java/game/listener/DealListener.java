package game.listener;

import engine.ui.Button;
import engine.ui.ItemList;

import engine.action.Action;

import game.org.KeyHandler;
import game.screen.TableScreen;

/**
 * Takes the bet chosen in the list as the table's bet, then goes back.
 */
public final class DealListener implements Action {
	private ItemList list;
	private Button button;

	public DealListener(ItemList list, Button button) {
		this.list = list;
		this.button = button;
	}

	public final void perform() {
		Button chosen = (Button) list.items[list.selectedIndex];
		button.value = chosen.value;
		TableScreen.betAmount = chosen.text;
		TableScreen.updateBet();
		new KeyHandler().perform();
	}
}
