/*
 * Drives the Baidu appx SDK's interstitial and banner, and the coin reward for clicking them.
 * loadInterstitialAd clears interstitialPrefetched and requests an ad; BaiduInterstitialListener
 * shows the first successful load and then sets the flag. The banner is built once into the main
 * activity's frame layout, and later calls only toggle its visibility, with bannerShowing
 * recording the last call. Exceptions from the SDK calls are caught and dropped.
 */
package com.mirorix.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.appx.BDBannerAd;
import com.baidu.appx.BDInterstitialAd;
import com.game.ui.util.GameLog;
import com.mirorix.screens.SoundManager;
import com.mirorix.resource.Strings;
import com.mirorix.tile.GameData;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.core.LSystem;

/**
 * 广告功能管理类
 * 
 */
public class AdManager {

	/**
	 * 插屏广告的广告id
	 */
	private static final String interstitialAdId = "YOUR_INTERSTITIAL_AD_ID";

	/**
	 * 横幅广告的广告id
	 */
	private static final String bannerAdId = "YOUR_BANNER_AD_ID";

	/**
	 * 应用id
	 */
	private static final String appId = "YOUR_APP_KEY";
	
	/**
	 * 插屏广告
	 */
	private static BDInterstitialAd interstitialAd = null;

	private static boolean interstitialRequested = false;
	
	static boolean interstitialPrefetched = false;

	/**
	 * 横幅广告
	 */
	private static BDBannerAd bannerAd = null;

	private static boolean bannerShowing = false;

	/**
	 * 加载插屏广告
	 */
	public static void loadInterstitialAd() {
		try {
			interstitialPrefetched = false;
			final LGameAndroid2DActivity a = LSystem.getActivity();
			interstitialAd = new BDInterstitialAd(a,
					appId,
					interstitialAdId);
			interstitialAd.setAdListener(new BaiduInterstitialListener());
			interstitialAd.loadAd();
			interstitialRequested = false;
		} catch (Exception e) {
		}
	}

	
	/**
	 * Uses the same "day_" plus lastDay key as AdController.awardDailyCoins, so both paths share
	 * one cap of three 30-coin awards per day.
	 */
	static void awardDailyCoins() {
		try {
			GameData save = AdController.getController()
					.getGameModel();
			String keyName = "day_" + save.lastDay;
			int count = save.getInt(keyName);
			if (count < 3) {
				int coins = 30;
				save.addCoins(coins);
				count = count + 1;
				save.putString(keyName, count + "");
				save.saveProgress();
				AdController.getController().addMessage(
						Strings.getRewardText(coins));
				SoundManager.getInstance().playOnce("coin.ogg");
			}
		} catch (Exception ex) {
		}
	}
	
	/**
	 * 展示插屏广告
	 */
	public static void showInterstitialAd() {
		try {
			// 判断插屏广告是否加载成功，如果成功则展示插屏广告
			if (interstitialAd.isLoaded()) {
				interstitialAd.showAd();
			} else {
				interstitialAd.loadAd();
			}
		} catch (Exception ex) {
		}
		// This runs outside the try, so the resume flag is set whether showing succeeded or not.
		AdController.getController().setResumeFlag(true);
	}

	/**
	 * 销毁广告
	 */
	public static void destroyAds() {
		try {
			LSystem.getActivity();
		} catch (Exception ex) {
			GameLog.info("destroy error " + ex.toString());
		}
	}

	public static void onProgress(int current) {
	}

	public static void showBannerIfNotShowing() {
		if (!bannerShowing) {
			showBannerAd();
		}
	}

	/**
	 * 展示横幅广告
	 */
	public static void showBannerAd() {
		try {
			// The first call wraps the banner in a bottom-gravity LinearLayout and adds it to the
			// frame layout; later calls only make it visible, so repeat calls add no further view.
			if (bannerAd == null) {
				final LGameAndroid2DActivity a = LSystem.getActivity();
				bannerAd = new BDBannerAd(a,
						appId,
						bannerAdId);
				bannerAd.setAdListener(new BaiduBannerListener());

				FrameLayout frameLayout = AdController.getMainActivity()
						.getFrameLayout();
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				LinearLayout layout = new LinearLayout(frameLayout.getContext());
				layout.setGravity(Gravity.BOTTOM);
				layout.setLayoutParams(layoutParams);
				layout.addView(bannerAd);
				frameLayout.addView(layout);
			} else {
				bannerAd.setVisibility(View.VISIBLE);
			}
			bannerShowing = true;
		} catch (Exception ex) {
		}
	}

	public static void hideBannerAd() {
		try {
			if (bannerAd != null) {
				// INVISIBLE keeps the banner's layout space; bannerShowing is cleared even when no
				// banner was ever built.
				bannerAd.setVisibility(View.INVISIBLE);
			}
			bannerShowing = false;
		} catch (Exception e) {
		}
	}

}
