/*
 * Hands the keys to a digit field.
 */
package app.ui;

public final class Focus {
    /** Starts editing the field with the cursor after its text. */
    public static void edit(Actionable field) {
        field.activate();
        field.getCursor();
    }
}
