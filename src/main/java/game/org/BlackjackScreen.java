/*
 * Holds the shared static state of a Blackjack table screen, including flags, sizes, images, help
 * and rule text and sound paths, along with the routines that set it up. init() allocates
 * Display's three 26-slot image tables and registers font 11. loadImages() then fills those tables
 * and takes the card size from the card face image. createMenus() adds the bet button to
 * GameScreen.optionsMenu and three buttons to GameScreen.helpMenu, and it builds betLayer and
 * rulesLayer. updateChoices(true) fills betLayer from TableScreen.choices by copying the title
 * entry's listener onto every choice, so it needs createMenus() first; it also keeps betButton's
 * label in step with the focused choice.
 */
package game.org;

import app.util.Options;
import engine.ui.Button;
import engine.ui.Display;
import engine.ui.ItemList;
import engine.ui.Platform;
import engine.ui.TextItem;

import game.listener.BetListener;
import game.listener.DealListener;
import game.menu.LayerListener;

import javax.microedition.lcdui.Image;

public final class BlackjackScreen {
        public static int minBet = 1;
        public static int menuScreenIndex = 2;
        public static int tableScreenIndex = 3;
        public static String flagString = "10000000";
        /**
         * These are only defaults: loadImages() replaces cardWidth and cardHeight with the size of
         * the card face image.
         */
        public static int cardWidth = 34;
        public static int cardHeight = 45;
        public static int[] buttonBounds = {0, 0, 172, 31};
        public static int loadingScreenIndex = 1;
        /**
         * All of these round flags start false, and no code in this class writes them again.
         */
        public static boolean dealerHidden = false;
        public static boolean insuranceOffered = false;
        public static boolean doubleAvailable = false;
        public static boolean splitAllowed = false;
        public static boolean showHighlight = false;
        public static boolean doubleEnabled = false;
        public static boolean soundOn = false;
        public static boolean dealPending = false;
        public static int currentPlayer = 0;
        /**
         * These four have no initializer here; the static block sets them to 0, 6, true and 4.
         */
        public static int selectedIndex;
        public static int maxIndex;
        public static boolean running;
        public static int scrollStep;
        public static Image bannerImage;
        public static Image titleImage;
        public static Image tableBackground;
        public static Image winImage;
        public static Image insuranceImage;
        public static Image cardFaceBackground;
        public static Image cardBackImage;
        public static Image[] flipFrames;
        /**
         * Null until loadImages() runs, which sets it to the two values -2 and -1.
         */
        private static int[] dealerOffsets;
        public static Image arrowImage;
        public static Image panelImage;
        public static Image lightDotImage;
        public static Image buttonImage;
        public static String[][] helpPages;
        /**
         * Final, so the static block assigns it exactly once; helpPages is not final and can be
         * replaced.
         */
        public static final String[][] rulePages;
        public static String keyHelpText;
        public static String insuranceLabel;
        public static int lowLimit;
        public static int highLimit;
        public static int dealerStandValue;
        /** Font of the menu and dialog titles, and two free font ids. */
        public static int headerFont = 17, smallFont = 8, hintFont = 9;
        /** Index in soundPaths of the sound that Options > Sound loops. */
        public static int soundtrack = 0;
        public static String creditText = "";
        /**
         * Read when the class loads, so by then GameConfig.screenTitles must have at least 53
         * entries, beyond the index 25 that helpPages needs.
         */
        public static String tourTitle = GameConfig.screenTitles[52];
        public static Options settings;
        public static final String[] soundPaths;
        /**
         * betLayer holds a title entry followed by one Button per bet choice, and rulesLayer holds
         * a title followed by five rule buttons. createMenus() creates both.
         */
        public static ItemList betLayer;
        private static ItemList rulesLayer;
        /**
         * Shows the current bet in the options menu; updateChoices() rewrites its text and
         * setBetButtonSelectable() toggles it. It is null until createMenus() runs.
         */
        public static Button betButton;
        public static int dealCount;
        public static int noSelection;

