package com.mirorix.game;

import com.engine.core.util.GameUtils;
import com.mirorix.ads.AdController;
import com.mirorix.resource.BoardEffects;
import com.mirorix.resource.GameMode;
import com.mirorix.resource.PuzzleUtil;
import com.mirorix.tile.GameData;
import com.mirorix.tile.Tile;

/**
 * Makes the boards: their size, the tiles and the target score of the level being played.
 */
public class BoardGenerator {

	// 棋盘列数与行数，BoardEffects至少需要9x9
	private static final int COLUMNS = 10;
	private static final int ROWS = 10;

	// 挑战模式的棋盘效果：90为气泡锁定的星星
	private static final int DARE_EFFECT = 90;

	/**
	 * Lazily made; getInstance is synchronized, so threads share one instance.
	 */
	private static BoardGenerator instance;

	public static synchronized BoardGenerator getInstance() {
		if (instance == null) {
			instance = new BoardGenerator();
		}
		return instance;
	}

	public int getColumns() {
		return COLUMNS;
	}

	public int getRows() {
		return ROWS;
	}

	/**
	 * Cumulative target: level n needs 1000 * n + 25 * n * (n - 1), so level 1 needs 1000 and each
	 * level adds 1000 plus 50 per level before it. A round usually scores about 1500.
	 */
	public int computeScore() {
		GameData data = AdController.getSaveData();
		int level = PuzzleUtil.getStepCount(data);
		// Level 3: 3000 + 25 * 3 * 2 = 3150. Level 0 gives 0.
		return 1000 * level + 25 * level * (level - 1);
	}

	/**
	 * Fills tiles[col][row] with new tiles of random kinds; the dare slot adds a board effect.
	 */
	public void setBoard(Tile[][] tiles, int cols, int rows, boolean first) {
		for (int c = 0; c < cols; c++) {
			for (int r = 0; r < rows; r++) {
				// Every cell gets a new Tile on each call. cols and rows must not exceed the
				// array's sizes.
				tiles[c][r] = new Tile(GameUtils.randomInt(GameSettings.maxTileKinds), 0);
			}
		}
		if (GameMode.isSecondSlot(AdController.getSaveData())) {
			// The effect is applied after the whole board is filled, so it works on the new tiles.
			BoardEffects.applyEffectByType(tiles, DARE_EFFECT);
		}
	}

	/**
	 * 取得棋盘上的星星，越界时为null
	 */
	public Tile getTile(Tile[][] tiles, int col, int row) {
		// row is checked against that column's own length, so ragged arrays are handled.
		if (col < 0 || row < 0 || col >= tiles.length || row >= tiles[col].length) {
			return null;
		}
		return tiles[col][row];
	}
}
