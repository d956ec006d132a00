package com.mirorix.ads;

import com.mirorix.resource.OtherSprites;

/**
 * 物品按钮相关
 */
public class ItemUtils {

	/**
	 * Side button 0 is the ads one, so it is left out while ads are off.
	 */
	public static int getFirstItemIndex() {
		// Index 0 is counted only while ads are on, so item loops that start here skip the ads
		// button.
		return AdController.isAdsEnabled() ? 0 : 1;
	}

	/**
	 * Always returns the path for coin sprite 0, whatever item asks.
	 */
	public static String getCoinIconPath() {
		return OtherSprites.getCoinPath(0);
	}
}
