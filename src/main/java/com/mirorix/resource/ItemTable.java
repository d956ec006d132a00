/*
 * Looks up integer item attributes from a fixed table by row and column position.
 */
package com.mirorix.resource;

public class ItemTable {

	// each row: kind, amount, reward, cost, time, flag
	public static final int[][] ITEM_TABLE = {
			{0, 1, 99, 0, 10, 0},
			{1, 2, 99, 0, 8, 1},
			{2, -1, 99, 100, 12, 2},
			{3, 6, 99, 0, 10, 12},
			{3, -1, 99, 20, 10, -1},
			{4, -1, 99, 20, 10, -1}
	};

	private static final int INDEX_KIND = 0;
	private static final int INDEX_AMOUNT = 1;
	private static final int INDEX_REWARD = 2;
	private static final int INDEX_COST = 3;
	private static final int INDEX_TIME = 4;
	private static final int INDEX_FLAG = 5;

	public static final int ITEM_TYPE_COUNT = 4;
	public static final int ITEM_LIMIT = 10;

	/**
	 * Each getter passes its column constant to lookupRow; getCostValue(2) reads row 2, column 3
	 * and returns 100.
	 */
	public static int getTimeValue(int index) {
		return ItemTable.lookupRow(index, INDEX_TIME);
	}

	public static int getRewardValue(int index) {
		return ItemTable.lookupRow(index, INDEX_REWARD);
	}

	public static int getAmount(int index) {
		return ItemTable.lookupRow(index, INDEX_AMOUNT);
	}

	public static int getFlagValue(int index) {
		return ItemTable.lookupRow(index, INDEX_FLAG);
	}

	public static int getCostValue(int index) {
		return ItemTable.lookupRow(index, INDEX_COST);
	}

	/**
	 * Returns the element at index of the given array; an out-of-range index throws.
	 */
	public static int lookupColumn(int index, int[] columnIndex) {
		return columnIndex[index];
	}

	/**
	 * Arguments swap order here: lookupColumn takes the column first, then the row array. Rows 0
	 * to 5 and columns 0 to 5 are valid.
	 */
	public static int lookupRow(int rowIndex, int columnIndex) {
		return ItemTable.lookupColumn(columnIndex, ItemTable.getRow(rowIndex));
	}

	public static int[] getRow(int rowIndex) {
		return ItemTable.ITEM_TABLE[rowIndex];
	}

}
