/** Stand-in for the LGame engine's LTimer: sums elapsed ms; fires once the delay has passed, then restarts. */
package org.loon.framework.android.game.core.timer;

public class LTimer {
	private long delay, elapsed;

	public LTimer(long delay) {
		this.delay = delay;
	}

	public boolean action(long ms) {
		elapsed += ms;
		if (elapsed >= delay) {
			elapsed = 0;
			return true;
		}
		return false;
	}

	public boolean action(LTimerContext c) {
		return action(c.getTimeSinceLastUpdate());
	}

	public void refresh() {
		elapsed = 0;
	}

	public long getDelay() {
		return delay;
	}
}
