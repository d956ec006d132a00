package com.mirorix.ads;

import android.os.Handler;
import android.os.Message;

class AdMessageHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 0 is MSG_SHOW_INTERSTITIAL; other message values are ignored.
		case 0:
			BaiduMobAdManager.showInterstitialIfReady();
			break;
		}
	}
}
