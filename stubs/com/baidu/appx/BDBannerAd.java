/** Stand-in for the Baidu appx banner: a plain grey "ad" view that reports clicks to its listener. */
package com.baidu.appx;

import android.app.Activity;

import com.baidu.ops.appunion.sdk.banner.BaiduBanner;

public class BDBannerAd extends BaiduBanner {
	public interface BannerAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewWillStartNewIntent();
	}

	private BannerAdListener listener;

	public BDBannerAd(Activity activity, String appKey, String adId) {
		super(activity);
		setOnClickListener(v -> {
			if (listener != null) {
				listener.onAdvertisementViewDidClick();
			}
		});
	}

	public void setAdListener(BannerAdListener l) {
		listener = l;
	}
}
