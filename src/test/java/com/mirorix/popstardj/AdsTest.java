package com.mirorix.popstardj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import com.mirorix.ads.AdController;
import com.mirorix.ads.BaiduMobAdManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Ads: the banner (bottom left, over the game) on the play page only, the interstitial asked
 * every third round (the stand-in never has one ready: the request shows as the manager clearing
 * interstitialEnabled), click rewards capped at three a day, none once offline (the game checks the
 * network every minute).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class AdsTest {
	/**
	 * JUnit makes a new instance per test, so each test starts a fresh game.
	 */
	private final GameDriver game = new GameDriver();

	@Test
	public void bannerOnThePlayPageOnly() {
		assertNull(game.banner());
		// Opens the play page from the main menu.
		game.tap(160, 265);
		View banner = game.banner();
		assertNotNull(banner);
		// Left 0 and bottom 480 put it at the bottom left of the 320x480 frame.
		assertEquals(0, banner.getLeft());
		assertEquals(480, banner.getBottom());
		// Leaving play for the map must remove the banner.
		game.tap(34, 29);
		assertEquals(24, game.page());
		assertNull(game.banner());
	}

	@Test
	public void interstitialAskedEveryThirdRound() {
		// The ad config enables ads only for a regular player.
		game.restartAsRegularPlayer();
		game.tap(160, 265);
		for (int round = 1; round <= 4; round++) {
			BaiduMobAdManager.interstitialEnabled = true;
			game.endRound(0);
			// Expected cleared (asked) on rounds 1 and 4, kept on rounds 2 and 3.
			assertEquals("round " + round, round % 3 != 1, BaiduMobAdManager.interstitialEnabled);
			// A tap on the result panel before the next round.
			game.tap(160, 340);
		}
	}

	@Test
	public void bannerClickRewardCappedAtThreeADay() {
		game.tap(160, 265);
		int coins = game.model().coins;
		for (int i = 0; i < 4; i++) {
			// Four taps on the banner; only three pay: 90 coins is 3 × 30.
			game.tap(10, 470);
		}
		assertEquals(coins + 90, game.model().coins);
		// One message per rewarded click.
		assertEquals(3, game.messages().size());
	}

	@Test
	public void noRewardNorInterstitialOnceOffline() {
		game.restartAsRegularPlayer();
		game.tap(160, 265);
		ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(network).setActiveNetworkInfo(null);
		// 61 s passes the one-minute network check.
		game.skip(61000);
		assertFalse(AdController.isGameReady());
		int coins = game.model().coins;
		game.tap(242, 72);
		// Offline, this tap adds no coins.
		assertEquals(coins, game.model().coins);
		BaiduMobAdManager.interstitialEnabled = true;
		game.endRound(0);
		// Still true: no interstitial was asked for.
		assertTrue(BaiduMobAdManager.interstitialEnabled);
	}
}
