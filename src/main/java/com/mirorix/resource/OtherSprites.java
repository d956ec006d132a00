/*
 * Builds sprite paths for frame-numbered coin, water and ku animations.
 */
package com.mirorix.resource;

public class OtherSprites {

	public static int getCoinFrameCount() {
		return 5;
	}

	public static int getWaterFrameCount() {
		return 11;
	}

	public static int getKuVariantCount() {
		return 8;
	}

	/**
	 * Wraps the frame: getCoinPath(7) gives sprite/other/coin2.
	 */
	public static String getCoinPath(int frame) {
		frame %= getCoinFrameCount();
		return OTHER_PREFIX + "coin" + frame;
	}

	private static final String OTHER_PREFIX = "sprite/other/";

	/**
	 * Counts down without wrapping: frame 0 gives water_11, frame 11 gives water_0.
	 */
	public static String getWaterPath(int frame) {
		int reversed = getWaterFrameCount() - frame;
		return OTHER_PREFIX + "water_" + reversed;
	}

	public static String getKuPath(int frame) {
		frame %= getKuVariantCount();
		return OTHER_PREFIX + "ku" + frame;
	}

}