        static {
                selectedIndex = 0;
                maxIndex = 6;
                running = true;
                scrollStep = 4;
                // This only allocates two empty slots; loadImages() puts the two flip frames into
                // them.
                flipFrames = new Image[2];
                // The third page takes its title from GameConfig.screenTitles[25], so that array
                // must already hold at least 26 entries when this class is first loaded.
                helpPages = new String[][] {
                        {
                                "PLAYING THE GAME", "Press Deal to start playing Blackjack, or set your bet by pressing Bet+ or Bet -. \n\nUse the command buttons Hit, Stand, Split or Double to choose your next move."
                        }, {
                                "ABOUT THE GAME", "Classic Blackjack is played with one standard deck of 52 playing cards that is shuffled before each game.\nThe aim is to beat the Dealer's hand by either getting a better hand, without exceeding 21, or by the Dealer's hand going Bust. In Classic Blackjack, you can only bet one hand at a time.\n\nIf you win with a Blackjack you are paid out at odds of 3:2 on your original bet. If you have a winning hand but not a Blackjack, you are paid out at odds of 1:1 on your original bet.\nIf you lose against a Dealer's Blackjack and have taken Insurance, you are paid out at odds of 2:1 on your Insurance bet.\n\nImportant:\nMalfunctions void all plays and pays."
                        }, {
                                GameConfig.screenTitles[25], "Bluefin Arcade is a mobile casino for demonstration purposes only.\n\nBluefin Games is the provider of the leading wireless casino system which powers Bluefin Arcade.\n\nBluefin Games has partnered with Harbor Systems, the leading supplier of online gaming solutions since 1994, to provide a complete mobile gaming platform, utilizing Harbor Systems' world-leading interactive Casino Management Systems.\n\nBluefin Games is widely regarded as the pioneer in top-quality, fully-functional mobile gaming."
                        }
                };
                // Five pages, each a {title, body} pair in the same shape as helpPages, but every
                // title here is a fixed string rather than a GameConfig entry.
                rulePages = new String[][] {
                        {
                                "GENERAL", "Classic Blackjack is played with one standard deck of 52 playing cards that are shuffled after the completion of every game.\nBlackjack always beats any other hand with a value of 21.\nAll face cards - Jacks, Kings and Queens, have a value of 10.\nAces can have a value of either 1 or 11.\nYou may draw up to nine additional cards to make a hand of eleven cards, provided the value of your hand does not exceed 21. If your hand does not exceeded 21 after receiving eleven cards, your hand automatically Stands, and the Dealer plays his hand.\nThe Dealer Stands on all 17.\nThe Dealer's hand is dealt in strict accordance to the rules of the Casino. For more information on the Casino's rules, see the Casino's web site, or contact the Casino Support Staff."
                        }, {
                                "BETTING & PAYOUT", "If the Dealer's hand exceeds 21, it is Bust, and you automatically win. If you are dealt an Ace and a card with a value of 10, you have Blackjack. Your hand automatically stands. Your hand cannot be beaten, only matched. If you beat the Dealer with Blackjack you are paid out at odds of 3:2.\nWhen your hand and the Dealer's hand tie, it is called a Push. You are paid your original bet amount.\nIf both the Dealer and your hand have Blackjack, this is also considered a Push. You are paid out your original bet amount.\nIf the Dealer gets Blackjack after you have Hit, Split or Double Down, your entire bet - both the original and Double Down or Split amounts, are lost."
                        }, {
                                "SPLITTING", "You can Split two cards that have the same Denomination, such as two Queens or two Fours. Your hand is divided into two separate hands and a bet equal to your original bet is placed on the second hand.\nCards of the same Value cannot be Split in Classic Blackjack. For example, a King and a Ten have the same numerical value, but cannot be split because the cards are not the same denomination.\nIf you split a pair of Aces and then draw a card with a denomination of 10, this is not Blackjack, although it has a value of 21.\nYou can Split Aces in Classic Blackjack.\nYou can Split a maximum of once per hand. This equals two hands."
                        }, {
                                "DOUBLE DOWN", "You can Double Down when your hand has a value of 9, 10 or 11. You are dealt one card and your hand automatically Stands.\nThe Double Down bet is equal to your original bet.\nYou cannot Double Down after a Split.\nYou can only Double Down once per hand."
                        }, {
                                "INSURANCE", "You can take Insurance if the Dealer's first card is an Ace.\nThe Insurance bet is equal to half your original bet amount.\nInsurance bet wins or loses are independent from your original bet.\nInsurance is only taken on your original hand. You cannot take Insurance after a Hit, Split, or a Double Down bet. This means you can only take Insurance when the Dealer has one card face-up and you have two cards dealt.\nIf the Dealer does not have a Blackjack, the Insurance bet is removed from the table, and the cost of the Insurance bet is deducted from your credit balance. The hand continues.\nIf the Dealer has Blackjack, the Insurance bet is paid out at odds of 2:1."
                        }
                };
                keyHelpText = "\nUse 1 to Deal\n2 for Bet+\n3 for Bet-\n";
                insuranceLabel = "Ins?";
                lowLimit = 8;
                highLimit = 9;
                dealerStandValue = 17;
                settings = new Options();
                // With four paths, soundtrack has to stay in the range 0 to 3.
                soundPaths = new String[] {
                        "/w", "/psh", "/b", "/a"
                };
                dealCount = 5;
                noSelection = -1;
        }

