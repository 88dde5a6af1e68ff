/*
 * Tests blackjack play on the table screen: the betting bar, bet stepping, dealing, hand totals,
 * dealer drawing, payouts, split, double and insurance. Each test first quits any round and shows
 * the table screen on the event thread. Many tests fix the cards through the hand, round and
 * settle helpers, which write TableScreen's static arrays: seat 0 is the dealer, seat 1 the player
 * and seat 2 the second hand after a split, with stakes indexed the same way. Tests that then
 * press keys build the round inside Game.run and call update so the action menu shows matching
 * entries.
 */
package game.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import engine.ui.Platform;

import game.Game;
import game.org.BlackjackScreen;

import org.junit.Before;
import org.junit.Test;

public class TableTest {
    // Cards by rank: the value itself for 2 to 9, TEN, the faces and the Ace; add 13 for another suit.
    static final int ACE = 1, KING = 0, QUEEN = 12, TEN = 10;

    @Before
    public void atTheTable() throws Exception {
        Game.start();
        Game.run(new Runnable() {
            public void run() {
                // quit ends any round left by an earlier test, since TableScreen keeps its state
                // in statics.
                TableScreen.quit();
                Platform.showScreen(BlackjackScreen.tableScreenIndex);
            }
        });
    }

    /** Puts the cards into a seat, as if dealt. */
    static void hand(int seat, int[] cards) {
        // Only the first cards.length slots are written; the count hides any older cards beyond
        // them.
        TableScreen.counts[seat] = cards.length;
        for (int k = 0; k < cards.length; k++) {
            TableScreen.hands[seat][k] = cards[k];
        }
    }

    /** A round in play with the given hands and a bet of 10 taken from the balance. */
    static void round(int[] player, int[] dealer) {
        // Starts a round through the normal deal path, then overwrites the dealt cards so the
        // outcome is fixed.
        TableScreen.sendAction("deal");
        TableScreen.placeBet(10);
        hand(1, player);
        hand(0, dealer);
        // Cleared so no insurance offer is pending for these hands.
        BlackjackScreen.insuranceOffered = false;
    }

    /** Plays the dealer and settles; returns what the balance gained back. */
    static long settle() {
        // The gain includes the returned stake: a 10 bet won at 1:1 gives 20, a push 10 and a loss
        // 0.
        long before = TableScreen.balance;
        TableScreen.finishRound();
        return TableScreen.balance - before;
    }

    @Test
    public void newGameShowsTheBettingBar() throws Exception {
        Game.home();
        Game.key('1');
        assertSame(Platform.screens[3], Platform.current);
        assertSame(TableScreen.actionMenu, game.screen.GameScreen.activeMenu);
        // Right after the deal key, items 1 to 3 hold kinds 5, 6 and 7, the betting bar the stand
        // test expects again once a round ends.
        assertEquals(5, TableScreen.actionMenu.items[1].kind);
        assertEquals(6, TableScreen.actionMenu.items[2].kind);
        assertEquals(7, TableScreen.actionMenu.items[3].kind);
    }

    @Test
    public void betPlusAndMinusStepThroughTheChoicesAndStopAtTheEnds() throws Exception {
        int[] choices = TableScreen.choices;
        // choices.length + 1 presses reach the last choice from any starting point, and the extra
        // press shows that key 2 stops there instead of wrapping.
        for (int i = 0; i < choices.length + 1; i++) Game.key('2');
        assertEquals(choices[choices.length - 1], TableScreen.currentBet);
        Game.key('3');
        assertEquals(choices[choices.length - 2], TableScreen.currentBet);
        // Likewise, the extra presses of key 3 show it stops at the first choice.
        for (int i = 0; i < choices.length + 1; i++) Game.key('3');
        assertEquals(choices[0], TableScreen.currentBet);
    }

    @Test
    public void dealTakesTheBetAndDealsFourDifferentCards() throws Exception {
        Game.key('1');
        assertEquals(2, TableScreen.counts[1]);
        // The dealer's count is exact only while the round is still in play, which is checked
        // below.
        assertTrue(TableScreen.counts[0] >= 2);
        // Counts each dealt card id; a count above 1 would mean the same card was dealt twice.
        int[] seen = new int[52];
        for (int seat = 0; seat < 2; seat++)
            for (int k = 0; k < TableScreen.counts[seat]; k++) seen[TableScreen.hands[seat][k]]++;
        for (int c = 0; c < 52; c++) assertTrue(seen[c] <= 1);
        // Waits for the deal to play out, then paints once; the checks below hold only if the
        // round is still in play.
        Thread.sleep(1200);
        Game.paint();
        if (TableScreen.inRound) {
            assertEquals(2, TableScreen.counts[0]);
            // The balance starts at 1000, so the current bet has been taken from it.
            assertEquals(1000 - TableScreen.currentBet, TableScreen.balance);
            assertTrue(BlackjackScreen.dealerHidden);
            assertFalse("the Options bet entry is closed", BlackjackScreen.betButton.enabled);
            // In a round, key 1 hits and adds a third card.
            Game.key('1');
            assertEquals(3, TableScreen.counts[1]);
        }
    }

