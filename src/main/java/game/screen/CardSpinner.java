/*
 * Draws one card moving along an Animator path. The back slides in, then flip frames play at a
 * Throttle-paced rate, then the face is built from sprite frames; a phase above 1 plays the flip
 * backwards. Each render call reads the current x and y from the animation.
 */
package game.screen;

import app.util.Throttle;
import engine.ui.Display;
import app.ui.Animator;

import javax.microedition.lcdui.Graphics;

public final class CardSpinner extends Animator {
  public String message = "";
  private int rankOffsetX = Display.frameWidth(0, 18) >> 1;
  private int rankOffsetY = Display.images[18].getHeight() >> 1;
  private int suitOffsetX = Display.frameWidth(0, 18) >> 1;
  private int suitOffsetY = Display.images[22].getHeight() + rankOffsetY;
  private int pipOffsetX = Display.frameWidth(0, 20) >> 1;
  private int pipOffsetY = rankOffsetY;
  private int bigSuitOffsetX = (game.org.BlackjackScreen.cardWidth >> 1) - (Display.frameWidth(0, 19) >> 1);
  private int bigSuitOffsetY = (game.org.BlackjackScreen.cardHeight >> 1) + (Display.images[19].getHeight() >> 2) + (rankOffsetY >> 1);
  private Throttle timer;
  public int phase;
  public int cardValue;
  int seat = 0;
  int frame;

  public CardSpinner(int seat,
                     int offset,
                     int card) {
    // The first row supplies x and ends at the hand slot plus offset*20, plus 7 for seat 2; the
    // second row supplies y and ends at the seat row. For example, offset 2 at seat 0 ends at
    // handX + 40.
    super(new int[][] {{Display.width, 330, TableScreen.handX + offset * 20 + (seat == 2 ? 7 : 0)},
                       {5, TableScreen.seatY[seat] + (seat == 1 ? game.GameConfig.playerOffsetY : 0), TableScreen.seatY[seat] + (seat == 1 ? game.GameConfig.playerOffsetY : 0)}},
          600);
    cardValue = card;
    this.seat = seat;
    phase = 0;
    timer = new Throttle(1);
    frame = 0;
    timer.setInterval(0, 75L);
  }

  public final void render() {
    if (phase == 0) {
      update();
      int x = valueAt(0), y = valueAt(1);

      // The back is drawn until 70 percent of the animation, then one flip frame per timer tick.
      if (getPercent() < 70) {
        Display.graphics.drawImage(game.org.BlackjackScreen.cardBackImage, x, y, 20);
        return;
      } else if (frame < game.org.BlackjackScreen.flipFrames.length) {
        Display.graphics.drawImage(game.org.BlackjackScreen.flipFrames[frame], x, y, 20);
        if (timer.tryFire(0)) {
          frame++;
        }
        return;
      } else {
        // With the flip done, control falls through and draws the face in this same call.
        phase = 1;
      }
    }

    if (phase > 1) {
      int x = valueAt(0), y = valueAt(1);

      if (timer.tryFire(0)) {
        frame--;
      }

      if (frame > -1) {
        Display.graphics.drawImage(game.org.BlackjackScreen.flipFrames[frame], x, y, 20);
      } else {
        Display.graphics.drawImage(game.org.BlackjackScreen.cardBackImage, x, y, 20);
        update();
      }
      return;
    }
    update();
    int x = valueAt(0), y = valueAt(1);
    // For example, cardValue 14 gives suit 1, rank (14 + 11) % 13 = 12 and sheet 22; values from
    // 26 up use sheet 21.
    int rankSheet = cardValue / 26 == 0 ? 22 : 21;
    int rank = (cardValue + 11) % 13;
    int suit = cardValue / 13;
    Display.graphics.drawImage(game.org.BlackjackScreen.cardFaceBackground, x, y, 20);
    Display.drawFrame(18, suit, x + suitOffsetX, y + suitOffsetY, 20);
    Display.drawFrame(rankSheet, rank, x + rankOffsetX, y + rankOffsetY, 20);
    if (rank >= 9 && rank <= 11) {
      Display.drawFrame(20, (rank - 9) % 3, x + pipOffsetX, y + pipOffsetY, 20);
    }
    Display.drawFrame(19, suit, x + bigSuitOffsetX, y + bigSuitOffsetY, Graphics.BOTTOM | Graphics.HCENTER);
  }
}
