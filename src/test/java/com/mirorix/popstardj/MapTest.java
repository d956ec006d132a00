package com.mirorix.popstardj;

import static com.mirorix.popstardj.GameDriver.text;
import static com.mirorix.popstardj.GameDriver.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.engine.kit.ui.Widget;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The level map (page 24), reached as a player does: a new game, then the HUD's return.
 * Map: previous page 20,220, next page 300,220, return 22,90, level slots 5 x 8 (see slot()).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class MapTest {
	private final GameDriver game = new GameDriver();

	private void toMap(int highestLevel) {
		// This is set before entering so the map opens on the page that holds this highest level.
		game.model().highestLevel = highestLevel;
		game.tap(160, 265);
		game.tap(34, 29);
		assertEquals(24, game.page());
	}

	/** Taps the level button of a slot (0..39) of the map page shown. */
	private void tapSlot(int slot) {
		// Slot 0 is at 66.7,117.2, with columns 46.67 apart and rows 42.22 apart. For example,
		// slot 12 (col 2, row 2) is at 160.04,201.64.
		game.tap(66.7f + 46.67f * (slot % 5), 117.2f + 42.22f * (slot / 5));
	}

	/** The lock overlays shown, by slot. */
	private void assertLocks(boolean locked) {
		// Every page has 40 lock overlays, one per slot, whether shown or not.
		assertEquals(40, game.widgets("lock").size());
		for (Widget lock : game.widgets("lock")) {
			assertEquals("slot " + lock.type, locked, visible(lock));
		}
	}

	@Test
	public void locksAlertAndPaging() {
		toMap(40);
		assertLocks(false);
		assertEquals("40", text(game.widget("input", 39)));
		game.tap(300, 220);
		assertLocks(true);
		// On the page past the highest level, the slots show no number.
		assertEquals("", text(game.widget("input", 0)));
		tapSlot(0);
		assertEquals("该关卡还未解锁!", game.dialogMessage());
		assertEquals(24, game.page());
		// A tap on a locked slot must not start a level, so endlessLevel stays 1.
		assertEquals(1, game.model().endlessLevel);
		game.clickDialog(true);
		game.tap(20, 220);
		assertLocks(false);
		assertEquals("1", text(game.widget("input", 0)));
	}

	@Test
	public void lastPageThenPlayALevelAndReturn() {
		toMap(999);
		// With highest level 999, the map opens on the page 961..1000. Slot 38 is 999 and open;
		// slot 39 is 1000 and locked.
		assertEquals("961", text(game.widget("input", 0)));
		assertFalse(visible(game.widget("lock", 38)));
		assertTrue(visible(game.widget("lock", 39)));
		game.tap(300, 220);
		// Next on the last page stays on it.
		assertEquals("961", text(game.widget("input", 0)));
		tapSlot(2);
		assertEquals(10, game.page());
		// Slot 2 of the page starting at 961 is level 963.
		assertEquals(963, game.model().endlessLevel);
		assertEquals("963", text(game.widget("level", 0)));
		game.tap(34, 29);
		game.tap(22, 90);
		assertEquals(-1, game.page());
	}
}