        /**
         * loadImages() writes into the three arrays created here, at indexes 6 to 24, so init()
         * has to run before it. Each call swaps in fresh arrays, which drops anything stored
         * earlier.
         */
        public static void init() {
                Display.images = new Image[26];
                Display.imageKeys = new String[26];
                Display.imageKeyLists = new String[26][];
                // The qualified name points to game.GameConfig, a different class from the
                // unqualified GameConfig of this package used on the next lines.
                game.GameConfig.init();
                // Registers font 11. loadImages() later passes that id when it registers font 10.
                Display.registerFont(11, Platform.loadImage("/sr.r"), "/s.d");
                Button.style = 39424;
                GameConfig.backgroundColor = 20480;
        }

        /**
         * Loads the table and card images through SP_MIDlet.loadImage and records them both in
         * this class's fields and in Display's tables. Its only return gives true.
         */
        public static final boolean loadImages() {
                tableBackground = SP_MIDlet.loadImage("/g_bg.r");
                winImage = SP_MIDlet.loadImage("/w.r");
                SP_MIDlet.loadImage("/c.r");
                Button.icon = SP_MIDlet.loadImage("/v.r");
                insuranceImage = SP_MIDlet.loadImage("/ins.r");
                cardFaceBackground = SP_MIDlet.loadImage("/cf_bg.r");
                cardBackImage = SP_MIDlet.loadImage("/c_back.r");
                flipFrames[0] = SP_MIDlet.loadImage("/c_flip1.r");
                flipFrames[1] = SP_MIDlet.loadImage("/c_flip2.r");
                arrowImage = SP_MIDlet.loadImage("/ar.r");
                lightDotImage = SP_MIDlet.loadImage("/l_g_dot.r");
                dealerOffsets = new int[2];
                dealerOffsets[0] = -2;
                dealerOffsets[1] = -1;
                // The card size follows the face image, so a face image of another size changes
                // every layout that reads cardWidth and cardHeight.
                cardWidth = cardFaceBackground.getWidth();
                cardHeight = cardFaceBackground.getHeight();
                // The last integer argument matches the id of a font registered earlier: 11 in
                // init() and 3 on the line just above. If these calls are reordered, keep each
                // such font registered first.
                Display.registerFont(10, SP_MIDlet.loadImage("/ss.r"), 11);
                Display.registerFont(13, SP_MIDlet.loadImage("/bn.r"), "/bn.d");
                Display.registerFont(3, SP_MIDlet.loadImage("/ne.r"), "/n.d");
                Display.registerFont(4, SP_MIDlet.loadImage("/nd.r"), 3);
                // Each slot of Display.images filled here gets a key string at the same index in
                // Display.imageKeys. Slots 21 and 22 share one 13-character key.
                Display.images[6] = SP_MIDlet.loadImage("/b.r");
                Display.images[14] = SP_MIDlet.loadImage("/cc.r");
                Display.images[15] = SP_MIDlet.loadImage("/wp.r");
                Display.images[18] = SP_MIDlet.loadImage("/c_skind.r");
                Display.images[19] = SP_MIDlet.loadImage("/c_bkind.r");
                Display.images[20] = SP_MIDlet.loadImage("/c_icons.r");
                Display.images[21] = SP_MIDlet.loadImage("/c_rnumbers.r");
                Display.images[22] = SP_MIDlet.loadImage("/c_bnumbers.r");
                Display.images[23] = SP_MIDlet.loadImage("/spi.r");
                Display.images[24] = SP_MIDlet.loadImage("/abc.r");
                Display.imageKeys[6] = "1234";
                Display.imageKeys[14] = "123456789";
                Display.imageKeys[15] = "123";
                Display.imageKeys[18] = "1234";
                Display.imageKeys[19] = "1234";
                Display.imageKeys[20] = "123";
                Display.imageKeys[21] = "234567890JQKA";
                Display.imageKeys[22] = "234567890JQKA";
                Display.imageKeys[23] = "12";
                Display.imageKeys[24] = "123";
                // This clears imageKeyLists for the slots filled above except 24. Slot 24 keeps
                // whatever it holds, which is null right after init().
                Display.imageKeyLists[6] = null;
                Display.imageKeyLists[14] = null;
                Display.imageKeyLists[15] = null;
                Display.imageKeyLists[18] = null;
                Display.imageKeyLists[19] = null;
                Display.imageKeyLists[20] = null;
                Display.imageKeyLists[21] = null;
                Display.imageKeyLists[22] = null;
                Display.imageKeyLists[23] = null;
                return true;
        }

