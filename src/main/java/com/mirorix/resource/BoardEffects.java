/*
 * Rewrites tile states on a Tile grid in random patterns: lines, mirrored line pairs, or
 * checkerboards. applyEffectByType picks a pattern, and every pattern ends in applyEffectToTile,
 * which clears a tile's old state before setting the new one.
 */
package com.mirorix.resource;

import com.engine.core.util.GameUtils;
import com.mirorix.game.GameSettings;
import com.mirorix.tile.Tile;

public class BoardEffects {

	/**
	 * Runs 90 before 80, so a tile crossed by both lines ends unlocked and selectable.
	 */
	public static void applyDoubleRowEffect(Tile[][] grid) {
		boolean isVertical = GameUtils.chance(50);
		boolean isHorizontal = GameUtils.chance(50);
		applyLine(grid, 90, isVertical);
		applyLine(grid, 80, isHorizontal);
	}

	public static void applyRandomEffect(Tile[][] grid, int effect) {
		boolean isHorizontal = GameUtils.chance(50);
		applyLine(grid, effect, isHorizontal);
	}

	/**
	 * A true flip walks column col/2 of every row (9 columns uses column 4); false walks row row/2
	 * of every column.
	 */
	public static void applyToRandomLine(Tile[][] grid, int effect) {
		boolean isHorizontal = GameUtils.chance(50);
		int row = grid.length;
		int col = grid[0].length;
		if (isHorizontal) {
			int centerCol = col / 2;
			for (int i = 0; i < row; i++) {
				applyEffectToTile(grid[i][centerCol], effect);
			}
		} else {
			int centerRow = row / 2;
			for (int j = 0; j < col; j++) {
				applyEffectToTile(grid[centerRow][j], effect);
			}
		}
	}

	// picks a symmetric pair of line offsets
	public static int[] pickLinePattern() {
		// Each pair sums to 9, so on a 10-cell line the two offsets mirror each other; 0 falls to
		// {3, 6}.
		int pattern = GameUtils.randomInt(4);
		int[] offsets;
		switch (pattern) {
		case 1:
			offsets = new int[]{4, 5};
			break;
		case 2:
			offsets = new int[]{2, 7};
			break;
		case 3:
			offsets = new int[]{1, 8};
			break;
		default:
			offsets = new int[]{3, 6};
			break;
		}
		return offsets;
	}

	/**
	 * Offsets reach 8, so the dimension they index needs at least 9 cells.
	 */
	public static void applyLine(Tile[][] grid, int effect, boolean isVertical) {
		int row = grid.length;
		int col = grid[0].length;
		int[] offsets = pickLinePattern();

		if (isVertical) {
			for (int i = 0; i < row; i++) {
				for (int j = 0; j < offsets.length; j++) {
					applyEffectToTile(grid[i][offsets[j]], effect);
				}
			}
		} else {
			for (int j = 0; j < col; j++) {
				for (int i = 0; i < offsets.length; i++) {
					applyEffectToTile(grid[offsets[i]][j], effect);
				}
			}
		}
	}

	/**
	 * A selectable tile also gets a new random type, and locked is cleared only when the tile was
	 * not selectable. Effects other than 90 and 80 just clear the old state.
	 */
	public static void applyEffectToTile(Tile tile, int effect) {
		if (tile.isSelectable()) {
			tile.setSelectable(false);
			tile.type = GameUtils.randomInt(GameSettings.maxTileKinds);
		} else if (tile.isLocked()) {
			tile.setLocked(false);
		}
		if (effect == 90) {
			tile.setLocked(true);
		} else if (effect == 80) {
			tile.setSelectable(true);
		}
	}

	public static int randomEffectKind() {
		return GameUtils.randomInt(effectKinds);
	}

	private static int effectKinds = 3;

	/**
	 * Kind 2 ignores effect and lays both a 90 line and an 80 line.
	 */
	public static void applyEffectByType(Tile[][] grid, int effect) {
		int kind = randomEffectKind();
		if (effect == 90 && GameUtils.chance(20)) {
			applyCheckerEffect(grid, effect);
		} else {
			switch (kind) {
			case 1:
				applyRandomEffect(grid, effect);
				break;
			case 2:
				applyDoubleRowEffect(grid);
				break;
			case 0:
				applyToRandomLine(grid, effect);
				break;
			}
		}
	}

	public static void applyCheckerEffect(Tile[][] grid, int effect) {
		int row = grid.length;
		int col = grid[0].length;
		// Reversed shifts the start column each row for a checkerboard; otherwise the same columns
		// repeat in every row.
		boolean isReverse = GameUtils.chance(50);
		int startOffset = GameUtils.randomInt(2);
		if (isReverse) {
			for (int i = 0; i < row; i++) {
				int startCol = (startOffset + i) % 2;
				for (int j = startCol; j < col; j += 2) {
					applyEffectToTile(grid[i][j], effect);
				}
			}
		} else {
			int startCol = startOffset % 2;
			for (int i = 0; i < row; i++) {
				for (int j = startCol; j < col; j += 2) {
					applyEffectToTile(grid[i][j], effect);
				}
			}
		}
	}

}