    @Test
    public void standLetsTheDealerPlayAndOpensTheBetAgain() throws Exception {
        Game.run(new Runnable() {
            public void run() {
                round(new int[] {TEN, 8}, new int[] {TEN, 7});
                // update refreshes the action menu for the hands just set.
                TableScreen.update();
            }
        });
        assertEquals(17, TableScreen.actionMenu.items[2].kind);
        // Key 2 stands: 10 + 8 = 18 against the dealer's 17, which stands, so the balance goes
        // 1000 - 10 + 20 = 1010.
        Game.key('2');
        assertFalse(TableScreen.inRound);
        assertEquals("18 beats 17 at 1:1", 1010, TableScreen.balance);
        assertTrue(BlackjackScreen.betButton.enabled);
        assertEquals(5, TableScreen.actionMenu.items[1].kind);
    }

    @Test
    public void totalsCountAcesAsOneWhereElevenWouldBust() {
        // One player hand, so isBlackjack treats seat 1 as an unsplit hand.
        TableScreen.playerHands = 1;
        // ACE, ACE, 9 gives 11 + 1 + 9 = 21, the second ace counting as 1.
        hand(1, new int[] {ACE, ACE, 9});
        assertEquals(21, TableScreen.total(1));
        // ACE, 5, KING would make 26 with the ace as 11, so the ace counts 1: 1 + 5 + 10 = 16.
        hand(1, new int[] {ACE, 5, KING});
        assertEquals(16, TableScreen.total(1));
        hand(1, new int[] {ACE, QUEEN});
        assertTrue(TableScreen.isBlackjack(1));
        // Three cards making 7 + 7 + 1 = 15 are not blackjack.
        hand(1, new int[] {7, 7, ACE + 13});
        assertFalse(TableScreen.isBlackjack(1));
    }

    @Test
    public void dealerDrawsToSeventeenAndStandsOnSoftSeventeen() {
        // Soft 17, ACE and 6, stands on two cards.
        round(new int[] {TEN, 9}, new int[] {ACE, 6});
        settle();
        assertEquals(2, TableScreen.counts[0]);
        // Hard 16 draws, and any card takes it to 17 or more, an ace counting 1 since 11 would
        // make 27, so it draws exactly once.
        round(new int[] {TEN, 9}, new int[] {TEN, 6});
        settle();
        assertEquals(3, TableScreen.counts[0]);
        assertTrue(TableScreen.total(0) >= 17);
    }

    @Test
    public void payouts() {
        round(new int[] {TEN, 9}, new int[] {TEN, 8});
        assertEquals("win pays 1:1", 20, settle());
        round(new int[] {ACE, KING}, new int[] {TEN, 8});
        // A blackjack returns the 10 stake plus 15, which is 3:2 of 10.
        assertEquals("blackjack pays 3:2", 25, settle());
        round(new int[] {TEN, 8}, new int[] {TEN, 8});
        assertEquals("push returns the bet", 10, settle());
        // Player 10 + 8 + 5 = 23 and dealer 10 + 6 + 6 = 22 both bust, and the player's bust still
        // loses.
        round(new int[] {TEN, 8, 5}, new int[] {TEN, 6, 13 + 6});
        assertEquals("a bust loses even when the dealer busts", 0, settle());
        round(new int[] {ACE, KING}, new int[] {ACE + 13, KING + 13});
        assertEquals("two blackjacks push", 10, settle());
    }

    @Test
    public void dealerBlackjackTakesTheWholeSplitStake() {
        // The split 8s stake 10 each against a dealer blackjack.
        round(new int[] {8, 8 + 13}, new int[] {ACE, KING});
        TableScreen.split();
        hand(1, new int[] {8, 3});
        hand(2, new int[] {8 + 13, 13 + 3});
        assertEquals(0, settle());
        // 1000 less the two stakes of 10: the dealer blackjack takes both hands.
        assertEquals(980, TableScreen.balance);
    }

    @Test
    public void splitAcesAndATenIsNotBlackjack() {
        round(new int[] {ACE, ACE + 13}, new int[] {TEN, 8});
        TableScreen.split();
        hand(1, new int[] {ACE, KING});
        hand(2, new int[] {ACE + 13, 5});
        assertFalse(TableScreen.isBlackjack(1));
        // ACE and KING make 21 against 18 and return 20 on the stake of 10, while ACE and 5 make
        // 16 and return nothing, so settle gives 20.
        assertEquals("21 wins 1:1, 16 loses", 20, settle());
    }

