package game.screen;

import engine.ui.Button;
import engine.ui.Display;
import app.ui.Event;
import engine.ui.ItemList;
import engine.ui.Platform;
import engine.ui.Screen;
import engine.ui.TextItem;
import app.util.RandomGenerator;

import engine.action.Action;

import game.org.BlackjackScreen;
import game.org.GameConfig;

import javax.microedition.lcdui.Graphics;

/**
 * The blackjack table. It deals from one shuffled deck for each game and plays the dealer's hand
 * itself, by the rules of the help pages. Seat 0 holds the dealer's cards, seat 1 the player's
 * hand and seat 2 the second hand of a split.
 */
public final class TableScreen extends Screen {
 public static ItemList actionMenu;
 /** The stake shown on the table. */
 public static String betAmount;
 /** The bet of the next round. */
 public static int currentBet;
 public static final int[] choices = {2, 4, 10, 20, 50, 100, 200};
 public static int selectedChoice = 10;
 public static int handX = 60;
 public static int[] seatY = {26, 76, 122};

 private static final int startCredit = 1000;
 static long balance = startCredit;
 private static final RandomGenerator random = new RandomGenerator();
 static boolean[] dealt = new boolean[52];
 static int[][] hands = new int[3][11];
 private static CardSpinner[][] spinners = new CardSpinner[3][11];
 static int[] counts = new int[3];
 static int[] stakes = new int[3];
 static boolean[] stood = new boolean[3];
 static int playerHands = 1, insurance = 0;
 static boolean inRound = false, actionsShown = true;
 private static String result = "";

 public TableScreen() {
  currentBet = selectedChoice;
  betAmount = Display.formatAmount(currentBet);
  actionMenu = new ItemList(5);
  actionMenu.insert(new TextItem("", Display.width, 11), 8, 0);
  actionMenu.setOrigin(168, 0);
  actionMenu.setSpacing(0, 2);
  actionMenu.viewBounds[3] = 40;
  actionMenu.setSecondaryEvent(new Event(0, GameScreen.homeAction));
  setBet(betAmount);
  GameConfig.updateCredit(balance);
  update();
 }

 /** Value of a card 0..51: '2' to '9' as they are, ten and the faces 10, an Ace 11. */
 static int cardValue(int card) {
  int rank = (card + 11) % 13;
  return rank <= 8 ? rank + 2 : (rank == 12 ? 11 : 10);
 }

 /** Total of a seat's cards, each Ace counting 1 where 11 would pass 21. */
 static int total(int seat) {
  int sum = 0, aces = 0;
  for (int k = 0; k < counts[seat]; k++) {
   sum += cardValue(hands[seat][k]);
   if (cardValue(hands[seat][k]) == 11) aces++;
  }
  for (; sum > 21 && aces > 0; aces--) sum -= 10;
  return sum;
 }

 /** An Ace and a ten-valued card as the first two cards of an unsplit hand. */
 static boolean isBlackjack(int seat) {
  return counts[seat] == 2 && total(seat) == 21 && (seat == 0 || playerHands == 1);
 }

 static boolean canDouble() {
  int hand = BlackjackScreen.currentPlayer;
  return playerHands == 1 && counts[hand] == 2 && total(hand) >= 9 && total(hand) <= 11 && balance >= stakes[hand];
 }

 static boolean canSplit() {
  return playerHands == 1 && counts[1] == 2 && (hands[1][0] + 11) % 13 == (hands[1][1] + 11) % 13 && balance >= stakes[1];
 }

 private static boolean handDone(int hand) {
  return stood[hand] || total(hand) > 21 || counts[hand] == 11 || isBlackjack(hand);
 }

 private static void deal(int seat) {
  int card;
  do {
   card = random.nextCard();
  } while (dealt[card]);
  dealt[card] = true;
  hands[seat][counts[seat]] = card;
  spinners[seat][counts[seat]] = new CardSpinner(seat, counts[seat], card);
  spinners[seat][counts[seat]].start();
  counts[seat]++;
 }

 private static long stake() {
  return stakes[1] + stakes[2];
 }

 public static void prepareBetChange() {
  BlackjackScreen.updateChoices(false);
 }

 /** Takes the bet of the Bet entry as the bet of the next round. */
 public static void updateBet() {
  selectedChoice = currentBet = BlackjackScreen.betButton.value;
  setBet(betAmount);
  BlackjackScreen.updateChoices(false);
 }

 public static void setBet(String amount) {
  ((TextItem) actionMenu.items[0]).setText(11, Button.itemLabels[47] + ": " + amount, Display.width);
 }

 /** True when the bet can be played; a bet above the balance shows the limit dialog. */
 public static boolean isBetPlaced() {
  if (currentBet > balance) {
   GameScreen.resumeGame();
   return false;
  }
  return currentBet > 0;
 }

