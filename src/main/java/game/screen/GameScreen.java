/*
 * Builds the game, options, help and about menus in its constructor, then sends painting, pointer
 * and key input to whichever list activeMenu holds. Pointer handlers hit-test that list first;
 * touches outside it near the two soft-key areas become key codes 3 and 4 and reuse the key
 * handlers. Key presses move the selection or mark an item or soft key as pressed, while releases
 * clear those marks and run the actions. Static helpers reset selections, lock the options button
 * and show dialogs.
 */
package game.screen;

import engine.action.Action;
import app.ui.Actionable;
import engine.ui.Button;
import engine.ui.Display;
import app.ui.Event;
import engine.ui.Focus;
import engine.ui.ItemList;
import engine.ui.Platform;
import engine.ui.Screen;
import engine.ui.TextItem;

import game.org.KeyHandler;
import game.menu.LayerListener;
import game.menu.MoreAction;
import game.org.Separator;

import javax.microedition.lcdui.Canvas;

public final class GameScreen extends Screen {
 /**
  * The list that every paint, pointer and key handler of this screen works on; the constructor
  * starts it at the game menu.
  */
 public static ItemList activeMenu;
 public static ItemList mainMenu = new ItemList();
 public static ItemList gameMenu;
 public static ItemList optionsMenu;
 public static ItemList helpMenu;
 public static ItemList tableMenu;
 public static ItemList sideMenu;

 public static ItemList aboutMenu;
 private static Button helpButton;

 public static Button soundButton;

 public static Button vibrateButton;
 private static Button optionsButton;
 private static Button aboutButton;

 public static Button moreFunButton;
 private static Button promoButton;
 public static Action homeAction;
 private static Action backAction;
 private static QuitAction quitAction;
 public static boolean isLoaded = false;
 public static boolean isTransitioning = false;

 public static TextItem footerText = null;

