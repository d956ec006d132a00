package com.game.ui.input;

import android.os.SystemClock;

import com.game.engine.action.GameAction;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

/**
 * Runs its listener once a frame: {@link #draw(GLEx)} hands it the milliseconds since the previous
 * call, unless input is locked.
 */
public class InputManager {

	private GameAction listener;
	private volatile boolean locked;
	/**
	 * -1 means no frame has been seen yet, so the first call passes 0 instead of the whole uptime.
	 */
	private long last = -1;

	public void setListener(GameAction l) {
		listener = l;
	}

	public GameAction getListener() {
		return listener;
	}

	public void setLocked(boolean b) {
		locked = b;
	}

	/** Called every frame by the screen. */
	public void draw(GLEx g) {
		long now = SystemClock.uptimeMillis();
		long elapsed = last < 0 ? 0 : now - last;
		// Updated even while locked, so unlocking does not deliver the whole locked span as one
		// step.
		last = now;
		if (!locked && listener != null) {
			listener.update(elapsed);
		}
	}
}
