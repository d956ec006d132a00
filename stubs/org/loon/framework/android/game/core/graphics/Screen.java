/**
 * Stand-in for the LGame engine's Screen: the game's scene, run by LGameAndroid2DActivity's loop.
 * A locked or closed screen is neither altered nor drawn.
 */
package org.loon.framework.android.game.core.graphics;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.graphics.opengl.LTexture;
import org.loon.framework.android.game.core.input.LKey;
import org.loon.framework.android.game.core.input.LTouch;
import org.loon.framework.android.game.core.input.LTransition;
import org.loon.framework.android.game.core.timer.LTimerContext;

public abstract class Screen {
	private volatile boolean lock, close;
	private volatile int repaintMode = -1;
	private volatile LTexture background;

	public abstract void onLoad();

	public abstract void alter(LTimerContext timer);

	public abstract void draw(GLEx g);

	public abstract void touchDown(LTouch e);

	public abstract void touchMove(LTouch e);

	public abstract void touchUp(LTouch e);

	public abstract void onPause();

	public abstract void onResume();

	public abstract void dispose();

	public abstract LTransition onTransition();

	/** Default: hands the key to keyPressed. */
	public void onKeyDown(LKey e) {
		keyPressed(e);
	}

	public void keyPressed(LKey e) {
	}

	public void setLock(boolean b) {
		lock = b;
	}

	public boolean isLocked() {
		return lock;
	}

	public void setClose(boolean b) {
		close = b;
	}

	public boolean isClose() {
		return close;
	}

	/** 0: the screen paints everything itself; any other mode: the background is drawn first. */
	public void setRepaintMode(int mode) {
		repaintMode = mode;
	}

	public int getRepaintMode() {
		return repaintMode;
	}

	/** Texture drawn stretched over the whole game screen before each frame. */
	public void setBackground(LTexture t) {
		background = t;
	}

	public LTexture getBackground() {
		return background;
	}
}
