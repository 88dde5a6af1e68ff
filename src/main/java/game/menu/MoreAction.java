package game.menu;

import engine.ui.Platform;

import engine.action.Action;

import game.WebLauncher;

/**
 * Play For Cash: opens the address of the pfrURL setting.
 */
public final class MoreAction implements Action {
	public final void perform() {
		WebLauncher.openUrl(Platform.getSetting("pfrURL", ""));
	}
}