 /**
  * Order matters here: all lists exist before any insert, the sound and vibrate rows go in before
  * BlackjackScreen.createMenus adds its own, and the table screen is built last.
  */
 public GameScreen() {
  gameMenu = new ItemList(9);
  optionsMenu = new ItemList(6);
  tableMenu = new ItemList(15);
  sideMenu = new ItemList(5);
  helpMenu = new ItemList(8);
  aboutMenu = new ItemList(8);

  GameScreen.activeMenu = gameMenu;
  homeAction = new ResetHistoryAction();
  backAction = new KeyHandler();
  quitAction = new QuitAction();

  // The header is inserted with half the display width (160 at the 320 width that GameConfig.init
  // sets), where the other items pass 0.
  optionsMenu.insert(new TextItem(game.org.GameConfig.screenTitles[0], game.GameConfig.textWidth, game.org.BlackjackScreen.headerFont), Display.width >> 1, optionsMenu.size);
  optionsMenu.items[0].alignment = 3;
  helpMenu.insert(new TextItem(game.org.GameConfig.screenTitles[68], Display.width, game.org.BlackjackScreen.headerFont), Display.width >> 1, 0);
  helpMenu.items[0].alignment = 3;

  String sound;
  // The sound row is added only when the Sound setting reads "1"; the default "0" leaves it out.
  // Adding it also loads the sound paths into the settings object.
  if ((sound = Platform.getSetting("Sound", "0")).equals("1")) {
   soundButton = new Button(9, 0, "0N");
   optionsMenu.insert(soundButton, 0, optionsMenu.size);
   soundButton.enabled = true;
   soundButton.action = new ToggleMusicAction();
   optionsMenu.items[optionsMenu.size - 1].width = soundButton.width;
   game.org.BlackjackScreen.settings.load(game.org.BlackjackScreen.soundPaths);
  }
  String vibrate;
  // Same pattern for the vibrate row, which depends on the ISVibrate setting.
  if ((vibrate = Platform.getSetting("ISVibrate", "0")).equals("1")) {
   vibrateButton = new Button(82, 0, "0N");
   optionsMenu.insert(vibrateButton, 0, optionsMenu.size);
   vibrateButton.enabled = true;
   vibrateButton.action = new ToggleSoundAction();
   optionsMenu.items[optionsMenu.size - 1].width = vibrateButton.width;
  }
  // One separator closes the sound and vibrate block, and only if at least one of the two rows was
  // added.
  if (sound.equals("1") || vibrate.equals("1")) {
   Separator separator = new Separator();
   separator.width = game.GameConfig.textWidth;
   optionsMenu.insert(separator, 0, optionsMenu.size);
  }
  // The size is recorded so a separator is added only if building the screens put new items in the
  // options menu.
  int count = optionsMenu.size;
  game.org.BlackjackScreen.createMenus();
  game.org.BlackjackScreen.updateChoices(true);
  optionsMenu.layout();
  optionsMenu.layout();
  // separate the items added while building the screens
  if (count != optionsMenu.size) {
   Separator separator = new Separator();
   separator.width = game.GameConfig.textWidth;
   optionsMenu.insert(separator, 0, optionsMenu.size);
  }

  helpButton = new Button(86, 0, null);
  helpButton.action = new LayerListener(helpMenu);
  helpButton.pack();
  helpButton.enabled = true;
  gameMenu.insert(helpButton, 0, gameMenu.size);

  // The options menu's secondary soft key runs homeAction.
  optionsMenu.setSecondaryEvent(new Event(1, homeAction));
  optionsMenu.layout();
  optionsMenu.setSpacing(40, 5);
  optionsMenu.setOrigin(54, 2);
  optionsMenu.selectFirstEnabled();
  aboutButton = new Button(54, 0, null);
  aboutButton.action = new VersionInfoAction();
  helpMenu.insert(aboutButton, 0, helpMenu.size);
  // Every help item after the header at index 0 is enabled; the header is left as it is.
  for (int i = 1; i < helpMenu.size; i++) {
   helpMenu.items[i].enabled = true;
  }
  helpMenu.layout();
  helpMenu.layout();
  helpMenu.setOrigin(54, 2);
  helpMenu.setSpacing(40, 10);
  helpMenu.selectFirstEnabled();
  helpMenu.scrollTo(0);
  sideMenu.scrollTo(0);

  optionsMenu.scrollTo(0);
  if (gameMenu != null) {
   gameMenu.setFocus(0);
  }

  gameMenu.insert(new Button(109, 0, null), 0, gameMenu.size);
  gameMenu.items[gameMenu.size - 1].action = new ShowMenuAction();

  optionsButton = new Button(3, 0, null);
  gameMenu.insert(optionsButton, 0, gameMenu.size);
  optionsButton.action = new LayerListener(optionsMenu);

  moreFunButton = new Button(108, 0, null);
  moreFunButton.action = new VersionInfoAction();
  gameMenu.insert(moreFunButton, 0, gameMenu.size);

  aboutMenu.insert(new TextItem(game.org.GameConfig.screenTitles[25], Display.width, game.org.BlackjackScreen.headerFont), Display.width >> 1, aboutMenu.size);
  aboutMenu.items[0].alignment = 3;
  aboutMenu.items[0].action = new OpenWebsiteAction();

  aboutMenu.insert(new TextItem("ExampleCo is a leading provider of interactive gaming solutions.\nVisit", game.GameConfig.textWidth, 11), 0,
          aboutMenu.size);
  aboutMenu.insert(new TextItem("http://games.example", game.GameConfig.textWidth, 10), 0, aboutMenu.size);
  GameScreen.footerText = new TextItem("for more mobile gaming excitement.", game.GameConfig.textWidth, 11);
  aboutMenu.insert(GameScreen.footerText, 0, aboutMenu.size);

  aboutMenu.layout();
  aboutMenu.layout();
  aboutMenu.setOrigin(54, 2);
  aboutMenu.setSpacing(40, 10);
  aboutMenu.selectFirstEnabled();

  // A second help button opening the help menu; the field now points to this one, and the
  // first stays in the menu.
  helpButton = new Button(86, 0, null);
  helpButton.action = new LayerListener(helpMenu);
  gameMenu.insert(helpButton, 0, gameMenu.size);

  String pfrUrl;
  // If the pfrURL property is missing, or has two characters or fewer, no promo button is added.
  if ((pfrUrl = Platform.midlet.getAppProperty("pfrURL")) != null && pfrUrl.length() > 2) {
   promoButton = new Button(107, 0, null);
   promoButton.action = new MoreAction();
   gameMenu.insert(promoButton, 0, gameMenu.size);
  }
  // Every game menu item is enabled, including the help button added without setting enabled.
  for (int index = 0; index < gameMenu.size; index++) {
   gameMenu.items[index].enabled = true;
  }
  // The view is as tall as the display; onKeyPressed compares it with the content height to decide
  // whether to scroll.
  gameMenu.viewBounds[3] = Display.height;

  gameMenu.layout();
  gameMenu.layout();

  gameMenu.setSpacing(40, 5);

  gameMenu.setOrigin(game.GameConfig.textY, 0);
  // firstBuild is cleared here, so only the first GameScreen constructed puts the exit action on
  // the active menu's secondary soft key.
  if (game.org.GameConfig.firstBuild) {
   game.org.GameConfig.firstBuild = false;
   GameScreen.activeMenu.setSecondaryEvent(new Event(8, new ExitAction()));
  }
  gameMenu.selectFirstEnabled();
  gameMenu.scrollTo(0);

  // The table screen is created only after every list here is built, and it is stored in the
  // screen slot that tableScreenIndex names.
  Platform.screens[game.org.BlackjackScreen.tableScreenIndex] = new TableScreen();
 }

