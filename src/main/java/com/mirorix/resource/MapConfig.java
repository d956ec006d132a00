/*
 * Chooses random map and zone indexes and derives cell sizes, scaled sizes and asset paths from
 * them. Until initIndexes runs, every index is 0, so the first table row and paths ending in 0 are
 * used.
 */
package com.mirorix.resource;

import com.engine.core.util.GameUtils;
import com.mirorix.screen.ScreenUtils;

public class MapConfig {

	private static final int BG_SLOTS = 3;

	private static final int ZONE_SLOTS = 3;

	private static final int ROW_SLOTS = 3;

	private static int mapIndex = 0;

	private static int zoneIndex = 0;

	private static int starIndex = 0;

	// each row: column width, row height, extra value
	private static final int[][] LEVEL_TABLE = {
			{20, 85, 0},
			{20, 256, 1},
			{20, 80, 2}
	};

	public static void initIndexes() {
		// BG_SLOTS keeps mapIndex within the three LEVEL_TABLE rows.
		mapIndex = GameUtils.randomInt(BG_SLOTS);
		zoneIndex = GameUtils.randomInt(ZONE_SLOTS);
		starIndex = GameUtils.randomInt(ROW_SLOTS);
	}

	/**
	 * Integer division plus one: a screen height of 800 with row 0 (85) gives 9 + 1 = 10 pages.
	 */
	public static int getPageCount() {
		return com.game.engine.util.GameConfig.height / getRowCount() + 1;
	}

	public static int getRowCount() {
		return MapConfig.getLevelConfig(mapIndex)[1];
	}

	public static float getHeight() {
		return getRowCount() * ScreenUtils.getScaleY();
	}

	public static int getColumnCount() {
		return MapConfig.getLevelConfig(mapIndex)[0];
	}

	public static float getWidth() {
		return getColumnCount() * ScreenUtils.getScaleX();
	}

	public static int[] getLevelConfig(int index) {
		return LEVEL_TABLE[index];
	}

	public static String getMapLiPath() {
		return "ui/map/li" + mapIndex;
	}

	public static String getMenuBgPath() {
		return "ui/menu/bg";
	}

	public static String getMapLzPath() {
		return "ui/map/lz" + zoneIndex;
	}

}
