/*
 * Sends messages at three log levels under one shared tag.
 */
package com.game.ui.util;

import android.util.Log;

/**
 * The game's log, written to android.util.Log.
 */
public final class GameLog {

	private static final String TAG = "game";

	private GameLog() {
	}

	public static void info(String msg) {
		// String.valueOf turns a null message into "null" before it reaches Log.
		Log.i(TAG, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