 public final void paint() {
  // With a virtual keypad on a canvas under 200 pixels tall, only the hide-keypad warning is
  // drawn. onPointerPressed, onPointerReleased and onKeyPressed return early under the same test.
  if (Platform.virtualKeypad) {
   if (Platform.canvas.getHeight() < 200) {
    showKeypadWarning();
    return;
   }
  }
  // Earlier drawing may leave an offset, so the translation is reset and the clip widened to the
  // whole display before absolute coordinates are used.
  Display.graphics.translate(-Display.graphics.getTranslateX(), -Display.graphics.getTranslateY());
  Display.graphics.setClip(0, 0, Display.width, Display.height);
  if (null != game.org.BlackjackScreen.titleImage) {
   // Example: with a 240-high display and 26 gradient colours, the image's top lands at 214 minus
   // its height.
   Display.graphics.drawImage(game.org.BlackjackScreen.titleImage, 0, Display.height - game.GameConfig.gradientColors.length -
           game.org.BlackjackScreen.titleImage.getHeight(), 20);
  } else {
   Display.graphics.setColor(game.org.GameConfig.backgroundColor);
   Display.graphics.fillRect(0, 0, Display.width, Display.height);
  }

  // The banner is drawn on every menu except the game menu.
  if (GameScreen.activeMenu != gameMenu && null != game.org.BlackjackScreen.bannerImage) {
   Display.graphics.drawImage(game.org.BlackjackScreen.bannerImage, 0, 0, 20);
  }
  Platform.paintLayers();
  // Soft keys are drawn at y 226, the right one at column offset 3 and the left at offset 0. The
  // pointer handlers hit-test these same positions.
  if (GameScreen.activeMenu.rightEvent != null) {
   Display.graphics.translate(game.org.GameConfig.columnOffsets[3] - Display.graphics.getTranslateX(), 226 -
           Display.graphics.getTranslateY());
   GameScreen.activeMenu.rightEvent.paint();
  }
  if (GameScreen.activeMenu.leftEvent != null) {
   Display.graphics.translate(game.org.GameConfig.columnOffsets[0] - Display.graphics.getTranslateX(), 226 -
           Display.graphics.getTranslateY());
   GameScreen.activeMenu.leftEvent.paint();
  }
  // The list is drawn last so it sits above the background, banner and soft keys.
  GameScreen.activeMenu.draw();
 }

