/*
 * Maps GameData level counters to puzzle grid positions, background image names and fixed asset
 * paths.
 */
package com.mirorix.resource;

import com.mirorix.tile.GameData;

public class PuzzleUtil {

	public static String getStarPath() {
		return "sprite/other/star0";
	}

	public static String getPuzzleBgPath() {
		return "ui/puzzle/puzzle_bg";
	}

	public static final int GRID_SMALL = 5;

	public static final int GRID_LARGE = 6;

	public static final int PIECES_PER_ROW = 10;

	public static final int CHANCE_PERCENT = 50;

	/**
	 * Returns 0 when no star grid exists; otherwise row and col must fit the grid.
	 */
	public static int getCellValue(int row, int col, GameData data) {
		int[][] grid = data.starGrid;
		if (grid == null) {
			return 0;
		}
		return grid[row][col];
	}

	/**
	 * With highestLevel 23, the zero-based level 22 splits into row 2 here and column 2 in
	 * getColIndex.
	 */
	public static int getRowIndex(GameData data) {
		int puzzleLevel = data.highestLevel - 1;
		return puzzleLevel / PIECES_PER_ROW;
	}

	/**
	 * Timed mode always uses 5; otherwise endlessLevel 15 gives (15 - 1) / 10 = 1.
	 */
	public static int getLevelIndex(GameData data) {
		int bgIndex = data.endlessLevel - 1;
		return data.isTimedMode() ? 5 : bgIndex / PIECES_PER_ROW;
	}

	/**
	 * Gives "1.jpg" for endlessLevel 15 outside timed mode.
	 */
	public static String getPuzzleImageName(GameData data) {
		int bgIndex = PuzzleUtil.getLevelIndex(data);
		return data.isTimedMode() ? "5.jpg" : bgIndex + ".jpg";
	}

	public static int getColIndex(GameData data) {
		int puzzleLevel = data.highestLevel - 1;
		return puzzleLevel % PIECES_PER_ROW;
	}

	public static int getMaxLevel(GameData data) {
		return 99;
	}

	public static String getMapBgPath(GameData data) {
		return GameMode.isFirstSlot(data) ? "ui/map/m0" : "ui/map/m1";
	}

	public static int getStepCount(GameData data) {
		return data.endlessLevel;
	}

	public static final int GRID_WIDTH = GRID_SMALL;
	public static final int GRID_HEIGHT = GRID_LARGE;

}
