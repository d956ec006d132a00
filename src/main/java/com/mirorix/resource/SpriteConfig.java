/*
 * Converts Tile state and score values into sprite and UI paths, using a small frame-count table.
 */
package com.mirorix.resource;

import com.engine.core.util.GameUtils;
import com.mirorix.tile.Tile;

public class SpriteConfig {

	private static final String SPRITE_PREFIX = "sprite/";

	private static final int STATE_IDLE = 0;

	private static final int STATE_ACTIVE = 1;

	private static final int STATE_DONE = 2;

	private static final int STATE_FROZEN = 4;

	public static final int HIGH_SCORE = 90;

	public static final int MID_SCORE = 80;

	public static final int FULL_SCORE = 100;

	public static final int SCORE_STEP = 10;

	private static final int[][] SPRITE_TABLE = {
			{0, 8},
			{1, 11},
			{2, 7},
			{3, 10},
			{4, 8}
	};

	public static boolean isHighScore(int score) {
		return score >= HIGH_SCORE;
	}

	/**
	 * Subtracts 90 only at or above it: 95 gives 5, 85 stays 85.
	 */
	public static int stripHighOffset(int score) {
		return score >= HIGH_SCORE ? score - HIGH_SCORE : score;
	}

	/**
	 * Returns column 1 for rows 0 to 4.
	 */
	public static int getTableValue(int index) {
		return SPRITE_TABLE[index][1];
	}

	public static int getDefaultValue() {
		return getTableValue(0);
	}

	public static String getBubbleName(Tile tile) {
		return "b";
	}

	public static String getMapEffectPath() {
		return "ui/map/effect";
	}

	/**
	 * fallTimer below 1 counts as 1; bordered tiles use style 4 and others style 0, both with 8
	 * frames. fallTimer 3 on a plain tile gives index 5, padded to width 2 by GameUtils.padLeft
	 * after b0.
	 */
	public static String getOtherSpritePath(Tile tile) {
		int fallTimer = tile.fallTimer >= 1 ? tile.fallTimer : 1;
		int style = tile.bordered ? 4 : 0;
		int baseValue = SpriteConfig.getTableValue(style);
		// frames are counted down from the style's frame count
		int index = baseValue - fallTimer;
		return SPRITE_PREFIX + "other/b" + style + GameUtils.padLeft("" + index, 2);
	}

	public static String getBlackPath() {
		return "ui/map/black";
	}

	public static String getBubbleCreatorPath() {
		return SPRITE_PREFIX + "other/bubble_creator";
	}

	/**
	 * The last decimal digit of age picks the style: age 23 gives bubble_creator3.
	 */
	public static String getBubblePath(Tile tile) {
		int bubbleStyle = tile.age % 10;
		return getBubbleCreatorPath() + bubbleStyle;
	}

	public static String getBubbleByIndex(int index) {
		index %= 10;
		return SpriteConfig.getBubbleCreatorPath() + index;
	}
 
	/**
	 * Bordered wins over selectable; otherwise type is appended, so type 3 gives ui/star/st03.
	 */
	public static String getStarPath(Tile tile) {
		return tile.bordered ? "ui/star/st10" : (tile.isSelectable() ? "ui/star/st11" : "ui/star/st0" + tile.type);
	}

}
