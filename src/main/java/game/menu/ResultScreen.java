package game.menu;

import engine.ui.Platform;

import engine.action.Action;

/**
 * Ends the game; the OK of the exit dialog and the Exit of the error dialogs.
 */
public final class ResultScreen implements Action {
	public final void perform() {
		Platform.exit();
	}
}
