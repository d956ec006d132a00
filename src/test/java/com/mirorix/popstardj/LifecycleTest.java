/*
 * Drives the game through GameDriver and checks key and lifecycle handling by page numbers, dialog
 * text and the screen's close flag. JUnit builds a new test object, and so a new driver, for each
 * test, so each test starts from a fresh launch and depends only on its own steps.
 */
package com.mirorix.popstardj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import com.mirorix.resource.Strings;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Keys and lifecycle: back on the map and during play, the home key's quit dialog, pause and
 * resume. (Back on the main menu calls System.exit: not tested.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class LifecycleTest {
	private final GameDriver game = new GameDriver();

	@Test
	public void backOnTheMapKeepsTheMapWorking() {
		// Enters play and returns to the map (page 24). Back must leave the map on page 24, and
		// the return tap at 22,90 must still reach the menu, which proves the map still takes
		// input.
		game.tap(160, 265);
		game.tap(34, 29);
		game.back();
		assertEquals(24, game.page());
		game.tap(22, 90);
		assertEquals(-1, game.page());
	}

	@Test
	public void backDuringPlayShowsTheBuiltMenu() {
		game.tap(160, 265);
		game.back();
		assertEquals(-1, game.page());
		// Three buttons show that the menu was actually built, not just that its page number was
		// set.
		assertEquals(3, game.widgets("button").size());
		// The continue button must still open play (page 10) from this rebuilt menu.
		game.tap(160, 385);
		assertEquals(10, game.page());
	}

	@Test
	public void homeKeyAsksBeforeQuitting() {
		// 3 is Android's KEYCODE_HOME. Declining the dialog leaves the screen open, and confirming
		// closes it.
		game.key(3);
		assertEquals(Strings.getQuitHint(), game.dialogMessage());
		game.clickDialog(false);
		assertFalse(game.screen().isClose());
		game.key(3);
		game.clickDialog(true);
		assertTrue(game.screen().isClose());
	}

	@Test
	public void pauseAndResumeKeepTheGameRunning() {
		game.tap(160, 265);
		game.pauseResume();
		// The message is added after resume. It is gone after 3500 ms of play and the pixel at
		// 160,260 is not black only if frames keep updating and drawing.
		game.screen().addMessage("still running");
		game.play(3500);
		assertTrue(game.messages().isEmpty());
		assertNotEquals(Color.BLACK, game.snapshot().getPixel(160, 260));
	}
}
