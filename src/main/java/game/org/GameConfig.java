/*
 * Holds the shared text tables, font setup and screen-level helpers for the card game's interface.
 * loadAssets assigns font indices, label tables, images and column offsets. initGame then
 * registers fonts under those indices and, in low-memory or non-default mode, narrows them to one
 * font, so those aliases hold only if loadAssets does not run after it. showDialogWithNote stacks
 * a title, a message, an optional error-code note and support text into an ItemList layer.
 * updateCredit starts a credit-count animation that drawScrollingText plays and then drops, and
 * drawInfoPanel paints a centred two-label tour box.
 */
package game.org;

import engine.net.Utils;
import app.ui.Animator;
import engine.ui.Button;
import engine.ui.Display;
import app.ui.Event;
import engine.ui.ItemList;
import engine.ui.Platform;
import app.ui.Actionable;
import engine.ui.TextItem;

import game.menu.LayerListener;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class GameConfig
{	
	public static String[] screenTitles =
	{
		"OPTIONS", "COINS BET", "COIN VALUE", "SOUND", "BANKING", "LOGIN", "PAYTABLE", "INPUT ERROR", "LOGIN FAILURE", "BANKING", "WITHDRAWAL", "CALL ME", "THANK YOU", "ERROR", "HELP & SUPPORT", "INVITE A FRIEND", "24/7 SUPPORT", "REGISTRATION SUCCESSFUL", "CHANGE PASSWORD", "CONNECTION FAILURE", "BET", "END OF GAME TOUR", "P A Y T A B L E", "TOPUP", "DOWNLOAD GAMES", "ABOUT US", "GAME RULES", "SELECT LINES", "NEW CARD ADDED", "ACCOUNT UPDATED", "DEPOSIT FAILED", "WITHDRAWAL - CALL ME", "WITHDRAWAL - WEB SITE", "WITHDRAWAL - PHONE", "CARD FAILED", "GAME TIMEOUT", "COPYRIGHT", "CONNECTION ERROR", "AGE CONFIRMATION", "DEPOSIT - NEW CARD", "DEPOSIT", "CHANGE PASSWORD FAILED", "NEW VERSION", "\nEXIT THE GAME", "DIRECT", "CHEQUE", "BANK TRANSFER", "PLAY FOR REAL", "BANKING INFO", "WITHDRAWAL ERROR", "REGISTRATION ERROR", "PAYOUT", "GAME TOUR", "NETELLER DEPOSIT", "NETELLER DEPOSIT - NEW ACCOUNT", "TRANSACTION DECLINED", "CLICK2PAY DEPOSIT", "CLICK2PAY DEPOSIT - NEW ACCOUNT", "UKASH DEPOSIT", "ERROR", "ENTROPAY DEPOSIT", "JACKPOT", "SCORE & RANKING", "DRINK TRAIL", "DART CONTEST", "SPECIAL MESSAGE", "EXPERT MODE", "Play For Cash", "HELP", "CREDIBILITY", "Safe & Fair", "Secured & Trusted", "18+ Age Verification", "MORE FUN"
	};
	
	/**
	 * Shared with Button.itemLabels after loadAssets, so the trimming initGame applies to entries
	 * 37 and 77 shows there too; entry 84 prefixes error-code notes in dialogs.
	 */
	private static String[] menuLabels =
	{
		"Play for Real", "Game Tour", "Banking", "Options", "Help & Support", "Paytable", "Exit", "Coins Bet", "Coin Value", "Sound", "Back", "One Coin", "Two Coins", "Credit Card", "Debit Card", "U-Kash", "PASSWORD:", "Resume Game", "Play for Real", "Deposit", "Withdrawal", "New Card", "Visa", "Mastercard", "Call Me", "Web site", "Phone", "1 coin", "2 coins", "About the game", "Game objective", "Payout", "Playing the game", "24/7 Support", "Account Name", "Password", "Use # for Backspace", "Use * to toggle Caps", "Banking info", "Withdrawal options:", "Withdrawal: Call Me", "Withdrawal: Web", "Withdrawal: Support", "Using the keypad", "Three Coins", "Four Coins", "Five Coins", "Bet", "Change Password", "How to register", "Banking Info", "More Games", "Download Games", "Invite a Friend", "About Us", "Next Page >", "< Previous Page", "General", "Splitting", "Double Down", "Insurance", "Game Rules", "Set Bets", "Setting the bet", "Select Lines", "Copyright", "Direct", "Cheque", "Bank Transfer", "Regular mail", "Courier", "Change Password", "Confirm password", "Game version", "Login", "Register", "Special Message", "Use * to toggle a-A-2", "NETELLER", "Click2Pay", "UKash", "Use * for Decimal Point", "Vibrate", "EntroPay VISA", "Error Code: ", "Play Now", "Help", "Topup", "Score & Ranking", "Regular Payout", "Drink Trail", "Dart Contest", "Options & Help", "Online scoreboard...", "Betting & Payout", "Regular", "Bonus", "Multiple Payline", "Playing The Game", "FAQ's", "Spin", "Expert Mode", "x 5", "x 10", "Treasure Bonus", "Free Spins Bonus", "Tap to enter the field", "Play For Cash", "More Fun!", "New Game", "Play", "Credibility"
	};
	
	/**
	 * Installed as Event.LABELS by loadAssets.
	 */
	public static final String[] actionLabels =
	{			
		"Menu", "Back", "OK", "Prev", "Next", "Deal", "Bet+", "Bet-", "Exit", "Draw", "Double", "Collect", "Call Me", "Line+", "Line-", "Spin", "Hit", "Stand", "Split", "Yes", "No", "Play", "Undo", "Clear", "New", "Show", "Table", "Repeat", "", "Bet", "Rebet", "Fold", "Free spin", "Stop", "Nudge", "Dave", "Bill", "Roxy", "Kati", "Jane", "Ella", "Lines", "Coins", "Gamble", "Race", "Replay", "x5", "x10", "Free Spins" 
	};
	
	public static int lineSpacing = 1, tileSize = 4, creditLimit = 100000;
	
	/**
	 * initGame registers the full font set only while defaultValue is still "NA" and memory is not
	 * low; any other value selects the single-font set.
	 */
	public static String serverUrl, accountName, accountPassword, defaultValue = "NA", infoText = "NA";
	
	public static String errorMessage = "Please check your phone compatibility and try to restart the game. If the problem is not solved, contact your game supplier.";
	
	public static String limitMessage = "BET EXCEEDED";
	
	public static String balanceMessage = "Your bet exceeds your balance. Press OK to reset balance.";
	
	private static String tourText = "GAME T0UR";
		
	public static boolean isDemo = false;
	
	/** Fields of the demo-mode settings request. */
	public static String errorCode = "0", sessionToken = "";
	
	/** The line that the table shows beside the credit. */
	public static String statusMessage = "";
	
	public static void showStatus(String message)
	{
		statusMessage = message;
	}
	
	public static boolean firstBuild = true, vibrateEnabled = true;

	private static int panelX = 0;
		
	private static int panelY = 0;
	
	private static int panelHeight = 0;
	
	public static final String[] demoTitles =
	{
		"Acme Demo", "Mobile Casino"
	};
	
	private static int borderWidth = 1;
	
	/**
	 * Filled by loadAssets with the centre x of each of four equal screen slots.
	 */
	public static int columnOffsets[] = new int[4];
	
	public static int backgroundColor = 0x7A5D21;
	
	/**
	 * Set by initGame from the lowHeapSize setting; when true, only one text font is registered
	 * and alpha blending stays off.
	 */
	public static boolean lowMemory = false; 
	
	public static int tableScreenIndex;
	
	public static final String processingMessages[] =
	{
		"Your request", "is being processed,", "please wait"
	};

	public static final String sendingMessages[] =
	{
		"Your request", "is being sent"
	};
	
	public static String supportPhone = "1-800-xxx-xxx";
	
	public static String[] keypadWarningLines = null;
	
	public static Image loadingImage;
	
	public static Image dotImage = null;
		
	public static void initGame()
	{					
		if((Platform.canvas.getHeight() == 204 || Platform.canvas.getHeight() == 299) && "blackjack".equals("pubfruity"))
		{
			lowMemory = true;
		}
		
		// Heights from 209 to 399 count as medium, except exactly 300.
		if(Display.screenHeight > 208 && Display.screenHeight < 400 && Display.screenHeight != 300)
		{
			ItemList.mediumScreen = true;
		}
		
		// Only the exact value "1" forces low-memory mode; the default "0" or any other string
		// leaves the flag as it is.
		String lowMemCount = Platform.getSetting("lowHeapSize", "0");
		
		if(lowMemCount.equals("1"))
		{
			lowMemory = true;
		}
		
		BlackjackScreen.loadImages();
		
		Display.registerFont(0, SP_MIDlet.loadImage("/br.r"), "/b.d");
		
		Display.registerFont(Button.fontBold, SP_MIDlet.loadImage("/bd.r"), 0);
		
		if(defaultValue.equals("NA") && !lowMemory)
		{
			Display.registerFont(Event.defaultFont, SP_MIDlet.loadImage("/te.r"), "/t.d");
			
			Display.fontFlags[Event.defaultFont] = 2;
			
			Display.registerFont(Event.defaultFocusFont, SP_MIDlet.loadImage("/ts.r"), Event.defaultFont);
			
			Display.registerFont(Event.defaultDisabledFont, SP_MIDlet.loadImage("/td.r"), Event.defaultFont);
			
			Display.registerFont(Button.fontSmall, SP_MIDlet.loadImage("/bs.r"), 0);	
			
			Display.registerFont(BlackjackScreen.headerFont, SP_MIDlet.loadImage("/bh.r"), 0);
		}
		else
		{
			// If the alternate default-font resource throws any exception while loading, the
			// standard one is registered instead, so startup goes on.
			try
			{
				Display.registerFont(Event.defaultFont, SP_MIDlet.loadImage("/te1.r"), "/t1.d");
			}
			catch(Exception ex)
			{
				Display.registerFont(Event.defaultFont, SP_MIDlet.loadImage("/te.r"), "/t.d");
			}
			
			Display.fontFlags[Event.defaultFont] = 2;
			
			// With a single font, the focus and disabled fonts alias the default font and the
			// small-button and header fonts use index 0, so no other font images are loaded.
			Event.defaultFocusFont = Event.defaultFont;
			
			Event.defaultDisabledFont = Event.defaultFont;
			
			Button.fontSmall = 0;
			
			BlackjackScreen.headerFont = 0;
		}
		
		// Narrow screens shorten two keypad hints to start at the '*': "Use * to toggle Caps"
		// becomes "* to toggle Caps". A repeated call leaves them unchanged, because they already
		// start at '*'.
		if(Display.screenWidth < 176)
		{
			Actionable.defaultPadding = 2;
			
			menuLabels[37] = menuLabels[37].substring(menuLabels[37].indexOf('*'));
			
			menuLabels[77] = menuLabels[77].substring(menuLabels[77].indexOf('*'));
		}
					
		Display.images[Actionable.fontIndex].getHeight();
		
		Display.prepareChar('4', Actionable.fontIndex);
		
		if(Platform.altLayout)
		{
			layoutFlag = 0;
		}
		
		// Alpha blending turns on only with more than 8 alpha levels and without low memory.
		if(Platform.display.numAlphaLevels() > 8 && !lowMemory)
		{
			Button.alphaBlend = true;
		}		
		
		ItemList.okEvent = new Event(2, null);
		
		// The shared back event is enabled and handled by a KeyHandler.
		ItemList.backEvent = new Event(1);
		
		ItemList.backEvent.enabled = true;
		
		ItemList.backEvent.action = new KeyHandler();
		
		String keyNames;
		
		// Custom key names arrive as one '~'-separated setting
		if(!(keyNames = Platform.getSetting("SpecialKeysNames", "na")).toLowerCase().equals("na"))
		{
			Vector keys = Display.split(keyNames.toLowerCase(), "~");
			
			// A list whose count differs from Platform.keyNames is ignored and the built-in names
			// are kept; matching names are copied in lower case.
			if(keys.size() == Platform.keyNames.length)
			{
				keys.copyInto(Platform.keyNames);
			}
		}
	}	
	
	public static void loadAssets()
	{
		// Every glyph gets a spacing of 1 before any font index is assigned.
		for(int i = 0; i < Display.glyphSpacing.length; i++)
			Display.glyphSpacing[i] = 1;
		
		Platform.clearColor = game.GameConfig.themeColor;
				
		Button.fontRegular = 3;
		
		Button.fontFocus = 4;
		
		Button.fontBold = 1;
		
		Button.fontSmall = 5;
		
		Button.fontTitle = 14;
		
		Button.itemLabels = menuLabels;
		
		Actionable.fontIndex = 13;
		
		Actionable.maxLength = 24;
		
		Actionable.spaceWarning = "SPACE is not allowed in this field.";
		
		Event.defaultImage = 6;
		
		// The focus and disabled fonts set here are replaced by the default font in initGame's
		// single-font branch.
		Event.defaultFocusFont = BlackjackScreen.smallFont;
		
		Event.defaultFont = 7;
		
		Event.defaultDisabledFont = BlackjackScreen.hintFont;
		
		Event.LABELS = actionLabels;
		
		BlackjackScreen.titleImage = Platform.loadImage("/m_bg.r");
		
		BlackjackScreen.bannerImage = Platform.loadImage("/h0.r");
				
		BlackjackScreen.panelImage = Platform.loadImage("/l_m_dot.r");
		
		dotImage = Platform.loadImage("/sp_dot.r");
		
		Utils.errorPrefix = "connection error:";

		loadingImage = Platform.loadImage("/load.r");
		
		BlackjackScreen.init();
		
		// Dialogs pass this width to their TextItems.
		Button.textWidth = game.GameConfig.textWidth = ItemList.scrollBarX - 40 - Button.margin;
		
		tableScreenIndex = BlackjackScreen.tableScreenIndex;
		
		// Four equal slots: on a 240-pixel screen slotWidth is 60, and the offsets are 30, 90, 150
		// and 210, the centre of each slot.
		int slotWidth = Display.screenWidth >> 2;
		
		columnOffsets[0] = slotWidth >> 1;

		columnOffsets[1] = columnOffsets[0] + slotWidth;

		columnOffsets[2] = columnOffsets[1] + slotWidth;

		columnOffsets[3] = columnOffsets[2] + slotWidth;
	}
	
	/**
	 * Same dialog with an empty note, so no error-code line appears.
	 */
	public static void showDialog(String title, String message, boolean showContactInfo)
	{
		showDialogWithNote(title, message, showContactInfo, "");
	}
	
	/**
	 * note must not be null, because its length is read; an empty note adds no line. Items go in
	 * as title, message, note, then support text.
	 */
	public static void showDialogWithNote(String title, String message, boolean
			showContactInfo, String note)
	{
		final ItemList errorDialog = new ItemList(5);
		
		TextItem supportItem = null;

		TextItem messageItem = new TextItem(title, game.GameConfig.textWidth, BlackjackScreen.headerFont);
		
		TextItem noteItem = null;
		
		errorDialog.insert(messageItem, Display.screenWidth >> 1,
				errorDialog.size);
		
		errorDialog.items[0].alignment = 3;
		
		messageItem = new TextItem(message, game.GameConfig.textWidth, 11, borderWidth);
		
		errorDialog.insert(messageItem, 0, errorDialog.size);
				
		errorDialog.setSpacing(40, 5);
		
		errorDialog.setOrigin(54, 2);
		
		int y;
		
		if(note.length() != 0)		
		{
			// The note reads as menuLabels[84], "Error Code: ", followed by the given text.
			noteItem = new TextItem(menuLabels[84] + note, game.GameConfig.textWidth, 10, borderWidth);
		}
		
		if(showContactInfo)
		{
			supportItem = new TextItem("Contact our 24/7 support\nat: " + supportPhone,
					game.GameConfig.textWidth, 10, borderWidth);
		}
		
		// Place the note at the bottom, but never above the last item
		if(supportItem != null || noteItem != null)
		{
			// With defaultBounds[3] of 200, support text 30 high and a note 12 high, y is 54 + 200
			// - 2 - 30 - 12 = 210. If the message ends at 220, the max lifts y to 222, so the
			// extra text moves down rather than overlap it.
			y = 54 + ItemList.defaultBounds[3] - 2 - (supportItem == null 
					? 0 : supportItem.height) - (noteItem == null ? 0 : noteItem.height);
			
			y = Math.max(y, errorDialog.positions[
			      (errorDialog.size - 1)][1] + errorDialog.items[errorDialog.size - 1].height + 2);
		}
		else
		{
			y = 0;
		}
		
		if(note.length() != 0)
		{
			errorDialog.insert(noteItem, Display.screenWidth >> 1, y);
			
			errorDialog.items[errorDialog.size - 1].alignment = Graphics.TOP | Graphics.HCENTER;
		}
		
		if(supportItem != null)
		{
			// The support text sits directly under the note, or at y itself when there is no note.
			errorDialog.insert(supportItem, Display.screenWidth >> 1, y + (noteItem == null ? 0 : noteItem.height));
			
			errorDialog.items[errorDialog.size - 1].alignment = Graphics.TOP | Graphics.HCENTER;
		}
		
		LayerListener.show(errorDialog);
		
		Platform.showScreen(BlackjackScreen.menuScreenIndex);	
	}
	
	/**
	 * Set by updateCredit and cleared by drawScrollingText once it finishes; while it is set, the
	 * drawn credit is the animated value instead of creditText.
	 */
	private static Animator activeAnimation;
	
	private static long currentValue, previousValue;
	
	/**
	 * barWidth stays 0 until the first tour-mode draw computes it; barOffset is the scroll
	 * position within one cycle.
	 */
	private static int barWidth = 0, barOffset = 0;
	
	private static int creditFont = 10;
		
	/**
	 * advance steps the credit animation; scroll moves the tour text by one pixel per call, or by
	 * two when fast is set.
	 */
	public static void drawScrollingText(boolean advance, boolean scroll, boolean fast)
	{
		String value;
		
		if(activeAnimation != null)
		{
			value = Display.formatAmount(activeAnimation.valueAt(0));
			
			if(advance)
			{
				activeAnimation.update();
			}
			
			if(activeAnimation.isFinished())
			{
				// Once finished the animator is dropped, so the next call draws creditText, which
				// updateCredit has already set to the final value.
				activeAnimation = null;
			}
		}
		else
		{
			value = BlackjackScreen.creditText;
		}
		
		// In tour mode the value and the tour text scroll across the bar in turn
		if(Utils.tourMode)
		{		
			// Computed only once, as bar width plus tour-text width enlarged by 20%: 100 + 60
			// gives 192. The offset starts at that width, so the second copy of the value is first
			// drawn in the resting spot.
			if(barWidth == 0)
			{
				barWidth = game.GameConfig.creditBarBounds[2] + Display.textWidth(tourText, creditFont);
			
				barOffset = barWidth = barWidth * 12 / 10;
			}
		
			// rowStart follows barOffset up to barWidth and then holds. From barWidth to 3 *
			// barWidth the text rests with the second copy of the value at x 95, where it sits
			// outside tour mode. At the reset to 0 the first copy takes that spot, so the loop has
			// no jump.
			int rowStart = barOffset > barWidth ? barWidth : barOffset; 
			
			if(scroll)
			{
				barOffset++;
				
				if(fast)
				{
					barOffset++;
				}
			}
			
			if(barOffset > barWidth * 3)
			{
				barOffset = 0;
			}
						
			int clip[] = Platform.saveClip();
			
			Display.graphics.setClip(game.GameConfig.creditBarBounds[0], game.GameConfig.creditBarBounds[1], game.GameConfig.creditBarBounds[2],
					game.GameConfig.creditBarBounds[3]);
					
			// Without native clipping, each text is cut by hand at the bar's right edge.
			if(!Platform.nativeClip)
			{
				Display.drawTextClipped(creditFont, value, 95 - rowStart, 14, 3, 
						game.GameConfig.creditBarBounds[0] + game.GameConfig.creditBarBounds[2]);
				
				Display.drawTextClipped(creditFont, tourText, 95 + (barWidth >> 1) -
						rowStart, 14, 3, game.GameConfig.creditBarBounds[0] + game.GameConfig.creditBarBounds[2]);
				
				Display.drawTextClipped(creditFont, value, 95 + barWidth - rowStart, 14, 3, 
						game.GameConfig.creditBarBounds[0] + game.GameConfig.creditBarBounds[2]);
			}
			else
			{	
				Display.drawText(creditFont, value, 95 - rowStart, 14, 3);
				
				Display.drawText(creditFont, tourText, 95 + (barWidth >> 1) - rowStart, 14, 3);
				
				Display.drawText(creditFont, value, 95 + barWidth - rowStart, 14, 3);
			}	
						
			Platform.restoreClip(clip);
		}
		else
		{
			Display.drawText(creditFont, value, 95, 14, 3);
		}
	}

	/**
	 * Sets the final text at once and animates the number from the last credit to this one; the
	 * first call animates from 0.
	 */
	public static final void updateCredit(long credit)
	{
		BlackjackScreen.creditText = Display.formatAmount(credit);
			
		previousValue = currentValue;
		
		// Both ends are capped at Integer.MAX_VALUE because the animator takes int values.
		if(previousValue > Integer.MAX_VALUE)
		{
			previousValue = Integer.MAX_VALUE;
		}
		
		currentValue = credit;
		
		if(currentValue > Integer.MAX_VALUE)
		{
			currentValue = Integer.MAX_VALUE;
		}
		
		// The length is a quarter of the change, capped at 700: 1000 to 2000 gives 250, and 0 to
		// 5000 gives 700. A change under 4 gives 0, so no new animator is made and any running one
		// continues.
		long animationDelay = Math.abs(currentValue - previousValue) >> 2;
		
		if(animationDelay > 700)
		{
			animationDelay = 700;
		}
		
		if(animationDelay > 0)
		{
			activeAnimation = new Animator(new int[][]
			{
				new int[]
				{
					(int) previousValue, (int) currentValue
				}
			}, (int) animationDelay);
		
			activeAnimation.start();
		}
	}
	
	/**
	 * initGame sets this to 0 when Platform.altLayout is on.
	 */
	public static int layoutFlag = 1; 
	
	/**
	 * Built on the first drawInfoPanel call and kept, so later changes to the tour title or the
	 * screen width do not reach these labels.
	 */
	private static TextItem headerLabel = null;
	
	private static TextItem bodyLabel = null;
	
	private static String tourDisclaimer = "Press any key to continue\n";
	
	public static void drawInfoPanel()
	{
		// Clears any translation and clip first, so the panel is placed in screen coordinates.
		Display.graphics.translate(-Display.graphics.getTranslateX(),
				-Display.graphics.getTranslateY());
		
		Display.graphics.setClip(0, 0, Display.screenWidth, Display.screenHeight);
		
		// The panel is 80% of the screen width, e.g. 192 on a 240-wide screen, centred both ways.
		int width = (Display.screenWidth << 3) / 10;
		
		if(headerLabel == null)
		{
			headerLabel = new TextItem(BlackjackScreen.tourTitle, width,
					11, borderWidth);
			
			bodyLabel = new TextItem(tourDisclaimer, width, 10,
					borderWidth);
					
			headerLabel.alignment = Graphics.TOP | Graphics.HCENTER;
			
			bodyLabel.alignment = Graphics.TOP | Graphics.HCENTER;
		}
		
		int height = headerLabel.height + bodyLabel.height;
		
		int y = (Display.screenHeight - height) >> 1;
		
		Display.graphics.setColor(0xFFFFCC);
		
		panelHeight = headerLabel.height + bodyLabel.height;
		
		// The light rectangle is larger by borderWidth on every side, and the green one drawn
		// inside it leaves that margin as a border.
		panelX = ((Display.screenWidth - width) >> 1) - borderWidth;
		
		panelY = y - borderWidth;
		
		Display.graphics.fillRect(panelX, panelY, width + (borderWidth << 1),
				panelHeight + (borderWidth << 1));
		
		Display.graphics.setColor(0x005000);
		
		Display.graphics.fillRect((Display.screenWidth - width) >> 1, y, width, panelHeight);
		
		// translate is relative, so subtracting the current offset moves the origin to the
		// screen's horizontal centre at y; the labels are HCENTER-aligned around it.
		Display.graphics.translate((Display.screenWidth >> 1) -
				Display.graphics.getTranslateX(),  y -
				Display.graphics.getTranslateY());
		
		headerLabel.paint();
		
		// The body label starts headerLabel.height lower, and the graphics stay translated there
		// after the method returns.
		Display.graphics.translate((Display.screenWidth >> 1) -
				Display.graphics.getTranslateX(), y -
				Display.graphics.getTranslateY() + headerLabel.height);
		
		bodyLabel.paint();
	}
}
