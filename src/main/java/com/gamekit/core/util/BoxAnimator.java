package com.gamekit.core.util;

import org.loon.framework.android.game.core.geom.RectBox;

/**
 * Small motions of a tile's box: an idle sway and a hop over a cycle of frames.
 */
public final class BoxAnimator {

	private static final int FRAMES = 8;

	private BoxAnimator() {
	}

	/** Frames in one animation cycle (a fall, a hop). */
	public static int frameCount() {
		return FRAMES;
	}

	/** Sways the box sideways with the age, by up to 5 x amount pixels. */
	public static void shake(RectBox box, int age, float amount) {
		// With amount 1, age 3 gives sin 1.5 ≈ 0.997, about 5 px right; the sway repeats about
		// every 12.6 ages.
		box.x += (float) Math.sin(age * 0.5) * amount * 5f;
	}

	/** Lifts the box by up to a tenth of its height over the cycle, frame index 0 .. 7. */
	public static void cycle(RectBox box, int index) {
		// Index 0 gives no lift and index 4 the full tenth (4 px for a 40-high box); the box is
		// changed in place, so repeated calls add up.
		box.y -= (float) Math.sin(Math.PI * index / FRAMES) * box.getHeight() * 0.1f;
	}
}
