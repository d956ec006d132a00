/**
 * Stand-in for the LGame engine's GLEx: draws on the game view's android Canvas (already scaled
 * to game coordinates) with one Paint: textures, rects, text in the current font and colour, alpha.
 */
package org.loon.framework.android.game.core.graphics.opengl;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayDeque;
import java.util.Deque;

import org.loon.framework.android.game.core.geom.RectBox;
import org.loon.framework.android.game.core.graphics.LFont;

public class GLEx {
	private record State(GLColor color, float alpha, float textSize, boolean antiAlias) {
	}

	private final Canvas canvas;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
	private final Deque<State> saved = new ArrayDeque<>();
	private final RectF dst = new RectF();
	private final Rect src = new Rect();
	private GLColor color = GLColor.white;
	private float alpha = 1;

	public GLEx(Canvas canvas) {
		this.canvas = canvas;
	}

	public void setColor(GLColor c) {
		color = c;
	}

	public void setAlpha(float a) {
		alpha = Math.max(0, Math.min(1, a));
	}

	public void setFont(LFont f) {
		paint.setTextSize(f.getSize());
	}

	public void setAntiAlias(boolean b) {
		paint.setAntiAlias(b);
		paint.setFilterBitmap(b);
	}

	public void translate(float x, float y) {
		canvas.translate(x, y);
	}

	public void save() {
		canvas.save();
		saved.push(new State(color, alpha, paint.getTextSize(), paint.isAntiAlias()));
	}

	public void restore() {
		State s = saved.poll();
		if (s != null) {
			canvas.restore();
			color = s.color();
			alpha = s.alpha();
			paint.setTextSize(s.textSize());
			setAntiAlias(s.antiAlias());
		}
	}

	private Paint colored(Paint.Style style) {
		paint.setStyle(style);
		paint.setColor(Color.argb(Math.round(color.a * alpha), color.r, color.g, color.b));
		return paint;
	}

	public void drawRect(float x, float y, float w, float h) {
		canvas.drawRect(x, y, x + w, y + h, colored(Paint.Style.STROKE));
	}

	/** y is the text baseline. */
	public void drawString(String s, float x, float y) {
		if (s != null) {
			canvas.drawText(s, x, y, colored(Paint.Style.FILL));
		}
	}

	public void drawTexture(LTexture t, RectBox r) {
		drawTexture(t, r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	public void drawTexture(LTexture t, float x, float y, float w, float h) {
		if (t != null && !t.isClosed()) {
			drawTexture(t, x, y, w, h, 0, 0, t.getWidth(), t.getHeight());
		}
	}

	/** Draws the source rectangle (srcX, srcY)-(srcX2, srcY2), in the texture's pixels, into x, y, w, h. */
	public void drawTexture(LTexture t, float x, float y, float w, float h, float srcX, float srcY, float srcX2, float srcY2) {
		if (t == null || t.isClosed()) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		paint.setAlpha(Math.round(255 * alpha));
		src.set(Math.round(srcX), Math.round(srcY), Math.round(srcX2), Math.round(srcY2));
		dst.set(x, y, x + w, y + h);
		canvas.drawBitmap(t.bitmap, src, dst, paint);
	}
}
