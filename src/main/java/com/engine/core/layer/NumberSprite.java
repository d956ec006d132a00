package com.engine.core.layer;

import com.engine.kit.util.GfxUtils;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

/**
 * Draws text with the glyphs of a digits strip ({@code 0123456789+-}, equal cells left to right);
 * other characters are skipped.
 */
public class NumberSprite {

	/** The glyph cells of every digits strip, left to right. */
	public static final String DIGITS = "0123456789+-";

	private final int count, gap;
	private final float ratio;
	private final String path;
	private float glyphWidth = 12f;
	private float x, y;

	/**
	 * @param count glyph cells in the strip
	 * @param gap pixels between drawn glyphs
	 * @param cellWidth width of one glyph in the source
	 * @param cellHeight height of one glyph in the source
	 * @param path the strip's asset path
	 */
	public NumberSprite(int count, int gap, int cellWidth, int cellHeight, String path) {
		this.count = count;
		this.gap = gap;
		// Height over width of a source cell: 24 x 32 cells give 1.333, so a 12-wide glyph is
		// drawn 16 high.
		this.ratio = cellHeight / (float) cellWidth;
		this.path = path;
	}

	/**
	 * Sets the drawn width of one glyph in game pixels (the height keeps the source's ratio); a
	 * size of 0 or less keeps the current one (12 at first).
	 */
	public void setScale(float size) {
		if (size > 0) {
			glyphWidth = size;
		}
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Draws the text starting at the position (align 0, the only alignment used). */
	public void draw(GLEx g, String text, int align) {
		// A null text draws nothing.
		if (text == null) {
			return;
		}
		float tx = x;
		for (int i = 0; i < text.length(); i++) {
			int c = DIGITS.indexOf(text.charAt(i));
			// Glyphs past the strip's cell count are skipped: a 10-cell strip draws no '+' or '-'.
			if (c >= 0 && c < count) {
				// After the first load the texture comes from the GfxUtils cache.
				GfxUtils.drawCell(g, GfxUtils.loadTexture(path), tx, y, glyphWidth, glyphWidth * ratio, c, count, false);
				// Only drawn glyphs move the pen, so skipped characters leave no gap.
				tx += glyphWidth + gap;
			}
		}
	}
}
