/**
 * Stand-in for the LGame engine's GLLoader: decodes asset images for LTexture and caches them by
 * path; a bitmap is shared by the textures of one path and recycled when the last one is disposed.
 */
package org.loon.framework.android.game.core.graphics.opengl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.loon.framework.android.game.core.LSystem;

public final class GLLoader {
	private static final Map<String, Bitmap> cache = new HashMap<>();
	private static final Map<Bitmap, Integer> users = new IdentityHashMap<>();

	private GLLoader() {
	}

	static synchronized Bitmap open(String path) {
		Bitmap b = cache.get(path);
		if (b == null || b.isRecycled()) {
			try (InputStream in = LSystem.getActivity().getAssets().open(path)) {
				b = BitmapFactory.decodeStream(in);
			} catch (IOException e) {
				throw new RuntimeException("texture not found: " + path, e);
			}
			if (b == null) {
				throw new RuntimeException("texture not decodable: " + path);
			}
			cache.put(path, b);
		}
		users.merge(b, 1, Integer::sum);
		return b;
	}

	static synchronized void close(Bitmap b) {
		Integer n = users.remove(b);
		if (n != null && n > 1) {
			users.put(b, n - 1);
		} else {
			cache.values().remove(b);
			b.recycle();
		}
	}

	/** Drops the cache: later loads decode afresh; textures still held keep their bitmaps. */
	public static synchronized void clear() {
		cache.clear();
	}
}
