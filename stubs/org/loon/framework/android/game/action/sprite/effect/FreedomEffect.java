/**
 * Stand-in for the LGame engine's FreedomEffect: count kernels, made through their public
 * (int index, int width, int height) constructor, stepped with speed and drawn offset by (x, y).
 */
package org.loon.framework.android.game.action.sprite.effect;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

public class FreedomEffect {
	private final List<IKernel> kernels = new ArrayList<>();
	private final int speed, x, y;

	public FreedomEffect(Class<? extends IKernel> kernel, int count, int speed, int x, int y, int width, int height) {
		this.speed = speed;
		this.x = x;
		this.y = y;
		try {
			for (int i = 0; i < count; i++) {
				kernels.add(kernel.getConstructor(int.class, int.class, int.class).newInstance(i, width, height));
			}
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException("cannot make kernel " + kernel.getName(), e);
		}
	}

	public void update(long elapsed) {
		for (IKernel k : kernels) {
			k.update(speed);
		}
	}

	public void createUI(GLEx g) {
		g.save();
		g.translate(x, y);
		for (IKernel k : kernels) {
			k.draw(g);
		}
		g.restore();
	}

	public void dispose() {
		kernels.clear();
	}
}