        /**
         * If rebuild is false, only the entry matching selectedChoice is selected. If rebuild is
         * true, the choice buttons are rebuilt from GameConfig.choices. In both cases betButton
         * then copies the label of the focused entry.
         */
        public static void updateChoices(boolean rebuild) {
                // Values are compared with ==, so only an exact match is selected; if nothing
                // matches, the selection stays as it was. Example: with choices {5, 10, 25} and
                // selectedChoice 10, the loop stops at k = 1, selects entry 2, and betButton then
                // takes that entry's label.
                if (!rebuild) {
                        // Select the entry matching the current choice (entry 0 is the title)
                        for (int k = 0; k < game.screen.TableScreen.choices.length; k++) {
                                if (game.screen.TableScreen.selectedChoice == game.screen.TableScreen.choices[k]) {
                                        betLayer.select(k + 1);
                                        betLayer.setActive(true);
                                        break;
                                }
                        }
                } else {
                        // Keep only the title and add one entry per choice
                        betLayer.truncate(1);
                        // Zeroes positions[0][1], the second position value of the title entry,
                        // before the new entries are laid out.
                        betLayer.positions[0][1] = 0;
                        for (int k = 0; k < game.screen.TableScreen.choices.length; k++) {
                                // Each choice becomes a Button with id -1, its amount as the value
                                // and the formatted amount as the label, appended at index size.
                                // After the insert it is reached as items[size - 1].
                                betLayer.insert(new Button(-1, game.screen.TableScreen.choices[k], Display.formatAmount(game.screen.TableScreen.choices[k])), 0, betLayer.size);
                                betLayer.items[betLayer.size - 1].enabled = true;
                                // Every choice entry shares the title's action, the DealListener
                                // set in createMenus(). That is why betLayer.items[0].action must
                                // exist before a rebuild.
                                betLayer.items[betLayer.size - 1].action = betLayer.items[0].action;
                        }
                        betLayer.layout();
                        betLayer.layout();
                        betLayer.setActive(true);
                        betLayer.layout();
                        betLayer.setSpacing(40, 35);
                        betLayer.setOrigin(54, 2);
                        // Rebuilt, the focus goes to the current choice.
                        updateChoices(false);
                        // The return skips the label copy below, because the recursive call has
                        // already done it.
                        return;
                }
                // The focused item is the choice selected above, a Button.
                betButton.text = ((Button) betLayer.items[betLayer.selectedIndex]).text;
        }

        /**
         * betButton is null until createMenus() runs, so calling this earlier throws a
         * NullPointerException.
         */
        public static final void setBetButtonSelectable(boolean selectable) {
                betButton.enabled = selectable;
        }

