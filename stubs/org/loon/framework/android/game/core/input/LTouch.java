/** Stand-in for the LGame engine's LTouch: a touch point in game coordinates (320x480). */
package org.loon.framework.android.game.core.input;

public class LTouch {
	private final int x, y;

	public LTouch(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int x() {
		return x;
	}

	public int y() {
		return y;
	}
}
