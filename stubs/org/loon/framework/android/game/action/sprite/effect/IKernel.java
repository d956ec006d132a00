/** Stand-in for the LGame engine's effect kernel: one particle that FreedomEffect steps and draws. */
package org.loon.framework.android.game.action.sprite.effect;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

public interface IKernel {
	void update(int speed);

	void draw(GLEx g);
}
