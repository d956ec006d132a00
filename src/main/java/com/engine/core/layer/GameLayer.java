package com.engine.core.layer;

import com.game.engine.util.GameConfig;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

/**
 * A game layer inside a page (the board, the background and countdown). The page calls
 * {@link #setSize}, {@link #loadAssets()}, then {@link #init()}; each frame {@link #update(long)} and
 * {@link #render(GLEx)}; {@link #release()} frees it. Layers are ordered by {@link #zOrder}.
 */
public abstract class GameLayer {

	/** Size of the layer in game coordinates (the game screen unless set). */
	public int layerWidth = GameConfig.width;
	/**
	 * Both sizes start as the full game screen until setSize() is called.
	 */
	public int layerHeight = GameConfig.height;
	/** True while the layer runs (set by loadAssets, cleared by release in the subclasses). */
	public boolean active = false;
	/** Drawing order: higher is drawn later, on top. */
	public int zOrder = 0;

	private boolean visible = true;

	public void setSize(int w, int h) {
		layerWidth = w;
		layerHeight = h;
	}

	/** Loads the layer's resources. */
	public void loadAssets() {
		// Overrides must call super.loadAssets(), or the layer never counts as active.
		active = true;
	}

	/** Sets the layer up for a round; runs after loadAssets(). */
	public abstract void init();

	public abstract void render(GLEx g);

	public void update(long elapsed) {
	}

	/** Frees the layer. */
	public void release() {
		// Overrides must call super.release() so the layer stops counting as active.
		active = false;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean b) {
		visible = b;
	}

	/** True when the layer's work (an intro, a countdown) is done. */
	public boolean isComplete() {
		// Layers without such work count as complete from the start.
		return true;
	}

	/** Progress of the layer's round (0 when it has none). */
	public int getProgress() {
		return 0;
	}

	/** The layer's drawing order at the point (cx, cy). */
	public int getZOrder(int cx, int cy) {
		// The point is ignored here, so every point of the layer has the same order.
		return zOrder;
	}
}