 public static void placeBet(int bet) {
  balance -= bet;
  stakes[1] = bet;
 }

 public static long getBalance() {
  return balance;
 }

 /** Opens or closes the Options bet entry. */
 public static void setEditable(boolean editable) {
  GameScreen.updateState(editable);
 }

 /** A hit or stand ends the chance of insurance. */
 public static void prepareAction() {
  BlackjackScreen.insuranceOffered = false;
  hideActions();
 }

 public static void hideActions() {
  actionsShown = false;
 }

 public static void doubleDown() {
  int hand = BlackjackScreen.currentPlayer;
  BlackjackScreen.insuranceOffered = false;
  balance -= stakes[hand];
  stakes[hand] <<= 1;
  betAmount = Display.formatAmount(stake());
  GameConfig.updateCredit(balance);
 }

 /** Moves the second card to a hand of its own, with a bet equal to the first. */
 public static void split() {
  BlackjackScreen.insuranceOffered = false;
  hands[2][0] = hands[1][1];
  counts[1] = counts[2] = 1;
  spinners[1][1] = null;
  spinners[2][0] = new CardSpinner(2, 0, hands[2][0]);
  spinners[2][0].start();
  stakes[2] = stakes[1];
  balance -= stakes[2];
  playerHands = 2;
  betAmount = Display.formatAmount(stake());
  GameConfig.updateCredit(balance);
 }

 /** Plays an action of the player: deal, hit, stay, double, split or insure. */
 public static void sendAction(String action) {
  int hand = BlackjackScreen.currentPlayer;
  if (action.equals("deal")) {
   for (int seat = 0; seat < 3; seat++) {
    counts[seat] = stakes[seat] = 0;
    stood[seat] = false;
    for (int k = 0; k < 11; k++) spinners[seat][k] = null;
   }
   for (int card = 0; card < 52; card++) dealt[card] = false;
   playerHands = BlackjackScreen.currentPlayer = 1;
   insurance = 0;
   result = "";
   inRound = true;
   deal(1);
   deal(0);
   deal(1);
   deal(0);
   BlackjackScreen.dealerHidden = true;
   BlackjackScreen.insuranceOffered = cardValue(hands[0][0]) == 11 && !isBlackjack(1);
  } else if (action.equals("hit")) {
   deal(hand);
  } else if (action.equals("stay")) {
   stood[hand] = true;
  } else if (action.equals("double")) {
   deal(hand);
   stood[hand] = true;
  } else if (action.equals("split")) {
   deal(1);
   deal(2);
  } else if (action.equals("insure")) {
   insurance = stakes[1] >> 1;
   balance -= insurance;
   BlackjackScreen.insuranceOffered = false;
   GameConfig.updateCredit(balance);
  }
 }

 /**
  * Goes on from the state an action left (1 dealt, 3 hit, 4 stood, 5 split, 6 doubled, 7 insured);
  * the bar follows from the cards.
  */
 public static void setState(int newState) {
  update();
 }

 /** Moves on past finished hands, plays the dealer when none is left, and sets up the bar. */
 public static void update() {
  if (inRound) {
   while (BlackjackScreen.currentPlayer <= playerHands && handDone(BlackjackScreen.currentPlayer)) {
    BlackjackScreen.currentPlayer++;
   }
   if (BlackjackScreen.currentPlayer > playerHands) {
    finishRound();
   }
  }
  actionMenu.truncate(1);
  if (!inRound) {
   addAction(5, new DealAction(), true);
   addAction(6, new BetAction(), true);
   addAction(7, new BetAction(), true);
  } else if (BlackjackScreen.insuranceOffered) {
   addAction(19, new InsureAction(), balance >= stakes[1] >> 1);
   addAction(20, new SelectionAction(), true);
   addAction(10, null, false);
   addAction(18, null, false);
  } else {
   addAction(16, new HitAction(), true);
   addAction(17, new SelectionAction(), true);
   addAction(10, new DoubleAction(), canDouble());
   addAction(18, new SplitAction(), canSplit());
  }
  if (actionMenu.selectedIndex >= actionMenu.size || !actionMenu.items[actionMenu.selectedIndex].enabled) {
   actionMenu.selectFirstEnabled();
  }
  actionsShown = true;
  GameConfig.showStatus(statusText());
 }

 private static void addAction(int kind, Action action, boolean enabled) {
  Event event = new Event(kind, action);
  event.enabled = enabled;
  event.value = kind;
  actionMenu.insert(event, 44 + (actionMenu.size - 1) * 76, 1);
 }

