/*
 * When a MSG_SHOW_INTERSTITIAL message arrives, runs BaiduMobAdManager.showInterstitialIfReady on
 * the thread whose looper this handler was created on; other message codes do nothing.
 */
package com.mirorix.ads;

import android.os.Handler;
import android.os.Message;

class AdMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// Other message values are ignored.
		case BaiduMobAdManager.MSG_SHOW_INTERSTITIAL:
			BaiduMobAdManager.showInterstitialIfReady();
			break;
		}
	}
}
