/*
 * Drives the main menu and the options page with taps and checks both the GameData model and the
 * widgets' states. Tests set model fields directly before a tap, then read widgets by name and
 * index. saveProgress followed by restart proves that values persist across a relaunch. As the
 * assertions show, vibrationOn goes with the music switch and ope index 2, and hintsOn goes with
 * the sound switch and ope index 3.
 */
package com.mirorix.popstardj;

import static com.mirorix.popstardj.GameDriver.checked;
import static com.mirorix.popstardj.GameDriver.sounds;
import static com.mirorix.popstardj.GameDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.engine.kit.ui.Widget;
import com.mirorix.board2.OptionsPanel;
import com.mirorix.resource.GameMode;
import com.mirorix.resource.Strings;
import com.mirorix.tile.GameData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.core.graphics.opengl.LTexture;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The main menu (page -1) and the options page (26). Menu buttons: new classic 160,265,
 * new dare 160,325, continue 160,385; side buttons at x 40: options y 275, music 320, sound 365,
 * exit 410; language 282,37. Options toggles at 190,196+32*i; the panel's close icon 260,140;
 * the page's close 260,60.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class MenuTest {
	private final GameDriver game = new GameDriver();

	@Test
	public void startOpensTheMenuWithTheSavedProgress() {
		GameData saved = game.model();
		saved.coins = 345;
		saved.highestLevel = 7;
		saved.vibrationOn = false;
		// saveProgress writes the model, then restart relaunches. The new model must read back the
		// coins, the level and the switch, which shows as an unchecked ope 2.
		saved.saveProgress();
		game.restart();
		assertEquals(-1, game.page());
		assertEquals(3, game.widgets("button").size());
		assertEquals(345, game.model().coins);
		assertEquals(7, game.model().highestLevel);
		assertFalse(checked(game.widget("ope", 2)));
	}

	@Test
	public void musicAtLaunchFollowsTheSavedSwitch() {
		// sounds() holds what has played. A bg_map track starts at launch while the switch is on,
		// but not after the switch is saved off and the game relaunched.
		assertTrue(sounds().stream().anyMatch(s -> s.startsWith("bg_map")));
		game.model().vibrationOn = false;
		game.model().saveProgress();
		game.restart();
		assertFalse(sounds().stream().anyMatch(s -> s.startsWith("bg_map")));
	}

	@Test
	public void newGameInEitherSlotAsksWhileARoundIsUnderWay() {
		game.tap(160, 265);
		assertEquals(10, game.page());
		// A new classic game takes the first slot. The steps after it set up a round under way
		// (level 4, score 900) for the dare button at 160,325.
		assertTrue(GameMode.isFirstSlot(game.model()));
		game.tap(34, 29);
		game.tap(22, 90);
		assertEquals(-1, game.page());
		game.model().endlessLevel = 4;
		game.model().score = 900;
		game.tap(160, 325);
		// Dialog text 7 comes from the simplified Chinese set, which is the language at launch
		// here.
		assertEquals(Strings.CHINESE_SIMPLIFIED_DIALOGS[7], game.dialogMessage());
		// Declining leaves the menu shown and the level untouched.
		game.clickDialog(false);
		assertEquals(-1, game.page());
		assertEquals(4, game.model().endlessLevel);
		game.tap(160, 325);
		// Confirming starts the second slot at level 1 with a score of 0.
		game.clickDialog(true);
		assertEquals(10, game.page());
		assertTrue(GameMode.isSecondSlot(game.model()));
		assertEquals(1, game.model().endlessLevel);
		assertEquals(0, game.model().score);
	}

	@Test
	public void continueTakesTenCoinsAndRestoresTheRoundScore() {
		game.model().endlessLevel = 3;
		game.model().coins = 100;
		game.model().putString("score", "2500");
		// Continuing from level 3 costs 10 coins (100 becomes 90). The stored score string 2500
		// becomes the round score, and the HUD shows level 3 and a score text starting with 2500+.
		game.tap(160, 385);
		assertEquals(10, game.page());
		assertEquals(90, game.model().coins);
		assertEquals(2500, game.model().score);
		assertEquals("3", text(game.widget("level", 0)));
		assertTrue(text(game.widget("score", 0)).startsWith("2500+"));
	}

	@Test
	public void menuTogglesMusicSoundLanguageAndExit() {
		game.tap(40, 320);
		assertFalse(game.model().vibrationOn);
		assertFalse(checked(game.widget("ope", 2)));
		game.tap(40, 365);
		assertFalse(game.model().hintsOn);
		assertFalse(checked(game.widget("ope", 3)));
		// Clearing sounds() lets the next check see only what the language tap played. With sound
		// and music off, start.ogg must not play.
		sounds().clear();
		game.tap(282, 37);
		assertFalse(sounds().contains("start.ogg"));
		// English also checks dec 0 and gives every menu button a labelPath ending in _en.
		assertTrue(Strings.isEnglish());
		assertTrue(checked(game.widget("dec", 0)));
		for (Widget button : game.widgets("button")) {
			assertTrue(GameDriver.get(button, "labelPath").toString().endsWith("_en"));
		}
		// Turning sound, then music, back on plays start.ogg and a bg_map track again.
		game.tap(40, 365);
		game.tap(40, 320);
		assertTrue(sounds().contains("start.ogg"));
		assertTrue(sounds().stream().anyMatch(s -> s.startsWith("bg_map")));
		// A round under way makes the classic button ask as well, now with English dialog 7.
		game.model().endlessLevel = 2;
		game.tap(160, 265);
		assertEquals(Strings.ENGLISH_DIALOGS[7], game.dialogMessage());
		game.clickDialog(false);
		// The side exit button closes the screen with no confirmation step.
		game.tap(40, 410);
		assertTrue(game.screen().isClose());
	}

	@Test
	public void optionsTogglesAreSavedAndCloseGoesBackToTheMenu() {
		game.tap(40, 275);
		assertEquals(26, game.page());
		// The toggles at y 196 and 228 turn vibration and hints off. Radio 0 shows the first
		// toggle unchecked.
		game.tap(190, 196);
		game.tap(190, 228);
		assertFalse(game.model().vibrationOn);
		assertFalse(game.model().hintsOn);
		assertFalse(checked(game.widget("radio", 0)));
		game.tap(260, 140);
		// The close icon must hide the options panel while the page stays. GameDriver.get reaches
		// the page's options field.
		assertFalse("the close icon hides the panel", ((OptionsPanel) GameDriver.get(game.currentPage(), "options")).isShowing());
		game.tap(260, 60);
		assertEquals(-1, game.page());
		game.tap(40, 275);
		// The border texture is taken before restart replaces the page. Closing the app while the
		// options page is open must close it.
		LTexture border = (LTexture) GameDriver.get(GameDriver.get(game.currentPage(), "dialog"), "borderTexture");
		game.restart();
		assertTrue("closing the app on the page frees the frame's border", border.isClosed());
		// Both switches read back off after the relaunch, so the toggles were saved.
		assertFalse(game.model().vibrationOn);
		assertFalse(game.model().hintsOn);
	}
}
