/*
 * Static hub that the game calls to drive ads, coin rewards and the ready flag. setupController
 * must run first, because every method that reaches controller dereferences it. lotteryWon routes
 * banner show and hide to BaiduMobAdManager when true and to AdManager when false. adsEnabled and
 * Main.gameReady gate rewards and interstitials. onActionFinished counts player actions and posts
 * an interstitial on a fixed interval, and loadAdConfig recomputes the flags on the sa1 channel.
 */
package com.mirorix.ads;

import com.engine.kit.ui.Widget;
import com.engine.kit.ui.Stage;
import com.game.ui.util.GameLog;
import com.engine.core.util.GameUtils;
import com.engine.kit.util.GfxUtils;
import com.mirorix.screens.ConfigLoader;
import com.mirorix.screens.MainScreen;
import com.mirorix.screens.SoundManager;
import com.mirorix.resource.ChannelConfig;
import com.mirorix.resource.Strings;
import com.mirorix.tile.GameData;
import com.mirorix.popstardj.Main;

/**
 * 广告功能控制类
 * 
 */
public class AdController {

	/**
	 * 抽奖中奖标记
	 */
	private static boolean lotteryWon = false;
	
	/**
	 * 额外功能标记
	 */
	private static boolean extraFeatureOn = false;

	/**
	 * 主界面对象
	 */
	private static MainScreen controller;
	
	/**
	 * Set at class load from the channel; loadAdConfig overwrites it once the game is ready.
	 */
	private static boolean adsEnabled = !ChannelConfig.isSa1Channel();
	
	public static boolean isAdsEnabled() {
		return adsEnabled;
	}

	/**
	 * 初始化广告
	 */
	public static void setupController(MainScreen game) {
		controller = game;
		// Picks the banner backend for the session unless loadAdConfig on the sa1 channel replaces
		// it.
		lotteryWon = GameUtils.chance(50);
		game.setClose(true);
		initAds();
		game.setClose(false);
	}

	public static void initAds() {
		BaiduMobAdManager.initSdk();
	}

	public static void showBannerAd() {
		if (lotteryWon) {
			BaiduMobAdManager.showBanner();
		} else {
			AdManager.showBannerAd();
		}
	}
	
	public static void hideBannerAd() {
		if (lotteryWon) {
			BaiduMobAdManager.hideBanner();
		} else {
			AdManager.hideBannerAd();
		}
	}

	public static void prepareAds() {
	}

	public static void pauseAds() {
	}

	public static void destroyAds() {
		BaiduMobAdManager.resumeAds();

		AdManager.destroyAds();
	}

	public static GameData getSaveData() {
		return controller.getGameModel();
	}

	public static MainScreen getController() {
		return controller;
	}

	public static Main getMainActivity() {
		return controller.getMainActivity();
	}

	/**
	 * 更新次数等信息，判断是否应显示广告
	 */
	public static void loadAdConfig() {
		// dailyCheck always runs, but the flags only change once isGameReady is true.
		getSaveData().dailyCheck();
		if (isGameReady()) {
			pauseAds();
			if (ChannelConfig.isSa1Channel()) {
				adsEnabled = false;
				// "13" is passed while getPlayCount is at most 2, and "1" after that, so a count
				// of 3 selects "1"; the three ChannelConfig calls derive every flag from that
				// string.
				String flagString = "13";
				if (getSaveData().getPlayCount() > 2) {
					flagString = "1";
				}
				adsEnabled = ChannelConfig.isFlagOne(flagString);
				lotteryWon = ChannelConfig.resolveFlag(lotteryWon, flagString);
				extraFeatureOn = ChannelConfig.containsFour(flagString);
			} else {
				adsEnabled = true;
			}
		}
	}

	public static void prepare() {
		prepareAds();
	}

	public static void awardDailyCoins() {
		if (isGameReady() && adsEnabled) {
			try {
				GameData save = getController().getGameModel();
				String keyName = "day_" + save.lastDay;
				int count = save.getInt(keyName);
				// At most three 30-coin awards per day key. The count is read as an int and
				// written back as a string, so a stored 2 allows one more award and becomes "3",
				// and later calls add nothing.
				if (count < 3) {
					int coins = 30;
					save.addCoins(coins);
					count = count + 1;
					save.putString(keyName, count + "");
					save.saveProgress();
					getController().addMessage(
							Strings.getRewardText(coins));
					SoundManager.getInstance().playOnce("coin.ogg");
				}
				prepareAds();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * 每隔固定次数的操作后，尝试弹出插屏广告
	 */
	public static void onActionFinished() {
		if (!isGameReady()) {
			new ConfigLoader(false).start();
		}
		updateAdsDisplay();
		// actionCounter starts at 2 and is incremented before the test, so with adInterval 3 the
		// first finished action gives 3 % 3 == 0, then actions 6, 9 and so on.
		actionCounter++;
		try {
			if (isGameReady() && adsEnabled
					&& (actionCounter % adInterval) == 0) {
				BaiduMobAdManager.tryShowInterstitial();
			}
		} catch (Exception e) {
			GameLog.info("show error " + e.toString());
		}
	}
	
	public static void onResumeAds() {

	}

	/**
	 * True only on the sa1 channel with ads disabled and isNotSa1Channel false; banners then go
	 * straight to AdManager regardless of lotteryWon.
	 */
	public static boolean isBannerOnly() {
		return ChannelConfig.isSa1Channel() && !adsEnabled
				&& !ChannelConfig.isNotSa1Channel();
	}

	/**
	 * adFree is set true when ready and false otherwise, but left untouched in banner-only mode.
	 */
	public static void updateAdsDisplay() {
		if (isBannerOnly()) {
			AdManager.showBannerAd();
		} else if (isGameReady()) {
			controller.getGameModel().adFree = true;
			showBannerAd();
		} else {
			controller.getGameModel().adFree = false;
		}
	}

	public static void hideAds() {
		if (isBannerOnly()) {
			AdManager.hideBannerAd();
		} else {
			hideBannerAd();
		}
	}

	public static void destroyAdsSafely() {
		try {
			destroyAds();
		} catch (Exception e) {
			
		}
	}
	
	private static int adInterval = 3;
	
	private static int actionCounter = 2;

	/**
	 * Main.gameReady is shared; GameTimer rewrites it each minute from network connectivity.
	 */
	public static boolean isGameReady() {
		return Main.gameReady;
	}

	public static void setGameReady(boolean isGameReady) {
		Main.gameReady = isGameReady;
	}

	public static boolean isRewardEnabled() {
		return false;
	}

	public static boolean isPremium() {
		return false;
	}

	public static void addFirstMenuButton(Stage background) {
		if (ChannelConfig.isSa1Enabled()) {
			int backgroundWidth = background.getWidth();
			
			//水平居中显示按钮
			float firstMenuX = GfxUtils.center(backgroundWidth, 100.0f);
			// A 100 by 40 button at y 438, with x from GfxUtils.center of the stage width and 100;
			// it is added only when isSa1Enabled is true.
			int firstMenuWidth = 100;
			int firstMenuY = 438;
			int firstMenuHeight = 40;
			Widget firstMenuButton = new Widget(firstMenuX, firstMenuY, firstMenuWidth, firstMenuHeight, "ui/menu/first");
			background.add(firstMenuButton);
		}
	}

	public static boolean isOffline() {
		return false;
	}
}
