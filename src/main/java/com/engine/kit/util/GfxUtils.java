package com.engine.kit.util;

import com.game.ui.util.GameLog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.loon.framework.android.game.core.geom.RectBox;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.graphics.opengl.LTexture;

/**
 * Textures from the app's assets, cached by path (a path without an extension gets ".png"), and
 * small drawing helpers. Drawing a null texture does nothing.
 */
public final class GfxUtils {

	/**
	 * Keyed by the path as given, so "a" and "a.png" are separate entries for one file.
	 */
	private static final Map<String, LTexture> cache = new HashMap<String, LTexture>();
	/** Paths that failed to load, reported once. */
	private static final Set<String> missing = new HashSet<String>();

	private GfxUtils() {
	}

	/** The texture at the asset path (cached); null when it cannot be loaded. */
	public static synchronized LTexture loadTexture(String path) {
		if (path == null) {
			return null;
		}
		LTexture t = cache.get(path);
		if (t != null && !t.isClosed()) {
			return t;
		}
		// A path that failed once returns null without a retry until clearCache().
		if (missing.contains(path)) {
			return null;
		}
		// Only the last path segment is checked for a dot: "ui/btn" becomes "ui/btn.png",
		// "ui.v2/btn" becomes "ui.v2/btn.png", and "ui/btn.jpg" stays as it is.
		String file = path.substring(path.lastIndexOf('/') + 1).indexOf('.') < 0 ? path + ".png" : path;
		try {
			t = new LTexture(file);
		} catch (RuntimeException e) {
			missing.add(path);
			GameLog.error("texture " + file + ": " + e);
			return null;
		}
		cache.put(path, t);
		return t;
	}

	/** The n textures {@code path + 0} .. {@code path + (n - 1)}. */
	public static LTexture[] loadFrames(String path, int n) {
		LTexture[] frames = new LTexture[n];
		for (int i = 0; i < n; i++) {
			// loadFrames("fx/boom", 3) loads fx/boom0, fx/boom1 and fx/boom2; frames that fail are
			// null and draw nothing.
			frames[i] = loadTexture(path + i);
		}
		return frames;
	}

	public static void draw(GLEx g, LTexture t, RectBox dst) {
		if (t != null) {
			g.drawTexture(t, dst);
		}
	}

	/**
	 * Draws cell {@code cell} of a strip cut into {@code cells} equal cells (left to right, or top
	 * to bottom when vertical) into the box (x, y, w, h). The cell index is kept in range.
	 */
	public static void drawCell(GLEx g, LTexture t, float x, float y, float w, float h, int cell,
			int cells, boolean vertical) {
		if (t == null) {
			return;
		}
		// With one cell or fewer the whole texture is drawn and the cell index is ignored.
		if (cells <= 1) {
			g.drawTexture(t, x, y, w, h);
			return;
		}
		// The index is clamped: -1 draws cell 0, and 20 of 12 draws cell 11.
		cell = Math.max(0, Math.min(cells - 1, cell));
		// A 240-wide strip of 12 gives 20-px cells; cell 3 spans source x 60 .. 80.
		float cw = vertical ? t.getWidth() : t.getWidth() / (float) cells;
		float ch = vertical ? t.getHeight() / (float) cells : t.getHeight();
		float sx = vertical ? 0 : cw * cell;
		float sy = vertical ? ch * cell : 0;
		g.drawTexture(t, x, y, w, h, sx, sy, sx + cw, sy + ch);
	}

	/** Disposes a texture and drops it from the cache (a later load reads it again). */
	public static synchronized void disposeTexture(LTexture t) {
		if (t != null) {
			// Removing by value needs no path; one cache entry holding the texture is dropped.
			cache.values().remove(t);
			// Widgets that still hold the disposed texture see it closed and load it again on
			// their next draw.
			t.dispose();
		}
	}

	public static void disposeFrames(LTexture[] frames) {
		if (frames != null) {
			for (LTexture t : frames) {
				disposeTexture(t);
			}
		}
	}

	/**
	 * Empties the cache: later loads read the files again. The textures are not disposed, as frames
	 * may still hold and draw some of them.
	 */
	public static synchronized void clearCache() {
		cache.clear();
		missing.clear();
	}

	/** The offset that centres {@code size} in {@code total}. */
	public static float center(float total, float size) {
		// The offset is negative when size exceeds total: center(320, 400) is -40.
		return (total - size) / 2f;
	}
}
