/*
 * Listens to the mobads banner AdView. Only a click does anything: it awards coins through
 * BaiduMobAdManager.awardInterstitialCoins under that method's daysa_ daily cap.
 */
package com.mirorix.ads;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;

import org.json.JSONObject;

class MobAdViewListener implements AdViewListener {

	@Override
	public void onAdFailed(String msg) {
	}

	@Override
	public void onAdReady(AdView adView) {
	}

	@Override
	public void onAdShow(JSONObject info) {
	}

	@Override
	public void onAdSwitch() {
	}

	@Override
	public void onAdClick(JSONObject info) {
		BaiduMobAdManager.awardInterstitialCoins();
	}

	public void onPause() {
	}

	public void onResume() {
	}

}
