package game.org;

import engine.action.Action;

/**
 * Shows one of the Game Rules pages.
 */
public final class ChoiceAction implements Action {
	private int index;

	public ChoiceAction(int index) {
		this.index = index;
	}

	public final void perform() {
		GameConfig.showDialog(BlackjackScreen.rulePages[index][0], BlackjackScreen.rulePages[index][1], false);
	}
}
