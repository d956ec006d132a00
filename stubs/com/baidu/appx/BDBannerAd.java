/** Stand-in for the Baidu appx banner: a plain grey "ad" view that reports clicks to its listener. */
package com.baidu.appx;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class BDBannerAd extends TextView {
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
		setText("ad");
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.GRAY);
		setGravity(Gravity.CENTER);
		setPadding(16, 4, 16, 4);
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
