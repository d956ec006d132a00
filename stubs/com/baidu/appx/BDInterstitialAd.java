/** Stand-in for the Baidu appx interstitial: no network, so a load always fails and none is shown. */
package com.baidu.appx;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class BDInterstitialAd {
	public interface InterstitialAdListener {
		void onAdvertisementDataDidLoadFailure();

		void onAdvertisementDataDidLoadSuccess();

		void onAdvertisementViewDidClick();

		void onAdvertisementViewDidHide();

		void onAdvertisementViewDidShow();

		void onAdvertisementViewWillStartNewIntent();
	}

	private InterstitialAdListener listener;

	public BDInterstitialAd(Activity activity, String appKey, String adId) {
	}

	public void setAdListener(InterstitialAdListener l) {
		listener = l;
	}

	/** Reports the failure to the listener on the main thread, as a finished request would. */
	public void loadAd() {
		InterstitialAdListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(l::onAdvertisementDataDidLoadFailure);
		}
	}

	/** No ad is ever loaded. */
	public boolean isLoaded() {
		return false;
	}

	/** Shows nothing: there is no loaded ad. */
	public void showAd() {
	}
}