    @Test
    public void doubleAndSplitAreOfferedOnlyWhenTheRulesAllow() {
        round(new int[] {5, 4}, new int[] {TEN, 8});
        // Set to seat 1 so the checks below read the player's hand.
        BlackjackScreen.currentPlayer = 1;
        // 5 + 4 = 9 may double; the 5 + 7 = 12 below may not.
        assertTrue(TableScreen.canDouble());
        hand(1, new int[] {5, 7});
        assertFalse(TableScreen.canDouble());
        hand(1, new int[] {5, 3, 2});
        assertFalse("only with two cards", TableScreen.canDouble());
        // Two kings may split, but a king and a TEN may not though both count 10, so the two cards
        // must share a rank.
        hand(1, new int[] {KING, KING + 13});
        assertTrue(TableScreen.canSplit());
        hand(1, new int[] {KING, TEN});
        assertFalse("same value, other denomination", TableScreen.canSplit());
        hand(1, new int[] {4, 4 + 13});
        // After one split, hand 1 may neither double nor split again.
        TableScreen.split();
        hand(1, new int[] {4, 5});
        assertFalse("no double after a split", TableScreen.canDouble());
        assertFalse("split once", TableScreen.canSplit());
    }

    @Test
    public void doubleTakesOneCardAndStands() throws Exception {
        Game.run(new Runnable() {
            public void run() {
                // 6 + 4 = 10 makes double available as item 3.
                round(new int[] {6, 4}, new int[] {TEN, 7});
                TableScreen.update();
            }
        });
        assertTrue(TableScreen.actionMenu.items[3].enabled);
        // Key 3 doubles: one card is drawn, the round ends, and stake 1 grows from 10 to 20.
        Game.key('3');
        assertEquals(3, TableScreen.counts[1]);
        assertFalse(TableScreen.inRound);
        assertEquals(20, TableScreen.stakes[1]);
    }

    @Test
    public void splitKeyPlaysThePairAsTwoHands() throws Exception {
        Game.run(new Runnable() {
            public void run() {
                // A pair of 8s in two suits makes split available as item 4.
                round(new int[] {8, 8 + 13}, new int[] {TEN, 7});
                TableScreen.update();
            }
        });
        assertTrue(TableScreen.actionMenu.items[4].enabled);
        // Key 4 splits: each hand holds two cards and the second hand has its own stake of 10.
        Game.key('4');
        assertEquals(2, TableScreen.playerHands);
        assertEquals(2, TableScreen.counts[1]);
        assertEquals(2, TableScreen.counts[2]);
        assertEquals(10, TableScreen.stakes[2]);
    }

    @Test
    public void insuranceIsOfferedOnAnAceAndPaysTwoToOne() throws Exception {
        Game.run(new Runnable() {
            public void run() {
                round(new int[] {TEN, 9}, new int[] {ACE, KING});
                // Set after round, which clears it, so the menu offers insurance for the dealer's
                // ace.
                BlackjackScreen.insuranceOffered = true;
                TableScreen.update();
            }
        });
        assertEquals(19, TableScreen.actionMenu.items[1].kind);
        // Key 1 takes insurance at half the bet: 1000 - 10 - 5 = 985.
        Game.key('1');
        assertEquals(985, TableScreen.balance);
        assertEquals("the hand goes on", 17, TableScreen.actionMenu.items[2].kind);
        // Standing on 19 loses to the dealer blackjack, and insurance pays 2:1, returning 5 + 10 =
        // 15, so 985 + 15 = 1000.
        Game.key('2');
        assertEquals("the hand loses, insurance returns 15", 1000, TableScreen.balance);
    }

    @Test
    public void declinedInsuranceGoesBackToPlay() throws Exception {
        Game.run(new Runnable() {
            public void run() {
                round(new int[] {TEN, 9}, new int[] {ACE, 7});
                BlackjackScreen.insuranceOffered = true;
                TableScreen.update();
            }
        });
        assertEquals(20, TableScreen.actionMenu.items[2].kind);
        // Key 2 here declines insurance; the round stays in play and item 1 shows a play entry
        // again.
        Game.key('2');
        assertTrue(TableScreen.inRound);
        assertEquals(16, TableScreen.actionMenu.items[1].kind);
    }

    @Test
    public void aBetAboveTheBalanceShowsTheLimitAndOkResets() throws Exception {
        // A balance of 1 is below the current bet, so the deal key shows the limit message on
        // screen 2 instead of starting a round.
        TableScreen.balance = 1;
        Game.key('1');
        assertFalse(TableScreen.inRound);
        assertSame(Platform.screens[2], Platform.current);
        // Key 3, MenuTest's LEFT_SOFT, confirms the message, resetting the balance to 1000 and
        // going back to the main menu.
        Game.key(3);
        assertEquals(1000, TableScreen.balance);
        assertSame(game.screen.GameScreen.gameMenu, game.screen.GameScreen.activeMenu);
    }

    @Test
    public void poundShowsTheKeyHelpAndMenuGoesHome() throws Exception {
        // '#' shows the key help as a dialog over the table.
        Game.key('#');
        assertEquals(game.MenuTest.textHeight(BlackjackScreen.keyHelpText), game.screen.GameScreen.activeMenu.items[1].height);
        // Key 4, MenuTest's RIGHT_SOFT, closes the help back to the table, and a second press
        // there goes home.
        Game.key(4);
        assertSame(Platform.screens[3], Platform.current);
        Game.key(4);
        assertSame(game.screen.GameScreen.gameMenu, game.screen.GameScreen.activeMenu);
    }
}
