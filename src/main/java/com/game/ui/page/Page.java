package com.game.ui.page;

import com.game.engine.util.GameConfig;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.input.LTouch;

/**
 * A full page of the game screen (a menu, the level map, the play page). BaseMenu drives it:
 * state 1 while it is being built, {@link #prepare()}, {@link #initialize()}, state 2 when ready;
 * then {@link #update(long)}, {@link #draw(GLEx)} and {@link #onTouch(int, int)} each frame or tap.
 */
public abstract class Page {

	/** The id BaseMenu registers the page under; onTouch returns it to stay on the page. */
	public int pageId;
	/** A retained page is kept when pages are released ({@link #canRelease()} is false). */
	public boolean retained = false;
	/** Size of the game screen, in game coordinates. */
	public int screenWidth = GameConfig.width;
	public int screenHeight = GameConfig.height;

	/**
	 * volatile, so a state written on one thread is seen by the next read on another.
	 */
	private volatile int state;
	private boolean loaded;

	/** Builds the page's widgets; run by {@link #initialize()}. */
	public abstract void buildUi();

	public abstract void draw(GLEx g);

	/** Releases what an earlier visit of the page still holds. */
	public void prepare() {
		// Runs only when the page was built before, so a revisit does not hold two sets of
		// resources.
		if (loaded) {
			release();
			loaded = false;
		}
	}

	/** Builds the page. */
	public void initialize() {
		// Set only after buildUi() returns, so a buildUi() that throws leaves the page not loaded.
		buildUi();
		loaded = true;
	}

	/** Frees what the page holds; the page can be built again afterwards. */
	public void release() {
	}

	/** Empties the page's containers. */
	public void clearLayer() {
	}

	/** Releases and clears the page for good. */
	public void destroy() {
		// Resources are released before the containers are emptied.
		release();
		clearLayer();
		loaded = false;
	}

	public boolean canRelease() {
		// Depends only on retained unless a subclass overrides it.
		return !retained;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Stateful pages are updated only in state 2. */
	public boolean isStateful() {
		return true;
	}

	/** 1 while the page is being built, 2 once it is ready. */
	public int getState() {
		return state;
	}

	public void setState(int s) {
		state = s;
	}

	/** Whether BaseMenu draws the page (always, unless a page overrides it). */
	public boolean isVisible() {
		return true;
	}

	public void update(long elapsed) {
	}

	/**
	 * A tap at (x, y) in game coordinates. Returns the id of the page to show next, or
	 * {@link #pageId} to stay.
	 */
	public int onTouch(int x, int y) {
		// By default taps never leave the page.
		return pageId;
	}

	public void onTouchDown(LTouch e) {
	}

	public void onTouchMove(LTouch e) {
	}

	public void onTouchUp(LTouch e) {
	}

	/** Draggable pages receive {@link #scrollBy} and {@link #onDrag} while the finger moves. */
	public boolean isDraggable() {
		return false;
	}

	public void scrollBy(int dx, int dy) {
	}

	public void onDrag(int x, int y, int dx, int dy) {
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
