/*
 * Checks menu handling in the running game: key codes, digit shortcuts, pointer taps and soft keys
 * moving between the main, options, help, about and bet menus, plus dialog layout, frame pausing
 * and a typed digit field. Every test begins at the main menu through atHome, and each step runs
 * on the event thread via Game, so assertions read GameScreen's static menu state only after the
 * step and one more frame are done. Dialog text is identified by comparing an item's height with
 * textHeight of the expected string instead of reading the text back.
 */
package game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.ui.Actionable;
import engine.ui.Button;
import engine.ui.Display;
import engine.ui.ItemList;
import engine.ui.Platform;
import engine.ui.TextItem;

import game.menu.LayerListener;
import game.menu.ResultScreen;
import game.org.BlackjackScreen;
import game.screen.GameScreen;
import game.screen.TableScreen;

import javax.microedition.lcdui.Form;

import org.junit.Before;
import org.junit.Test;

public class MenuTest {
    /**
     * Raw key codes as passed to onKeyPressed; ConnectionTest and TableTest press the same numbers
     * directly.
     */
    static final int UP = 1, LEFT_SOFT = 3, RIGHT_SOFT = 4, DOWN = 6, FIRE = 8;

    @Before
    public void atHome() throws Exception {
        Game.start();
        Game.home();
    }

    /** Height of a page's text, as the dialogs lay it out. */
    public static int textHeight(String text) {
        // Builds a TextItem that is never shown, only to read the height its layout gives.
        return new TextItem(text, game.GameConfig.textWidth, 11, 1).height;
    }

    @Test
    public void upAndDownMoveOverEnabledItemsAndFireRunsTheSelection() throws Exception {
        // From index 0, two DOWN presses land on index 2, and FIRE runs that item, which opens the
        // options menu.
        Game.key(DOWN);
        Game.key(DOWN);
        assertEquals(2, GameScreen.gameMenu.selectedIndex);
        Game.key(FIRE);
        assertSame(GameScreen.optionsMenu, GameScreen.activeMenu);
        // Selecting index 2 directly sets up the next move: DOWN goes to 4 because index 3 is a
        // separator that cannot be selected, and UP comes back to 2.
        GameScreen.optionsMenu.select(2);
        Game.key(DOWN);
        assertEquals("the separator is passed over", 4, GameScreen.optionsMenu.selectedIndex);
        Game.key(UP);
        assertEquals(2, GameScreen.optionsMenu.selectedIndex);
        // The right soft key backs out of options to the main menu.
        Game.key(RIGHT_SOFT);
        assertSame(GameScreen.gameMenu, GameScreen.activeMenu);
    }

    @Test
    public void digitsAndTheLeftSoftKeyRunItems() throws Exception {
        // Digit 1 runs the first item and shows screen 3.
        Game.key('1');
        assertSame(Platform.screens[3], Platform.current);
        Game.home();
        // The left soft key runs the selected item, as FIRE does.
        GameScreen.gameMenu.select(2);
        Game.key(LEFT_SOFT);
        assertSame(GameScreen.optionsMenu, GameScreen.activeMenu);
    }

    @Test
    public void pointerTapsRunItemsAndSoftKeys() throws Exception {
        // x 60 and three pixels below item 2's y position falls inside that item's row.
        Game.tap(60, GameScreen.gameMenu.positions[2][1] + 3);
        assertSame(GameScreen.optionsMenu, GameScreen.activeMenu);
        // y 226 is near the bottom of the 240-pixel-high screen set in Game.start; the tap at the
        // fourth column offset hits the soft key that returns to the main menu.
        Game.tap(game.org.GameConfig.columnOffsets[3], 226);
        assertSame(GameScreen.gameMenu, GameScreen.activeMenu);
    }

    @Test
    public void exitAsksFirstAndBackReturns() throws Exception {
        // On the main menu the right soft key opens the exit dialog, whose left soft key leads to
        // a ResultScreen.
        Game.key(RIGHT_SOFT);
        ItemList dialog = GameScreen.activeMenu;
        assertTrue(dialog.leftEvent.action instanceof ResultScreen);
        assertEquals(textHeight("\n\nPress OK to exit the game"), dialog.items[1].height);
        // A second right soft key press cancels the dialog.
        Game.key(RIGHT_SOFT);
        assertSame(GameScreen.gameMenu, GameScreen.activeMenu);
    }

    @Test
    public void helpPagesRulesAndBack() throws Exception {
        Game.key('0');
        assertSame(GameScreen.helpMenu, GameScreen.activeMenu);
        // Digit 2 opens help page index 1, so digits count from 1.
        Game.key('2');
        assertEquals(textHeight(BlackjackScreen.helpPages[1][1]), GameScreen.activeMenu.items[1].height);
        assertTrue(GameScreen.activeMenu.isVisible(0));
        // The page is long enough that DOWN scrolls item 0 out of view and UP brings it back.
        Game.key(DOWN);
        assertFalse("long text scrolls", GameScreen.activeMenu.isVisible(0));
        Game.key(UP);
        assertTrue(GameScreen.activeMenu.isVisible(0));
        Game.key(RIGHT_SOFT);
        assertSame(GameScreen.helpMenu, GameScreen.activeMenu);
        Game.key('3');
        ItemList rules = GameScreen.activeMenu;
        // The rules list has six entries; digit 5 opens rule page index 4.
        assertEquals(6, rules.size);
        Game.key('5');
        assertEquals(textHeight(BlackjackScreen.rulePages[4][1]), GameScreen.activeMenu.items[1].height);
        Game.key(RIGHT_SOFT);
        // Back returns to the same rules list object, not a rebuilt one.
        assertSame(rules, GameScreen.activeMenu);
    }

