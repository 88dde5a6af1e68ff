/*
 * Starts the game and checks that the splash ends on the game screen with the main menu active.
 */
package game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import engine.ui.Platform;

import game.screen.GameScreen;

import org.junit.Test;

public class StartTest {
    @Test
    public void splashLeadsToTheMainMenu() throws Exception {
        Game.start();
        assertTrue(Platform.current instanceof GameScreen);
        assertSame(GameScreen.gameMenu, GameScreen.activeMenu);
    }
}
