/** Stand-in for the LGame engine's LTransition (screen change effect); only the empty one exists. */
package org.loon.framework.android.game.core.input;

public final class LTransition {
	private LTransition() {
	}

	public static LTransition newEmpty() {
		return new LTransition();
	}
}
