package engine.action;

/**
 * Something a menu item, soft key or dialog runs when it is chosen.
 */
public interface Action {
    void perform();
}
