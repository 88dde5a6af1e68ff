package game.org;

import engine.ui.Button;
import engine.ui.Display;
import app.ui.Widget;

/**
 * A thin line between groups of menu entries.
 */
public final class Separator extends Widget {
	public Separator() {
		height = 6;
	}

	public final void paint() {
		applyAlignment();
		Display.graphics.setColor(Button.style);
		Display.graphics.drawLine(0, height >> 1, width, height >> 1);
	}
}