 /**
  * Draws the title image where paint draws it, then the hide-keypad warning.
  */
 public static void showKeypadWarning() {
  Display.graphics.translate(-Display.graphics.getTranslateX(), -Display.graphics.getTranslateY());
  Display.graphics.setClip(0, 0, Display.width, Display.height);
  Display.graphics.drawImage(game.org.BlackjackScreen.titleImage, 0, Display.height - game.GameConfig.gradientColors.length -
          game.org.BlackjackScreen.titleImage.getHeight(), 20);

  // The wrapped text is cached in keypadWarningLines after the first call.
  if (game.org.GameConfig.keypadWarningLines == null) {
   game.org.GameConfig.keypadWarningLines = Display.wrapText(11,
           "In order to play Blackjack, you must hide your keypad.\nTo hide, go to menu option 'View' and select 'Hide keypad'.",
           game.GameConfig.textWidth);
  }
  Display.drawTextSpaced(11, game.org.GameConfig.keypadWarningLines,
          40, game.GameConfig.textY,
          2, 20);
 }

 /**
  * A touch on a list item selects it. Other touches are tested against the two soft-key areas and
  * passed to onKeyPressed as 3 for the left key or 4 for the right.
  */
 public final void onPointerPressed(int x, int y) {
  if (Platform.virtualKeypad) {
   if (Platform.canvas.getHeight() < 200) {
    return;
   }
  }
  int index;
  if ((index = GameScreen.activeMenu.hitTest(x, y, 1)) > -1) {
   ItemList menu = GameScreen.activeMenu;
   // For an Actionable item, the previous Actionable selection is deactivated, the cursor is moved
   // by 0 and touchedIndex records the item. No key press is sent, so nothing runs on press.
   if (menu.items[index] instanceof Actionable) {
    if (menu.selectedIndex != index && menu.items[menu.selectedIndex] instanceof Actionable) {
     ((Actionable) menu.items[menu.selectedIndex]).deactivate();
    }
    ((Actionable) menu.items[index]).moveCursor(0);
    menu.select(index);
    menu.touchedIndex = index;
    return;
   }
   // Any other enabled item is selected and handled as a press of key 8. That only marks the list
   // pressed; the action runs on release.
   if (menu.items[index].enabled) {
    menu.select(index);
    onKeyPressed(8);
   }
   return;
  }

  // soft key hit areas, tested around the centre of the touch
  int buttonWidth = Display.images[Event.defaultImage].getWidth() / 4;
  int buttonHeight = Display.images[Event.defaultImage].getHeight();
  // Adding half a button moves the accepted area half a button left of and above the drawn key.
  // Example: a 160-wide, 20-high image gives a 40-wide button, and with offset 4 touches from x
  // -16 to 24 and y 216 to 236 count.
  int centerX = x + (buttonWidth >> 1);
  int centerY = y + (buttonHeight >> 1);
  if (centerX >= game.org.GameConfig.columnOffsets[0]) {
   if (centerY >= 226) {
    if (centerX <= (game.org.GameConfig.columnOffsets[0] + buttonWidth)) {
     if (centerY <= (226 + buttonHeight)) {
      // Only an enabled left soft key turns the touch into key 3; otherwise the right area is
      // tried next.
      if (isEnabled(GameScreen.activeMenu.leftEvent)) {
       onKeyPressed(3);
       return;
      }
     }
    }
   }
  }
  if (centerX >= game.org.GameConfig.columnOffsets[3]) {
   if (centerY >= 226) {
    if (centerX <= (game.org.GameConfig.columnOffsets[3] + buttonWidth)) {
     if (centerY <= (226 + buttonHeight)) {
      if (isEnabled(GameScreen.activeMenu.rightEvent)) {
       onKeyPressed(4);
       return;
      }
     }
    }
   }
  }
 }

