/** Stand-in for the LGame engine's RectBox: a float rectangle (x, y, width, height). */
package org.loon.framework.android.game.core.geom;

public class RectBox {
	public float x, y;
	private float width, height;

	public RectBox(float x, float y, float w, float h) {
		setBounds(x, y, w, h);
	}

	public void setBounds(float x, float y, float w, float h) {
		this.x = x;
		this.y = y;
		width = w;
		height = h;
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public float getRight() {
		return x + width;
	}

	public float getBottom() {
		return y + height;
	}

	public boolean contains(float px, float py) {
		return px >= x && py >= y && px < x + width && py < y + height;
	}

	/** Each side moves out by dx (left, right) and dy (top, bottom); negative values shrink. */
	public void grow(float dx, float dy) {
		setBounds(x - dx, y - dy, width + 2 * dx, height + 2 * dy);
	}

	public boolean intersects(RectBox o) {
		return x < o.getRight() && o.x < getRight() && y < o.getBottom() && o.y < getBottom();
	}
}
