/*
 * Holds fixed bubble limits, a four-row bubble table and the bubble sprite path.
 */
package com.mirorix.resource;

public class BubbleConfig {

	public static final int BUBBLE_MAX_TYPE = 3;

	public static final int BUBBLE_LIMIT = 10;

	public static final int BUBBLE_SIZE = 14;

	private static int[][] BUBBLE_TABLE = {
			{0, 20, 0},
			{1, 15, 1},
			{2, 30, 2},
			{3, 30, 3}
	};

	/**
	 * Reads column 1 of the chosen row; valid indexes are 0 to 3.
	 */
	public static int getBubbleScore(int index) {
		return getBubbleRow(index)[1];
	}

	public static int[] getBubbleRow(int index) {
		return BUBBLE_TABLE[index];
	}

	public static String getBubbleImagePath() {
		return "sprite/other/bubble";
	}

}
