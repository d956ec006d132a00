/*
 * Checks the daily rules kept by GameData and AdController against the static hour count
 * Main.currentHours and the static online flag set by AdController.setGameReady. Both values are
 * shared across tests, so the debt test saves the hours and resets both in a finally block.
 */
package com.mirorix.tile;

import static org.junit.Assert.assertEquals;

import com.mirorix.ads.AdController;
import com.mirorix.popstardj.GameDriver;
import com.mirorix.popstardj.Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The daily rules: debt days counted off by whole days, the daily cap of coin rewards. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class DailyRulesTest {

	@Test
	public void eachFullDaySinceLastDayTakesADebtDayOffWhileOnline() {
		// The clock is static; it is restored afterwards so later tests see the real hours.
		int hours = Main.currentHours;
		try {
			GameData data = new GameData();
			data.lastDay = 1000;
			data.debtDays = 5;
			Main.currentHours = 1050;
			AdController.setGameReady(false);
			data.dailyCheck();
			assertEquals("offline nothing is counted", 5, data.debtDays);
			assertEquals(1000, data.lastDay);

			AdController.setGameReady(true);
			data.dailyCheck();
			// 1050 - 1000 = 50 hours, or 2 whole days, so the debt goes from 5 to 3 and lastDay
			// moves to the current hour; the 2 spare hours are dropped, not carried.
			assertEquals("50 hours are two days", 3, data.debtDays);
			assertEquals(1050, data.lastDay);

			Main.currentHours = 1073;
			data.dailyCheck();
			assertEquals("23 hours are no day", 3, data.debtDays);
			// 1073 - 1050 = 23 hours, which is short of a day, so lastDay stays put and the next
			// check still measures from 1050.
			assertEquals(1050, data.lastDay);

			Main.currentHours = 1074;
			data.dailyCheck();
			assertEquals("24 hours are a day", 2, data.debtDays);
			assertEquals(1074, data.lastDay);

			// 96 hours is 4 days against a debt of 2; the debt stops at 0.
			Main.currentHours = 1074 + 96;
			data.dailyCheck();
			assertEquals("four days take the debt to 0, not below", 0, data.debtDays);
		} finally {
			Main.currentHours = hours;
			AdController.setGameReady(false);
		}
	}

	@Test
	public void dailyCoinsAreAwardedThreeTimesADayAndNotOffline() {
		GameDriver driver = new GameDriver();
		GameData data = driver.model();
		AdController.setGameReady(true);
		// past the second play the channel's flag turns the ads on
		data.playCount = 3;
		// The ad config is loaded after playCount is set, so it sees the third play.
		AdController.loadAdConfig();
		int coins = data.coins;

		// Four calls within one day pay only three times: 3 * 30 = 90.
		for (int i = 0; i < 4; i++) {
			AdController.awardDailyCoins();
		}
		assertEquals("three rewards of 30 a day", coins + 90, data.coins);
		// Moving lastDay 24 hours on, without touching the clock, is what starts a new day for the
		// cap here.
		data.lastDay += 24;
		AdController.awardDailyCoins();
		assertEquals("a new day, a new reward", coins + 120, data.coins);

		AdController.setGameReady(false);
		data.lastDay += 24;
		// A new day while offline still pays nothing, so the total stays at 120.
		AdController.awardDailyCoins();
		assertEquals("none offline", coins + 120, data.coins);
	}
}
