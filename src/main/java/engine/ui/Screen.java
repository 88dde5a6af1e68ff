/*
 * One full-screen page of the game. Platform paints the current screen every frame and hands it
 * the key codes and pointer positions that the canvas receives.
 */
package engine.ui;

public abstract class Screen {
    public abstract void paint();

    public void onKeyPressed(int key) {
    }

    public void onKeyReleased(int key) {
    }

    public void onPointerPressed(int x, int y) {
    }

    public void onPointerReleased(int x, int y) {
    }

    public void onPointerDragged(int x, int y) {
    }

    /** Called when the MIDlet is paused or the canvas is hidden. */
    public void pauseGame() {
    }

    /** Called by Platform.showScreen when this screen becomes the current one. */
    public void show() {
    }
}