        /**
         * Call once, after init(), because optionsMenu and helpMenu gain one more item on each call.
         * Item order sets the listener indexes: BetListener 0 and 1, and ChoiceAction 0 to 4.
         */
        public static final void createMenus() {
                // betLayer is created here with only its title. updateChoices(true) fills in the
                // choice entries later.
                betLayer = new ItemList(1);
                // Six entries are inserted into it below: the title followed by five rule buttons.
                rulesLayer = new ItemList(6);
                // The starting label is the formatted TableScreen.selectedChoice; updateChoices()
                // later replaces it with the label of the focused entry.
                betButton = new Button(47, 0, Display.formatAmount(game.screen.TableScreen.selectedChoice));
                betButton.action = new LayerListener(betLayer);
                // betButton is placed in optionsMenu and opens betLayer through its LayerListener.
                game.screen.GameScreen.optionsMenu.insert(betButton, 0, game.screen.GameScreen.optionsMenu.size);
                // The title entry is placed at half the display width (Display.width >> 1, so a
                // width of 240 gives 120) and uses screenTitles[20] as its text.
                betLayer.insert(new TextItem(GameConfig.screenTitles[20], game.GameConfig.textWidth, dealerStandValue), Display.width >> 1, betLayer.size);
                betLayer.items[0].alignment = 3;
                // This is the DealListener that updateChoices(true) copies onto every choice
                // entry.
                betLayer.items[0].action = new DealListener(betLayer, betButton);

                // Each help button is appended at index size and then reached as items[size - 1],
                // the entry just added, so its action can be attached.
                game.screen.GameScreen.helpMenu.insert(new Button(32, 0, null), 0, game.screen.GameScreen.helpMenu.size);
                // The first two help buttons carry BetListener 0 and 1. Their order must match
                // the index each listener expects.
                game.screen.GameScreen.helpMenu.items[game.screen.GameScreen.helpMenu.size - 1].action = new BetListener(0);

                game.screen.GameScreen.helpMenu.insert(new Button(29, 0, null), 0, game.screen.GameScreen.helpMenu.size);
                game.screen.GameScreen.helpMenu.items[game.screen.GameScreen.helpMenu.size - 1].action = new BetListener(1);

                // Button 61 opens rulesLayer through a LayerListener, the same way betButton opens
                // betLayer.
                game.screen.GameScreen.helpMenu.insert(new Button(61, 0, null), 0, game.screen.GameScreen.helpMenu.size);
                // The third help button opens rulesLayer, which must already exist at this
                // point.
                game.screen.GameScreen.helpMenu.items[game.screen.GameScreen.helpMenu.size - 1].action = new LayerListener(rulesLayer);

                // The title comes from screenTitles[26] and is centred at half the display width,
                // like the title of betLayer.
                rulesLayer.insert(new TextItem(GameConfig.screenTitles[26], game.GameConfig.textWidth, dealerStandValue), Display.width >> 1, rulesLayer.size);
                rulesLayer.items[0].alignment = 3;
                rulesLayer.insert(new Button(57, 0, null), 0, rulesLayer.size);
                // ChoiceAction indexes 0 to 4 follow the order of insertion, and rulePages also
                // holds five pages.
                rulesLayer.items[rulesLayer.size - 1].action = new ChoiceAction(0);
                rulesLayer.insert(new Button(94, 0, null), 0, rulesLayer.size);
                rulesLayer.items[rulesLayer.size - 1].action = new ChoiceAction(1);
                rulesLayer.insert(new Button(58, 0, null), 0, rulesLayer.size);
                rulesLayer.items[rulesLayer.size - 1].action = new ChoiceAction(2);
                rulesLayer.insert(new Button(59, 0, null), 0, rulesLayer.size);
                rulesLayer.items[rulesLayer.size - 1].action = new ChoiceAction(3);
                rulesLayer.insert(new Button(60, 0, null), 0, rulesLayer.size);
                rulesLayer.items[rulesLayer.size - 1].action = new ChoiceAction(4);

                // The loop starts at 1, so it leaves the title entry alone and enables only the
                // five rule buttons.
                for (int k = 1; k < rulesLayer.size; k++) {
                        rulesLayer.items[k].enabled = true;
                }
                // Uses the same 40x35 item size and (54, 2) position as the rebuilt betLayer, so
                // the two menus line up.
                rulesLayer.layout();
                rulesLayer.layout();
                rulesLayer.setSpacing(40, 35);
                rulesLayer.setOrigin(54, 2);
                rulesLayer.layout();
        }

}
