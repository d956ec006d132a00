package com.game.engine.util;

/**
 * The game screen: every page, frame and layer works in these 320 x 480 game coordinates.
 */
public final class GameConfig {

	/**
	 * Layer, frame and page sizes all default to these.
	 */
	public static final int width = 320;
	public static final int height = 480;

	private GameConfig() {
	}
}
