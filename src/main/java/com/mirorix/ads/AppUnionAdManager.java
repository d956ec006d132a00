/*
 * Wraps the Baidu AppUnion SDK for the current activity. initAppUnion and quitAppUnion start and
 * stop the SDK, and showAppList opens its app list and then sets the screen's resume flag. A
 * BaiduBanner is built lazily at the bottom of the main frame layout; later shows only toggle its
 * visibility, and bannerShowing records the last show or hide.
 */
package com.mirorix.ads;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.baidu.ops.appunion.sdk.AppUnionSDK;
import com.baidu.ops.appunion.sdk.banner.BaiduBanner;
import com.game.ui.util.GameLog;

import org.loon.framework.android.game.core.LSystem;

public class AppUnionAdManager {


    private static BaiduBanner bannerView;

	public static void initAppUnion() {
		try {
			AppUnionSDK.getInstance(LSystem.getActivity()).initSdk();
		} catch (Exception e) {
		}
	}
	
	public static void showAppList() {
		try {
			AppUnionSDK.getInstance(LSystem.getActivity()).showAppList();
			// This is reached only when showAppList did not throw, so a failure leaves the resume
			// flag unset.
			AdController.getController().setResumeFlag(true);
		} catch (Exception e) {
		}
	}

	public static void quitAppUnion() {
		try {
			AppUnionSDK.getInstance(LSystem.getActivity()).quitSdk();
		} catch (Exception ex) {
			GameLog.info("destroy error " + ex.toString());
		}
	}
	public static void onProgress(int current) {
	}

	private static boolean bannerShowing = false;
	
	public static void showBannerIfNotShowing() {
		if (!bannerShowing) {
			showBannerView();
		}
	}

	public static void showBannerView() {
		try {
			if (bannerView == null) {
				FrameLayout frameLayout = AdController.getMainActivity().getFrameLayout();
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.MATCH_PARENT);
				LinearLayout layout = new LinearLayout(frameLayout.getContext());
				layout.setGravity(Gravity.BOTTOM);
				layout.setLayoutParams(layoutParams);
				bannerView = new BaiduBanner(layout.getContext());
				// The 15000 interval is set before the banner joins its bottom-gravity
				// LinearLayout.
				bannerView.setBannerInterval(15000);
				layout.addView(bannerView);
				frameLayout.addView(layout);
			} else {
				bannerView.setVisibility(View.VISIBLE);
			}	
			bannerShowing = true;
		} catch (Exception e) {
		}
	}
	
	public static void hideBannerView() {
		try {
			if (bannerView != null) {
				bannerView.setVisibility(View.INVISIBLE);
			}
			bannerShowing = false;
		} catch (Exception e) {
		}
	}
}
