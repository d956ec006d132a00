/*
 * Reads and writes language and mode settings on a GameData and keeps a separate saved score and
 * best score for each mode. The language lives in the energy field and the mode in the mode field;
 * scores persist through getInt and putString under a key chosen by isFirstSlot, so switching mode
 * switches which pair of keys is used.
 */
package com.mirorix.resource;

import com.mirorix.tile.GameData;

public class GameMode {

	public static final int MODE_NORMAL = 0;

	public static final int MODE_DARE = 1;

	public static final int LANGUAGE_SIMPLIFIED = 0;

	public static final int LANGUAGE_TRADITIONAL = 1;

	public static final int LANGUAGE_ENGLISH = 2;

	/**
	 * Normal mode uses hscore and score; dare mode uses the dare_ pair.
	 */
	private static final String KEY_HSCORE = "hscore";

	private static final String KEY_SCORE = "score";

	private static final String KEY_DARE_HSCORE = "dare_hscore";

	private static final String KEY_DARE_SCORE = "dare_score";

	public static boolean isEnglish(GameData data) {
		return data.energy == LANGUAGE_ENGLISH;
	}

	public static boolean isSimplifiedChinese(GameData data) {
		return data.energy == LANGUAGE_SIMPLIFIED;
	}

	public static boolean isTraditionalChinese(GameData data) {
		return data.energy == LANGUAGE_TRADITIONAL;
	}

	public static void toggleEnglish(GameData data) {
		// From simplified or traditional this jumps to English; only English returns to
		// simplified, so traditional is never reached here.
		data.energy = isEnglish(data) ? LANGUAGE_SIMPLIFIED : LANGUAGE_ENGLISH;
	}

	public static void toggleTraditionalChinese(GameData data) {
		// Any language other than simplified, including English, goes back to simplified.
		data.energy = isSimplifiedChinese(data) ? LANGUAGE_TRADITIONAL : LANGUAGE_SIMPLIFIED;
	}

	public static boolean isFirstSlot(GameData data) {
		return data.mode == MODE_NORMAL;
	}

	public static boolean isSecondSlot(GameData data) {
		return data.mode == MODE_DARE;
	}

	public static void setSlotSecond(GameData data) {
		data.mode = MODE_DARE;
	}

	public static void setSlotFirst(GameData data) {
		data.mode = MODE_NORMAL;
	}

	/**
	 * Starts a fresh run at level 1; the saved score keys are left untouched.
	 */
	public static void resetRound(GameData data) {
		data.endlessLevel = 1;
		data.score = 0;
	}

	/**
	 * Beyond level 1 the round resumes from the current mode's saved score; at level 1 it starts
	 * from zero.
	 */
	public static void updateRoundScore(GameData data) {
		if (data.endlessLevel > 1) {
			data.score = getScore(data);
		} else {
			data.score = 0;
		}
	}

	public static int getBestScore(GameData data) {
		return isFirstSlot(data) ? data.getInt(KEY_HSCORE) : data.getInt(KEY_DARE_HSCORE);
	}

	/**
	 * Writes only when the round strictly beats the stored best; a tie leaves it as is.
	 */
	public static void saveBestScore(GameData data) {
		int currentScore = data.score;
		int bestScore = getBestScore(data);
		if (bestScore < currentScore) {
			if (isFirstSlot(data)) {
				data.putString(KEY_HSCORE, currentScore + "");
			} else {
				data.putString(KEY_DARE_HSCORE, currentScore + "");
			}
		}
	}

	public static int getScore(GameData data) {
		return isFirstSlot(data) ? data.getInt(KEY_SCORE) : data.getInt(KEY_DARE_SCORE);
	}

	/**
	 * Overwrites the current mode's saved score unconditionally, even with a lower value.
	 */
	public static void saveScore(GameData data) {
		int newScore = data.score;
		int oldScore = getScore(data);
		if (isFirstSlot(data)) {
			data.putString(KEY_SCORE, newScore + "");
		} else {
			data.putString(KEY_DARE_SCORE, newScore + "");
		}
	}

}
