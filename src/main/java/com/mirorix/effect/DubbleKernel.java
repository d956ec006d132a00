/*
 * Animates one bubble as an IKernel particle. update lifts it by vy per speed unit and advances a
 * sway phase, and draw shifts x by the sine of that phase times a third of its size. Once the
 * bubble has risen wholly above the top, reset gives it a new size, column and speed at the bottom
 * edge.
 */
package com.mirorix.effect;

import com.engine.core.util.GameUtils;
import com.engine.kit.util.GfxUtils;
import com.mirorix.resource.BubbleConfig;

import org.loon.framework.android.game.action.sprite.effect.IKernel;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;

/**
 * 气泡：左右摆动着上升，出界后从下方重新出现
 */
public class DubbleKernel implements IKernel {

	private final int width, height;

	private float x, y, size, vy, phase;

	public DubbleKernel(int index, int width, int height) {
		this.width = width;
		this.height = height;
		// Seeding the phase with the index keeps bubbles from swaying in step.
		phase = index;
		reset();
		// 开始时散布在整个区域
		y = GameUtils.randomInt(height);
	}

	private void reset() {
		size = 10 + GameUtils.randomInt(16);
		x = GameUtils.randomInt(width);
		y = height;
		vy = 0.5f + GameUtils.randomInt(4) * 0.25f;
	}

	@Override
	public void update(int speed) {
		y -= vy * speed;
		phase += 0.1f * speed;
		// Comparing with -size waits until the whole bubble, not just its top, has left the area.
		if (y < -size) {
			reset();
		}
	}

	@Override
	public void draw(GLEx g) {
		float dx = (float) Math.sin(phase) * size / 3;
		g.drawTexture(GfxUtils.loadTexture(BubbleConfig.getBubbleImagePath()), x + dx, y, size, size);
	}
}