    @Test
    public void aboutUsShowsTheVersionAndMoreFunDoesNot() throws Exception {
        // Digit 3 opens about from the main menu; its footer height is kept to compare with the
        // about menu reached through help.
        Game.key('3');
        assertSame(GameScreen.aboutMenu, GameScreen.activeMenu);
        int withoutVersion = GameScreen.footerText.height;
        Game.home();
        Game.key('0');
        Game.key('4');
        assertSame(GameScreen.aboutMenu, GameScreen.activeMenu);
        // Reached through help, the footer also holds the version, so it is taller.
        assertTrue(GameScreen.footerText.height > withoutVersion);
    }

    @Test
    public void optionsBetChoosesTheTablesBet() throws Exception {
        Game.key('2');
        Game.key('4');
        ItemList bets = BlackjackScreen.betLayer;
        assertSame(bets, GameScreen.activeMenu);
        // The bet list opens on the table's current choice.
        assertEquals(TableScreen.selectedChoice, bets.items[bets.selectedIndex].value);
        Game.key(DOWN);
        int chosen = bets.items[bets.selectedIndex].value;
        Game.key(FIRE);
        assertSame(GameScreen.optionsMenu, GameScreen.activeMenu);
        // FIRE applies the new choice to the table bet and the options button label, then returns
        // to options.
        assertEquals(chosen, TableScreen.currentBet);
        assertEquals(Display.formatAmount(chosen), BlackjackScreen.betButton.text);
    }

    @Test
    public void vibrateFlips() throws Exception {
        Game.key('2');
        Game.key('2');
        // Two presses of 2 open options and flip vibrate; a third press flips it back.
        assertEquals("0FF", GameScreen.vibrateButton.text);
        Game.key('2');
        assertEquals("0N", GameScreen.vibrateButton.text);
    }

    @Test
    public void dialogsShowTheNoteAndTheSupportLine() throws Exception {
        Game.run(new Runnable() {
            public void run() {
                // A dialog with a note gets four items and the plain message below gets three, so
                // the note adds one item.
                game.org.GameConfig.showDialogWithNote("T", "m", true, "7");
            }
        });
        assertEquals(4, GameScreen.activeMenu.size);
        Game.run(new Runnable() {
            public void run() {
                GameScreen.showMessage(null, "");
            }
        });
        assertEquals(3, GameScreen.activeMenu.size);
        assertNull(GameScreen.activeMenu.leftEvent);
        // With no left event and a right event of kind 0, the right soft key is the dialog's only
        // soft key.
        assertEquals(0, GameScreen.activeMenu.rightEvent.kind);
        Game.key(RIGHT_SOFT);
        assertSame(GameScreen.gameMenu, GameScreen.activeMenu);
    }

    @Test
    public void hidingTheCanvasPausesTheFrames() throws Exception {
        // Showing another displayable hides the canvas; dirty staying true for 300 ms means no
        // frame was painted, and it clears within 300 ms of the canvas returning.
        Platform.display.setCurrent(new Form("other"));
        Thread.sleep(300);
        assertTrue("no frame painted while hidden", Display.dirty);
        Platform.display.setCurrent(Platform.canvas);
        Thread.sleep(300);
        assertFalse(Display.dirty);
    }

    @Test
    public void digitFieldTakesTypedDigits() throws Exception {
        // A two-slot list holding a button and the digit field, placed at origin 54, 2 and shown
        // as a layer.
        final ItemList form = new ItemList(2);
        final Actionable field = new Actionable();
        form.insert(new Button(47, 0, null), 0, 0);
        form.insert(field, 0, 1);
        form.setOrigin(54, 2);
        Game.run(new Runnable() {
            public void run() {
                LayerListener.show(form);
            }
        });
        // The tap lands five pixels inside the field's position so the typed digits go to it.
        Game.tap(form.positions[1][0] + 5, form.positions[1][1] + 5);
        Game.key('5');
        Game.key('7');
        assertEquals("57", field.text.toString());
        // With text "5 7" and the cursor at 1, just after the 5, backspace leaves only "7", so the
        // space beside the deleted digit goes too and the SPACE hint flag is set.
        field.text = new StringBuffer("5 7");
        field.cursor = 1;
        field.backspace();
        assertEquals("7", field.text.toString());
        assertTrue("the SPACE warning shows", field.hintShown);
        Game.run(new Runnable() {
            public void run() {
                // A repaint with the hint shown; any runtime exception it throws is rethrown by
                // Game.run and fails the test.
                Platform.canvas.repaint();
            }
        });
    }
}
