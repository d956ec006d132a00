/*
 * Checks the level-map screen under Robolectric. Each test runs a fresh GameDriver, and openMap
 * sets the model's highestLevel, switches to menu 24 and runs the driver before handing back the
 * MapScreen. The tests then read pages and locks through MapScreen getters, page with touches at
 * the screen's edges, and find the lock widgets by name on the screen's private "layer" Stage.
 */
package com.mirorix.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.engine.kit.ui.Stage;
import com.engine.kit.ui.Widget;
import com.mirorix.popstardj.GameDriver;
import com.mirorix.tile.GameData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The level map's arithmetic: 40 levels a page, 25 pages, locks past highestLevel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class MapRulesTest {
	private GameDriver driver;
	private GameData data;

	@Before
	public void start() {
		driver = new GameDriver();
		data = driver.model();
	}

	/**
	 * highestLevel is set before switchMenu(24) because the tests check which page the map opens
	 * on against it.
	 */
	private MapScreen openMap(int highestLevel) {
		data.highestLevel = highestLevel;
		driver.screen().switchMenu(24);
		driver.play(300);
		// The cast on the next line depends on page 24 being the map, so this assert reports a
		// failed switch before a ClassCastException can.
		assertEquals("the level map", 24, driver.page());
		return (MapScreen) driver.currentPage();
	}

	private static void previousPage(MapScreen map) {
		// A touch near the left edge (x 10 of 320) at mid-height; nextPage touches near the right
		// edge.
		map.onTouch(10, 220);
	}

	private static void nextPage(MapScreen map) {
		map.onTouch(300, 220);
	}

	@Test
	public void mapOpensOnThePageOfTheHighestLevelAndLocksTheLevelsPastIt() {
		MapScreen map = openMap(41);
		// Page 1 starts at 1 * 40 + 1 = 41, so level 41 is in slot 0 and is open, while slot 1
		// (level 42) is locked.
		assertEquals("level 41 opens page 1", 41, map.getLevelIndex(0));
		assertFalse(map.isStageLocked(0));
		assertTrue(map.isStageLocked(1));
		assertFalse(map.isLevelLocked(41));
		assertTrue(map.isLevelLocked(42));

		data.highestLevel = 40;
		// Level 40 is slot 39 of page 0 and level 1 is slot 0, so both give page 0; the getter
		// reads highestLevel live, after the map is open.
		assertEquals("level 40 is the last of page 0", 0, map.getUnlockedPages());
		data.highestLevel = 1;
		assertEquals(0, map.getUnlockedPages());
		assertEquals(25, map.getPageCount());
	}

	@Test
	public void pagingStopsAtTheLastAndTheFirstPage() {
		MapScreen map = openMap(999);
		// 24 * 40 + 1 = 961, and 961..1000 holds 999, so the map opens on the last of its 25
		// pages.
		assertEquals("page 24 holds level 999", 24 * 40 + 1, map.getLevelIndex(0));
		nextPage(map);
		assertEquals("no page past 24", 24 * 40 + 1, map.getLevelIndex(0));
		previousPage(map);
		assertEquals(23 * 40 + 1, map.getLevelIndex(0));
		// 30 presses are more than the 23 pages left, so the lower bound is hit and held.
		for (int i = 0; i < 30; i++) {
			previousPage(map);
		}
		assertEquals("no page before 0", 1, map.getLevelIndex(0));
	}

	@Test
	public void lockOverlaysShowOnTheLockedSlotsOnly() {
		MapScreen map = openMap(45);
		Stage layer = (Stage) GameDriver.get(map, "layer");
		assertEquals(40, layer.findAll("lock").size());
		for (Widget lock : layer.findAll("lock")) {
			// lock.type is taken as the slot index: page 1 starts at 41, so slots 0..4 hold 41..45
			// and stay unlocked.
			assertEquals("page 1, slot " + lock.type, lock.type >= 5, GameDriver.get(lock, "visible"));
		}
		previousPage(map);
		// Page 0 holds levels 1..40, all at or below 45, so no lock is visible.
		for (Widget lock : layer.findAll("lock")) {
			assertEquals("page 0, slot " + lock.type, false, GameDriver.get(lock, "visible"));
		}
	}
}
