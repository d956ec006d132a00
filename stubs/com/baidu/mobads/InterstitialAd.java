/** Stand-in for the Baidu mobads interstitial: no network, so a load always fails and none is shown. */
package com.baidu.mobads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
	private InterstitialAdListener listener;

	public InterstitialAd(Context c) {
	}

	/** Same SDK, same app ids as the banner. */
	public static void setAppSid(Context c, String sid) {
		AdView.setAppSid(c, sid);
	}

	public static void setAppSec(Context c, String sec) {
		AdView.setAppSec(c, sec);
	}

	public void setListener(InterstitialAdListener l) {
		listener = l;
	}

	/** Reports the failure to the listener on the main thread, as a finished request would. */
	public void loadAd() {
		InterstitialAdListener l = listener;
		if (l != null) {
			new Handler(Looper.getMainLooper()).post(() -> l.onAdFailed("no network"));
		}
	}

	/** No ad is ever loaded. */
	public boolean isAdReady() {
		return false;
	}

	/** Shows nothing: there is no loaded ad. */
	public void showAd(Activity a) {
	}
}
