/** Stand-in for the LGame engine's LTexture: a Bitmap decoded from the app's assets (exact path). */
package org.loon.framework.android.game.core.graphics.opengl;

import android.graphics.Bitmap;

public class LTexture {
	Bitmap bitmap;

	public LTexture(String path) {
		bitmap = GLLoader.open(path);
	}

	public int getWidth() {
		return bitmap == null ? 0 : bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap == null ? 0 : bitmap.getHeight();
	}

	public boolean isClosed() {
		return bitmap == null;
	}

	public void dispose() {
		if (bitmap != null) {
			GLLoader.close(bitmap);
			bitmap = null;
		}
	}
}
