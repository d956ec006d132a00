/** Stand-in for the LGame engine's GLColor: an RGBA colour, each part 0..255. */
package org.loon.framework.android.game.core.graphics.opengl;

public class GLColor {
	public static final GLColor white = new GLColor(255, 255, 255), black = new GLColor(0, 0, 0),
			yellow = new GLColor(255, 255, 0), red = new GLColor(255, 0, 0), green = new GLColor(0, 255, 0),
			blue = new GLColor(0, 0, 255), gray = new GLColor(128, 128, 128), orange = new GLColor(255, 200, 0);
	final int r, g, b, a;

	public GLColor(int r, int g, int b) {
		this(r, g, b, 255);
	}

	public GLColor(int r, int g, int b, int a) {
		this.r = clamp(r);
		this.g = clamp(g);
		this.b = clamp(b);
		this.a = clamp(a);
	}

	private static int clamp(int v) {
		return Math.max(0, Math.min(255, v));
	}
}
