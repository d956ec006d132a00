package com.game.engine.action;

/**
 * Work run every frame with the time since the previous frame (an InputManager's listener).
 */
public abstract class GameAction {

	/**
	 * elapsedTime is 0 on an InputManager's first call.
	 */
	public abstract void update(long elapsedTime);

	/** Frees the action. */
	public void dispose() {
	}
}
