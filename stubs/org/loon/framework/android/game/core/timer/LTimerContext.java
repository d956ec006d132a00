/** Stand-in for the LGame engine's LTimerContext: the ms since the game loop's last tick. */
package org.loon.framework.android.game.core.timer;

public class LTimerContext {
	private final long sinceLast;

	public LTimerContext(long sinceLast) {
		this.sinceLast = sinceLast;
	}

	public long getTimeSinceLastUpdate() {
		return sinceLast;
	}
}
