/** Stand-in for the LGame engine's LKey: an Android key code pressed on the game activity. */
package org.loon.framework.android.game.core.input;

public class LKey {
	private final int keyCode;

	public LKey(int keyCode) {
		this.keyCode = keyCode;
	}

	public int getKeyCode() {
		return keyCode;
	}
}