 /** Shows the hole card, draws the dealer to dealerStandValue and pays each hand. */
 static void finishRound() {
  BlackjackScreen.dealerHidden = false;
  boolean live = total(1) <= 21 || (playerHands == 2 && total(2) <= 21);
  while (live && total(0) < BlackjackScreen.dealerStandValue) {
   deal(0);
  }
  long before = balance + stake() + insurance;
  int dealer = total(0);
  for (int hand = 1; hand <= playerHands; hand++) {
   int player = total(hand);
   if (player > 21) {
    continue;
   } else if (isBlackjack(hand)) {
    balance += isBlackjack(0) ? stakes[hand] : stakes[hand] + stakes[hand] * 3 / 2;
   } else if (isBlackjack(0)) {
    continue;
   } else if (dealer > 21 || player > dealer) {
    balance += stakes[hand] << 1;
   } else if (player == dealer) {
    balance += stakes[hand];
   }
  }
  if (isBlackjack(0)) {
   balance += insurance * 3;
  }
  long change = balance - before;
  result = change > 0 ? "You win " + Display.formatAmount(change) : (change == 0 ? "Push" : "Dealer wins");
  inRound = false;
  betAmount = Display.formatAmount(currentBet);
  setBet(betAmount);
  GameConfig.updateCredit(balance);
  setEditable(true);
  if (balance < choices[0]) {
   GameScreen.startNewGame();
  }
 }

 /** Totals of the hand in play and of the dealer's open cards, or the last result. */
 public static String statusText() {
  if (!inRound) {
   return result;
  }
  int hand = Math.min(BlackjackScreen.currentPlayer, playerHands);
  return "You " + total(hand) + "  Dealer " + (BlackjackScreen.dealerHidden ? cardValue(hands[0][0]) : total(0))
          + (BlackjackScreen.insuranceOffered ? "  " + BlackjackScreen.insuranceLabel : "");
 }

 /** Resets the balance to the starting credit and leaves the table. */
 public static void quit() {
  balance = startCredit;
  inRound = false;
  result = "";
  GameConfig.updateCredit(balance);
  update();
  GameScreen.homeAction.perform();
 }

 public static void onPoundKey() {
  GameConfig.showDialog(GameConfig.screenTitles[68], BlackjackScreen.keyHelpText, false);
 }

 /** Stand while no insurance is offered. */
 static int firstOption() {
  return 17;
 }

 /** No to the insurance offer. */
 static int secondOption() {
  return 20;
 }

 static void applyFirstOption() {
  new StayAction().perform();
 }

 static void applySecondOption() {
  BlackjackScreen.insuranceOffered = false;
 }

 public final void show() {
  GameScreen.activeMenu = actionMenu;
 }

 public final void paint() {
  Graphics g = Display.graphics;
  g.translate(-g.getTranslateX(), -g.getTranslateY());
  g.setClip(0, 0, Display.width, Display.height);
  g.drawImage(BlackjackScreen.tableBackground, 0, 0, 20);
  GameConfig.drawScrollingText(true, false, false);
  Display.drawText(11, GameConfig.statusMessage, 232, 14, 3);
  for (int seat = 0; seat < 3; seat++) {
   for (int k = 0; k < counts[seat]; k++) {
    CardSpinner card = spinners[seat][k];
    if (card == null) {
     continue;
    } else if (seat == 0 && k == 1 && BlackjackScreen.dealerHidden) {
     card.update();
     g.drawImage(BlackjackScreen.cardBackImage, card.valueAt(0), card.valueAt(1), 20);
    } else {
     card.render();
    }
   }
  }
  g.translate(-g.getTranslateX(), -g.getTranslateY());
  g.setClip(0, 0, Display.width, Display.height);
  Platform.paintLayers();
  if (actionsShown) {
   actionMenu.draw();
  }
  Event[] softKeys = {actionMenu.leftEvent, actionMenu.rightEvent};
  for (int i = 0; i < 2; i++) {
   if (softKeys[i] != null) {
    g.translate(GameConfig.columnOffsets[i * 3] - g.getTranslateX(), 226 - g.getTranslateY());
    softKeys[i].paint();
   }
  }
 }

 public final void onKeyPressed(int key) {
  Platform.screens[BlackjackScreen.menuScreenIndex].onKeyPressed(key);
 }

 public final void onKeyReleased(int key) {
  Platform.screens[BlackjackScreen.menuScreenIndex].onKeyReleased(key);
 }

 public final void onPointerPressed(int x, int y) {
  Platform.screens[BlackjackScreen.menuScreenIndex].onPointerPressed(x, y);
 }

 public final void onPointerReleased(int x, int y) {
  Platform.screens[BlackjackScreen.menuScreenIndex].onPointerReleased(x, y);
 }

 public final void onPointerDragged(int x, int y) {
  Platform.screens[BlackjackScreen.menuScreenIndex].onPointerDragged(x, y);
 }

 public final void pauseGame() {
  Platform.screens[BlackjackScreen.menuScreenIndex].pauseGame();
 }
}
