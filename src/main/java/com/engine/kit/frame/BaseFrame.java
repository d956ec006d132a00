package com.engine.kit.frame;

import com.game.engine.util.GameConfig;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.input.LTouch;

/**
 * A HUD or popup frame inside a page. The page calls {@link #setSize}, {@link #load()}, then
 * {@link #init()}; each frame {@link #update(long)} and {@link #draw(GLEx)}; taps go to
 * {@link #onClick(int, int)}, which returns a result code for the page; {@link #unload()} frees it.
 */
public abstract class BaseFrame {

	/** Size of the frame in game coordinates (the game screen unless set). */
	public int width = GameConfig.width;
	public int height = GameConfig.height;
	/** Set by load() once the frame's resources are in. */
	public boolean loaded = false;
	/** A popup frame shows over the page and takes its taps. */
	public boolean popup = false;
	/** What onClick returns when a tap means nothing special (-1: no action). */
	public int resultCode = -1;

	/**
	 * Starts true; setUp() sets it again.
	 */
	private boolean active = true;

	public void setSize(int w, int h) {
		width = w;
		height = h;
	}

	/** Sets the frame up as an active frame covering the game screen. */
	protected void setUp() {
		// Replaces any size set earlier with the full game screen.
		setSize(GameConfig.width, GameConfig.height);
		active = true;
	}

	/** Loads the frame's resources. */
	public abstract void load();

	/** Builds the frame's contents; runs after load(). */
	public abstract void init();

	public abstract void draw(GLEx g);

	public void update(long elapsed) {
	}

	/** Frees what load() and init() made. */
	public void unload() {
		// Overrides must call super.unload() so that isReady() turns false.
		loaded = false;
	}

	/** A tap at (x, y) in game coordinates; returns a result code for the page. */
	public int onClick(int x, int y) {
		// By default every tap returns resultCode, which is -1 unless a subclass sets it.
		return resultCode;
	}

	public boolean isActive() {
		return active;
	}

	/** True when the frame can draw and take taps. */
	public boolean isReady() {
		// Depends only on loaded; active has no bearing here.
		return loaded;
	}

	/** The score the frame stands for (the target score on the HUD). */
	public int getScore() {
		// 0 for frames that stand for no score.
		return 0;
	}

	public void touchDown(LTouch e) {
	}

	public void touchMove(LTouch e) {
	}

	public void touchUp(LTouch e) {
	}
}
