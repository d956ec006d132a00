/*
 * Animates one falling star. Each update moves it left by vx and down by vy times speed. When it
 * passes the bottom edge or has moved wholly past the left edge, reset puts it just above the top
 * with a new size, start column and speed.
 */
package com.mirorix.effect;

import com.engine.core.util.GameUtils;
import com.engine.kit.util.GfxUtils;
import com.mirorix.resource.PuzzleUtil;

import org.loon.framework.android.game.action.sprite.effect.IKernel;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;

/**
 * 流星：星星斜向落下，出界后从上方重新出现
 */
public class MeteorStarKernel implements IKernel {

	private final int width, height;

	private float x, y, size, vx, vy;

	public MeteorStarKernel(int index, int width, int height) {
		this.width = width;
		this.height = height;
		reset();
		// 开始时散布在整个区域
		y = GameUtils.randomInt(height);
	}

	private void reset() {
		size = 8 + GameUtils.randomInt(12);
		// Start columns reach half a width past the right edge, so stars drifting left also cross
		// the right part of the area.
		x = GameUtils.randomInt(width + width / 2);
		y = -size;
		vx = -0.5f - GameUtils.randomInt(3) * 0.25f;
		vy = 1 + GameUtils.randomInt(3) * 0.5f;
	}

	@Override
	public void update(int speed) {
		x += vx * speed;
		y += vy * speed;
		if (y > height || x < -size) {
			reset();
		}
	}

	@Override
	public void draw(GLEx g) {
		g.drawTexture(GfxUtils.loadTexture(PuzzleUtil.getStarPath()), x, y, size, size);
	}
}
