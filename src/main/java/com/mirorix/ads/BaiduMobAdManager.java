/*
 * Runs the Baidu mobads banner and interstitial. initSdk creates the message handler, registers
 * the app id and loads a first interstitial. AdController.onActionFinished calls
 * tryShowInterstitial, which posts MSG_SHOW_INTERSTITIAL; AdMessageHandler then runs
 * showInterstitialIfReady on the handler's thread, which either shows a ready ad or starts a new
 * load. MobInterstitialListener reloads the ad after each dismissal. Clicks on either ad type end
 * in awardInterstitialCoins.
 */
package com.mirorix.ads;

import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.mobads.AdView;
import com.baidu.mobads.InterstitialAd;
import com.mirorix.screens.SoundManager;
import com.mirorix.tile.GameData;

import org.loon.framework.android.game.LGameAndroid2DActivity;
import org.loon.framework.android.game.core.LSystem;

/**
 * 广告功能管理类
 * 
 */
public class BaiduMobAdManager {

	/**
	 * 应用id
	 */
	private static final String adAppId = "YOUR_APP_SID";

	/**
	 * 百度广告的实例对象
	 */
	static InterstitialAd interstitialAd;

	private static LinearLayout bannerLayout;

	public static boolean interstitialEnabled = false;

	private static boolean bannerShowing = false;
	
	private static boolean initDone = false;

    static final int MSG_SHOW_INTERSTITIAL = 0;
	
	private static Handler handler;

	public static void prepareAds() {
	}
	
	private static void createHandler() {
		handler = new AdMessageHandler();
	}

    /**
     * If initSdk never reached createHandler, handler is null and the request is dropped;
     * AdMessageHandler does not read the empty string object.
     */
    public static void postShowInterstitial() {
		if (handler != null) {
	        handler.obtainMessage(MSG_SHOW_INTERSTITIAL, "")
	                .sendToTarget();
		}
    }

	public static void initSdk() {
		try {
			createHandler();
			LGameAndroid2DActivity activity = LSystem.getActivity();
			AdView.setAppSid(activity, adAppId);
			AdView.setAppSec(activity, adAppId);
			loadInterstitial();
			initDone = false;
			// This is reached only if nothing above threw; showInterstitialIfReady clears the flag
			// again.
			interstitialEnabled = true;
		} catch (Exception e) {
		}
	}
	
	public static void loadInterstitial() {
		try {
			LGameAndroid2DActivity activity = LSystem.getActivity();
			interstitialAd = new InterstitialAd(activity);
			InterstitialAd.setAppSec(activity, adAppId);
			InterstitialAd.setAppSid(activity, adAppId);

			interstitialAd.setListener(new MobInterstitialListener());
			interstitialAd.loadAd();
		} catch (Exception e) {
		}
	}

	
	/**
	 * 展示插屏广告
	 */
	static void showInterstitialIfReady() {
		try {
			interstitialEnabled = false;
			// 判断插屏广告是否加载成功，如果成功则展示插屏广告
			if (interstitialAd.isAdReady()) {
				LGameAndroid2DActivity activity = LSystem.getActivity();
				interstitialAd.showAd(activity);
			} else {
				interstitialAd.loadAd();
			}
		} catch (Exception ex) {
		}
	}
	
	public static void tryShowInterstitial() {
		try {
			postShowInterstitial();
		} catch (Exception ex) {
		}
	}

	public static void resumeAds() {
	}

	static void awardInterstitialCoins() {
		try {
			GameData save = AdController.getController()
					.getGameModel();
			// Counts under "daysa_" plus lastDay, separate from the "day_" key, so this path has
			// its own cap of three 30-coin awards per day: a stored 2 allows one more award and
			// becomes 3.
			String keyName = "daysa_" + save.lastDay;
			int count = save.getInt(keyName);
			if (count < 3) {
				int coins = 30;
				save.addCoins(coins);
				count = count + 1;
				save.putString(keyName, count + "");
				save.saveProgress();
				AdController.getController().addMessage(
						"恭喜您获得" + coins + "金币" + "奖励!");
				SoundManager.getInstance().playOnce("coin.ogg");
			}
		} catch (Exception ex) {
		}
		// This runs after the try, so a click sets the resume flag even when no coins were added.
		AdController.getController().setResumeFlag(true);
	}
	
	public static void showBanner() {
		try {
			if (bannerLayout == null) {
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT);
				// Full width and content height, pinned to the bottom right of the frame layout;
				// the app id is registered again on the frame layout's context.
				params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				FrameLayout frameLayout = AdController.getMainActivity().getFrameLayout();
				bannerLayout = new LinearLayout(frameLayout.getContext());
				AdView baiduAdView = new AdView(bannerLayout.getContext());
				AdView.setAppSec(frameLayout.getContext(), adAppId);
				AdView.setAppSid(frameLayout.getContext(), adAppId);
				baiduAdView.setListener(new MobAdViewListener());
				bannerLayout.addView(baiduAdView);
				frameLayout.addView(bannerLayout, params);
			} else {
				bannerLayout.setVisibility(View.VISIBLE);
			}
			bannerShowing = true;
		} catch (Exception e) {
		}
	}
	
	public static void showBannerIfNotShowing() {
		if (!bannerShowing) {
			showBanner();
		}
	}
	
	/**
	 * Unlike the other methods here, this has no try, so a failure reaches the caller.
	 */
	public static void hideBanner() {
		if (bannerLayout != null) {
			bannerLayout.setVisibility(View.INVISIBLE);
		}
		bannerShowing = false;
	}
}