 /**
  * Mirrors onPointerPressed for releases. On a list item, it either starts editing the selected
  * editable item or sends a release of key 8 to run the action; elsewhere the soft-key areas
  * become releases of 3 or 4.
  */
 public final void onPointerReleased(int x, int y) {
  if (Platform.virtualKeypad) {
   if (Platform.canvas.getHeight() < 200) {
    return;
   }
  }
  int index;
  if ((index = GameScreen.activeMenu.hitTest(x, y, 2)) > -1) {
   ItemList menu = GameScreen.activeMenu;
   // The selected item, not the one under the pointer, decides whether editing starts.
   if (menu.items[menu.selectedIndex].editable) {
    Focus.edit((Actionable) menu.items[menu.selectedIndex]);
    return;
   }
   if (menu.items[index].enabled) {
    onKeyReleased(8);
   }
   return;
  }
  int buttonWidth = Display.images[Event.defaultImage].getWidth() / 4;
  int buttonHeight = Display.images[Event.defaultImage].getHeight();
  int centerX = x + (buttonWidth >> 1);
  int centerY = y + (buttonHeight >> 1);
  if (centerX >= game.org.GameConfig.columnOffsets[0]) {
   if (centerY >= 226) {
    if (centerX <= (game.org.GameConfig.columnOffsets[0] + buttonWidth)) {
     if (centerY <= (226 + buttonHeight)) {
      if (isEnabled(GameScreen.activeMenu.leftEvent)) {
       onKeyReleased(3);
       return;
      }
     }
    }
   }
  }
  if (centerX >= game.org.GameConfig.columnOffsets[3]) {
   if (centerY >= 226) {
    if (centerX <= (game.org.GameConfig.columnOffsets[3] + buttonWidth)) {
     if (centerY <= (226 + buttonHeight)) {
      if (isEnabled(GameScreen.activeMenu.rightEvent)) {
       onKeyReleased(4);
      }
     }
    }
   }
  }
 }

 /**
  * Dragging passes the point to the active list with mode 3 and raises no key events.
  */
 public final void onPointerDragged(int x, int y) {
  GameScreen.activeMenu.hitTest(x, y, 3);
 }

 /**
  * A missing event counts as disabled, so menus without a given soft key can be tested safely.
  */
 private static boolean isEnabled(Event event) {
  if (event != null) {
   if (event.enabled) {
    return true;
   }
  }
  return false;
 }

