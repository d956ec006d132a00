/*
 * Listens to the appx banner; a click is the only event handled, and it grants coins through
 * AdManager.awardDailyCoins within that method's three-per-day cap.
 */
package com.mirorix.ads;

import com.baidu.appx.BDBannerAd;

class BaiduBannerListener implements BDBannerAd.BannerAdListener {

	@Override
	public void onAdvertisementDataDidLoadFailure() {
	}

	@Override
	public void onAdvertisementDataDidLoadSuccess() {
	}

	@Override
	public void onAdvertisementViewDidClick() {
		AdManager.awardDailyCoins();
	}

	@Override
	public void onAdvertisementViewDidShow() {
	}

	@Override
	public void onAdvertisementViewWillStartNewIntent() {
	}

}
