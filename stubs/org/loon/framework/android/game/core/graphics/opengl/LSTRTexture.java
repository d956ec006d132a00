/**
 * Stand-in for the LGame engine's string textures. Here GLEx draws text straight onto the canvas,
 * so no string texture is ever made and the static cache clear has nothing to free.
 */
package org.loon.framework.android.game.core.graphics.opengl;

public final class LSTRTexture {
	private LSTRTexture() {
	}

	public static void dispose() {
	}
}
