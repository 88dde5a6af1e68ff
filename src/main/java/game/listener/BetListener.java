/*
 * Opens a dialog built from one row of the help pages, chosen when the action is constructed.
 */
package game.listener;

import engine.action.Action;

import game.org.BlackjackScreen;
import game.org.GameConfig;

/**
 * Shows one of the help pages.
 */
public final class BetListener implements Action {
	/**
	 * Row of helpPages to show; its bounds are checked only when perform runs.
	 */
	private int index;

	public BetListener(int index) {
		this.index = index;
	}

	public final void perform() {
		GameConfig.showDialog(BlackjackScreen.helpPages[index][0], BlackjackScreen.helpPages[index][1], false);
	}
}
