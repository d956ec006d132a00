/** Stand-in for the LGame engine's LFont: a text size, measured with an android Paint. */
package org.loon.framework.android.game.core.graphics;

import android.graphics.Paint;

public class LFont {
	private final int size;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private LFont(int size) {
		this.size = size;
		paint.setTextSize(size);
	}

	public static LFont getFont(int size) {
		return new LFont(size);
	}

	public int getSize() {
		return size;
	}

	public int stringWidth(String s) {
		return s == null ? 0 : (int) Math.ceil(paint.measureText(s));
	}

	public int getHeight() {
		Paint.FontMetrics m = paint.getFontMetrics();
		return (int) Math.ceil(m.descent - m.ascent);
	}
}
