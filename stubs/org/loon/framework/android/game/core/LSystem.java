/** Stand-in for the LGame engine's LSystem: holds the running game activity. */
package org.loon.framework.android.game.core;

import org.loon.framework.android.game.LGameAndroid2DActivity;

public final class LSystem {
	private static LGameAndroid2DActivity activity;

	private LSystem() {
	}

	public static LGameAndroid2DActivity getActivity() {
		return activity;
	}

	public static void setActivity(LGameAndroid2DActivity a) {
		activity = a;
	}
}