 /**
  * Keys 3 and 4 mark the left and right soft keys, and 8 marks the selected item. Keys 1 and 6
  * move by the item's up and down steps, and 2 and 5 by its left and right steps. Any other key
  * picks an item by its digit.
  */
 public final void onKeyPressed(int key) {
  if (Platform.virtualKeypad) {
   if (Platform.canvas.getHeight() < 200) {
    return;
   }
  }

  if (key == 4) {
   // With touch input and no key input, keys 3 and 4 do nothing on press; such devices reach the
   // soft keys through the release of key 8 and the list zone.
   if (Platform.touchInput && !Platform.keyInput) {
    return;
   }
   if (GameScreen.activeMenu.rightEvent != null && GameScreen.activeMenu.rightEvent.enabled) {
    GameScreen.activeMenu.rightEvent.shifted = true;
    // When the last list item has kind 6 or 10, it is also selected and shown pressed together
    // with the right soft key.
    if (6 == GameScreen.activeMenu.items[GameScreen.activeMenu.size - 1].kind || 10 ==
            GameScreen.activeMenu.items[GameScreen.activeMenu.size - 1].kind) {
     GameScreen.activeMenu.select(GameScreen.activeMenu.size - 1);
     GameScreen.activeMenu.setPressed(true);
    }
   }
   return;
  } else if (key == 3) {
   if (Platform.touchInput && !Platform.keyInput) {
    return;
   }
   if (isEnabled(GameScreen.activeMenu.leftEvent)) {
    GameScreen.activeMenu.leftEvent.shifted = true;
   }
   return;
  } else if (key == 8) {
   // The left soft key copies the list's pressed state; the action itself waits for the release.
   GameScreen.activeMenu.setPressed(true);
   if (isEnabled(GameScreen.activeMenu.leftEvent)) {
    GameScreen.activeMenu.leftEvent.shifted = GameScreen.activeMenu.pressed;
   }
   return;
  } else if (key == 1) {
   // On touch-only devices, the first up press only switches the list to zone 1; later presses
   // move the selection.
   if (Platform.touchInput && !Platform.keyInput && GameScreen.activeMenu.zone != 1) {
    GameScreen.activeMenu.setZone(1);
    return;
   }
   // An Actionable item that becomes selected is activated, here and after a down move.
   GameScreen.activeMenu.moveSelection(GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].upStep);
   if (GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex] instanceof Actionable) {
    ((Actionable) GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex]).activate();
   }
   return;
  } else if (key == 6) {
   // Down does nothing on touch-only devices until the list is in zone 1.
   if (Platform.touchInput && !Platform.keyInput && GameScreen.activeMenu.zone != 1) {
    return;
   }
   GameScreen.activeMenu.moveSelection(GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].downStep);
   if (GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex] instanceof Actionable) {
    ((Actionable) GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex]).activate();
   }
   return;
  } else if (key == 2) {
   // On touch-only devices, left and right change focus inside the list instead of moving the
   // selection.
   if (Platform.touchInput && !Platform.keyInput) {
    GameScreen.activeMenu.focusLeft();
    return;
   }
   GameScreen.activeMenu.moveSelection(GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].leftStep);
   return;
  } else if (key == 5) {
   if (Platform.touchInput && !Platform.keyInput) {
    GameScreen.activeMenu.focusRight();
    return;
   }
   GameScreen.activeMenu.moveSelection(GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].rightStep);
   return;
  }
  // Only keys that map to a digit pass, plus '#' and 7, which both use the slot of '#'.
  if (Actionable.indexOfKey(key) == -1 && key != Canvas.KEY_POUND && key != 7) {
   return;
  }
  // Digit codes become 0 to 9 by subtracting KEY_NUM0 (48). Example: KEY_NUM7 (55) gives 7.
  int keyIndex = key - Canvas.KEY_NUM0;
  if (key == Canvas.KEY_POUND || key == 7) {
   keyIndex = Canvas.KEY_POUND;
  }
  int index;
  // If the list is taller than its view and the item is off-screen, the list scrolls to it before
  // it is shown pressed. A left soft key without an action is shown pressed as well.
  if ((index = GameScreen.activeMenu.indexOfKey(keyIndex)) > -1) {
   if (GameScreen.activeMenu.items[index].enabled) {
    GameScreen.activeMenu.select(index);
    if (GameScreen.activeMenu.contentBounds[3] > GameScreen.activeMenu.viewBounds[3] &&
            !GameScreen.activeMenu.isVisible(GameScreen.activeMenu.selectedIndex)) {
     GameScreen.activeMenu.scrollToItem(GameScreen.activeMenu.selectedIndex);
    }
    GameScreen.activeMenu.setPressed(true);
    if (isEnabled(GameScreen.activeMenu.leftEvent) && GameScreen.activeMenu.leftEvent.action == null) {
     GameScreen.activeMenu.leftEvent.shifted = true;
    }
   }
  }
 }

 /**
  * Every release first clears the pressed marks on both soft keys and on the list. Keys 4, 3 and 8
  * then run actions; other keys are matched against item digits or passed on.
  */
 public final void onKeyReleased(int key) {
  if (isEnabled(GameScreen.activeMenu.leftEvent)) {
   GameScreen.activeMenu.leftEvent.shifted = false;
  }
  if (isEnabled(GameScreen.activeMenu.rightEvent)) {
   GameScreen.activeMenu.rightEvent.shifted = false;
  }
  GameScreen.activeMenu.setPressed(false);
  // The key is recorded only while capturedKey holds -255 and key input is available.
  if (Platform.capturedKey == -255 && Platform.keyInput) {
   Platform.capturedKey = key;
  }

  if (key == 4) {
   if (Platform.touchInput && !Platform.keyInput) {
    return;
   }
   // The right soft key runs its own action, with no fallback to the item.
   if (isEnabled(GameScreen.activeMenu.rightEvent)) {
    GameScreen.activeMenu.rightEvent.action.perform();
   }
   return;
  } else {
   if (key == 3) {
    if (Platform.touchInput && !Platform.keyInput) {
     return;
    } else {
     // Key 3 prefers the left soft key's action and falls back to the selected item's.
     if (isEnabled(GameScreen.activeMenu.leftEvent) && GameScreen.activeMenu.leftEvent.action != null) {
      GameScreen.activeMenu.leftEvent.action.perform();
     } else if (GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action != null) {
      GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action.perform();
     }
    }
    return;
   } else if (key == 8) {
    // On touch-only devices the list zone picks the target. Zone 1 runs the item, falling back to
    // the left key; zone 2 runs the right key; zone 0 with a left key acts like zone 1. Any other
    // case does nothing.
    if (Platform.touchInput && !Platform.keyInput) {
     if (GameScreen.activeMenu.zone == 1) {
      if (GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action != null) {
       GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action.perform();
      } else if (GameScreen.activeMenu.leftEvent != null && GameScreen.activeMenu.leftEvent.action != null) {
       GameScreen.activeMenu.leftEvent.action.perform();
      }
      return;
     } else if (GameScreen.activeMenu.zone == 2 && GameScreen.activeMenu.rightEvent != null && GameScreen.activeMenu.rightEvent.action !=
             null) {
      GameScreen.activeMenu.rightEvent.action.perform();
      return;
     } else if (GameScreen.activeMenu.zone == 0 && GameScreen.activeMenu.leftEvent != null) {
      if (GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action != null) {
       GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action.perform();
      } else if (GameScreen.activeMenu.leftEvent != null && GameScreen.activeMenu.leftEvent.action != null) {
       GameScreen.activeMenu.leftEvent.action.perform();
      }
      return;
     }
    } else {
     // With key input, the item's action comes first and the left soft key's second, the reverse
     // of key 3.
     if (GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action != null) {
      GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action.perform();
     } else if (GameScreen.activeMenu.leftEvent != null && GameScreen.activeMenu.leftEvent.action != null) {
      GameScreen.activeMenu.leftEvent.action.perform();
     }
    }
    return;
   }
  }
  // For these characters, key minus KEY_NUM0 is looked up as an item digit; for example, '3' (51)
  // gives 3. A match runs the action only when that item is already selected, as the press
  // selected it. With no match, the key goes to dispatchKey.
  switch (key) {
   case ' ':
   case '!':
   case ',':
   case '.':
   case '0':
   case '1':
   case '2':
   case '3':
   case '4':
   case '5':
   case '6':
   case '7':
   case '8':
   case '9':
   case '?':
   case '@':
   case 'B':
   case 'C':
   case 'D':
   case 'E':
   case 'G':
   case 'J':
   case 'M':
   case 'T':
   case 'U':
   case 'a':
   case 'l':
   case 'o':
   case 'q':
   case 'z':
    int index;
    if ((index = GameScreen.activeMenu.indexOfKey(key - Canvas.KEY_NUM0)) > -1) {
     if (index == GameScreen.activeMenu.selectedIndex && GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action != null) {
      GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action.perform();
     }
    } else {
     dispatchKey(key);
    }
    return;
   default:
    // '#' goes to text entry on a qwerty keyboard and otherwise to TableScreen.onPoundKey; code 7
    // always goes to onPoundKey.
    if (key == Canvas.KEY_POUND) {
     if (Platform.qwertyKeyboard) {
      dispatchKey(key);
      return;
     }
     TableScreen.onPoundKey();
     return;
    } else if (key == 7) {
     TableScreen.onPoundKey();
     return;
    } else if (key == Canvas.KEY_STAR) {
     if (Platform.qwertyKeyboard) {
      dispatchKey(key);
      return;
     } else {
      if (GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex] instanceof Actionable) {
       return;
      }
     }
    } else {
     // Any other key is passed on only when there is a qwerty keyboard and a key map.
     if (Platform.qwertyKeyboard && Platform.keyMap != null) {
      dispatchKey(key);
     }
     return;
    }
  }
 }

 /**
  * An editable selection takes the key as a character: through the key map on a qwerty keyboard,
  * as a digit otherwise. If the character is accepted, the selection shifts by its right step. A
  * non-editable Actionable runs its action instead.
  */
 private static void dispatchKey(int key) {
  boolean handled;
  if (GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].editable) {
   if (Platform.qwertyKeyboard && Platform.keyMap != null) {
    handled = ((Actionable) GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex]).translateKey((char) key);
   } else {
    handled = ((Actionable) GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex]).insertDigit((char) key);
   }
   if (handled) {
    GameScreen.activeMenu.shiftSelection(GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].rightStep);
   }
   return;
  }
  if (GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex] instanceof Actionable &&
          GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action != null) {
   GameScreen.activeMenu.items[GameScreen.activeMenu.selectedIndex].action.perform();
  }
 }

 public final void pauseGame() {
  Platform.suspend(1);
  Display.dirty = true;
 }

 /**
  * Moves each menu's selection off a disabled item. The side menu is checked for emptiness first;
  * the constructor always adds items to the other three.
  */
 public static void refreshMenus() {
  if (!gameMenu.items[gameMenu.selectedIndex].enabled) {
   gameMenu.selectFirstEnabled();
  }
  if (!optionsMenu.items[optionsMenu.selectedIndex].enabled) {
   optionsMenu.selectFirstEnabled();
  }
  if (sideMenu.size != 0 && !sideMenu.items[sideMenu.selectedIndex].enabled) {
   sideMenu.selectFirstEnabled();
  }
  if (!helpMenu.items[helpMenu.selectedIndex].enabled) {
   helpMenu.selectFirstEnabled();
  }
 }

 /**
  * The options button follows the enabled state of the options menu selection, after the selection is
  * moved off any disabled item.
  */
 public static void updateState(boolean selectable) {
  // DoubleAction, InsureAction and SplitAction call this with false.
  game.org.BlackjackScreen.setBetButtonSelectable(selectable);
  if (!optionsMenu.items[optionsMenu.selectedIndex].enabled) {
   optionsMenu.selectFirstEnabled();
  }
  optionsButton.enabled = optionsMenu.items[optionsMenu.selectedIndex].enabled;
 }

 /**
  * A failure while unloading the settings is ignored, so the dialog still appears. A null message
  * falls back to errorMessage. The dialog gets no primary soft key, and its secondary soft key
  * runs homeAction.
  */
 public static void showMessage(String message, String note) {
  try {
   game.org.BlackjackScreen.settings.unload();
  } catch (Exception e) {}
  refreshMenus();
  if (null == message) {
   message = game.org.GameConfig.errorMessage;
  }
  game.org.GameConfig.showDialogWithNote(game.org.GameConfig.screenTitles[59], message, true, note);
  GameScreen.activeMenu.setPrimaryEvent(null);
  GameScreen.activeMenu.setSecondaryEvent(new Event(0, homeAction));
 }

 /**
  * Shows the limit and balance messages with quitAction on the primary soft key, and sets kind 109
  * on game menu item 0.
  */
 public static void startNewGame() {
  game.org.GameConfig.showDialog(game.org.GameConfig.limitMessage,
          game.org.GameConfig.balanceMessage, false);
  GameScreen.activeMenu.setPrimaryEvent(new Event(2, quitAction));
  GameScreen.gameMenu.items[0].kind = 109;
 }

 /**
  * Performs the same steps as startNewGame.
  */
 public static void resumeGame() {
  game.org.GameConfig.showDialog(game.org.GameConfig.limitMessage,
          game.org.GameConfig.balanceMessage, false);
  GameScreen.activeMenu.setPrimaryEvent(new Event(2, quitAction));
  GameScreen.gameMenu.items[0].kind = 109;
 }
}
