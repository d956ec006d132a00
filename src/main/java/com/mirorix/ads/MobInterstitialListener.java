/*
 * Listens to the mobads interstitial: a click awards coins through awardInterstitialCoins, and
 * each dismissal starts loading the next ad so showInterstitialIfReady can find one ready.
 */
package com.mirorix.ads;

import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;

class MobInterstitialListener implements InterstitialAdListener {

	@Override
	public void onAdReady() {
	}

	@Override
	public void onAdPresent() {
	}

	@Override
	public void onAdClick(InterstitialAd ad) {
		BaiduMobAdManager.awardInterstitialCoins();
	}

	@Override
	public void onAdDismissed() {
		BaiduMobAdManager.interstitialAd.loadAd();
	}

	@Override
	public void onAdFailed(String reason) {
	}

}
