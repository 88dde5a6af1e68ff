/*
 * Hands the keys to a digit field.
 */
package engine.ui;

import app.ui.Actionable;

public final class Focus {
    /** Starts editing the field with the cursor after its text. */
    public static void edit(Actionable field) {
        field.activate();
        field.getCursor();
    }
}
