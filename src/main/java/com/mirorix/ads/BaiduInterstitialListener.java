/*
 * Listens to the appx interstitial: the first successful load after loadInterstitialAd is shown at
 * once, and a click grants coins through AdManager.awardDailyCoins.
 */
package com.mirorix.ads;

import com.baidu.appx.BDInterstitialAd;

class BaiduInterstitialListener implements
		BDInterstitialAd.InterstitialAdListener {
	@Override
	public void onAdvertisementDataDidLoadFailure() {
	}

	@Override
	public void onAdvertisementDataDidLoadSuccess() {
		try {
			// 仅在第一次加载成功时自动展示
			if (!AdManager.interstitialPrefetched) {
				AdManager.showInterstitialAd();
			}
			// Once this is true, later successful loads, such as the one showInterstitialAd starts
			// when no ad is ready, wait for the next explicit show.
			AdManager.interstitialPrefetched = true;
		} catch (Exception e) {

		}
	}

	@Override
	public void onAdvertisementViewDidClick() {
		AdManager.awardDailyCoins();
	}

	@Override
	public void onAdvertisementViewDidHide() {
	}

	@Override
	public void onAdvertisementViewDidShow() {
	}

	@Override
	public void onAdvertisementViewWillStartNewIntent() {
	}
}
