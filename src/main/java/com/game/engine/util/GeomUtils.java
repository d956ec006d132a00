package com.game.engine.util;

import org.loon.framework.android.game.core.geom.RectBox;

/**
 * RectBox helpers.
 */
public final class GeomUtils {

	private GeomUtils() {
	}

	/** True when b, grown by offset on each side, overlaps a. */
	public static boolean overlaps(RectBox a, RectBox b, float offset) {
		// The copy is grown, so b is left unchanged.
		RectBox g = copy(b);
		g.grow(offset, offset);
		return a.intersects(g);
	}

	public static RectBox copy(RectBox r) {
		return new RectBox(r.getX(), r.getY(), r.getWidth(), r.getHeight());
	}

	/** A w x h box centred on the game screen. */
	public static RectBox range(float w, float h) {
		// Boxes larger than the screen get a negative origin: range(400, 100) is at (-40, 190).
		return new RectBox((GameConfig.width - w) / 2, (GameConfig.height - h) / 2, w, h);
	}
}
