/*
 * Checks the static score helpers of GameMode and the caps in GameData on a fresh GameData, with
 * no driver or screen. setSlotFirst and setSlotSecond pick the slot that the later saveBestScore,
 * getBestScore, saveScore and updateRoundScore calls use, so each test's order of slot switches
 * matters.
 */
package com.mirorix.tile;

import static org.junit.Assert.assertEquals;

import com.mirorix.resource.GameMode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Score rules of GameMode and GameData: best and round scores per slot, the caps, the story level. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRulesTest {

	@Test
	public void bestScoreIsReplacedOnlyByAHigherScoreOfTheSameSlot() {
		GameData data = new GameData();
		GameMode.setSlotFirst(data);
		data.score = 500;
		GameMode.saveBestScore(data);
		data.score = 400;
		GameMode.saveBestScore(data);
		// The best is 500 and the later 400 does not replace it.
		assertEquals("a lower score keeps the best", 500, GameMode.getBestScore(data));

		GameMode.setSlotSecond(data);
		assertEquals("the dare slot has its own best", 0, GameMode.getBestScore(data));
		data.score = 300;
		GameMode.saveBestScore(data);
		assertEquals(300, GameMode.getBestScore(data));

		GameMode.setSlotFirst(data);
		assertEquals("the dare best leaves the first slot's alone", 500, GameMode.getBestScore(data));
		data.score = 501;
		GameMode.saveBestScore(data);
		// 501 beats 500 by one point and replaces it; an equal score is not tested.
		assertEquals(501, GameMode.getBestScore(data));
	}

	@Test
	public void roundScoreIsRestoredFromTheSlotPastTheFirstLevel() {
		GameData data = new GameData();
		GameMode.setSlotFirst(data);
		data.score = 1200;
		GameMode.saveScore(data);
		GameMode.setSlotSecond(data);
		data.score = 700;
		GameMode.saveScore(data);

		data.score = 99;
		data.endlessLevel = 1;
		// At endlessLevel 1 the score is reset to 0 even though both slots hold saved scores; the
		// level decides this, not the slot.
		GameMode.updateRoundScore(data);
		assertEquals("level 1 starts from zero", 0, data.score);

		data.endlessLevel = 2;
		GameMode.updateRoundScore(data);
		// The second slot was the last one chosen, so its saved 700 is restored, not 1200.
		assertEquals("the dare slot's saved score", 700, data.score);
		GameMode.setSlotFirst(data);
		GameMode.updateRoundScore(data);
		assertEquals("the first slot's saved score", 1200, data.score);
	}

	@Test
	public void storyLevelAdvancesUpToFiftyLeavingTheMapLevels() {
		GameData data = new GameData();
		data.endlessLevel = data.highestLevel = 120;
		data.advanceStory();
		// A fresh GameData advances to story level 2 even though endlessLevel and highestLevel are
		// 120; the story level does not follow them.
		assertEquals(2, data.storyLevel);
		assertEquals("the map's highest level stays", 120, data.highestLevel);
		data.storyLevel = 49;
		data.advanceStory();
		// 49 becomes 50, and the second call leaves it at 50, the cap.
		data.advanceStory();
		assertEquals(50, data.storyLevel);
	}

	@Test
	public void scoreAndCoinsStopAtTheirCaps() {
		GameData data = new GameData();
		data.score = 999990;
		data.addScore(20);
		// 999990 + 20 = 1000010, which is held at 999999; coins work the same way: 999000 + 5000
		// becomes 999999, and then 999999 - 99 = 999900.
		assertEquals(999999, data.score);
		data.coins = 999000;
		data.addCoins(5000);
		assertEquals(999999, data.coins);
		data.addCoins(-99);
		assertEquals("paying takes coins off", 999900, data.coins);

		data.score = 95;
		// The cap comes first and the points second: 95 + 10 = 105 is more than 99, so the total
		// is clipped to 99.
		data.addScoreCapped(99, 10);
		assertEquals("the cap bounds the total", 99, data.score);
		data.score = 50;
		data.addScoreCapped(99, 10);
		assertEquals("below the cap the points are added", 60, data.score);
	}
}
