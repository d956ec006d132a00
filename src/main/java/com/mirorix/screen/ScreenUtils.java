/*
 * Static geometry helpers based on GameConfig.width and height: scale factors against a 320 by 480
 * base, centre points and centring offsets, overlap tests against a fixed screen rectangle, and an
 * integer angle in degrees between two points.
 */
package com.mirorix.screen;

import com.game.engine.util.GameConfig;
import com.game.engine.util.GeomUtils;
import com.engine.core.util.GameUtils;

import org.loon.framework.android.game.core.geom.RectBox;

/**
 * 屏幕相关的工具类，设置各种与屏幕和坐标相关的工具
 * 
 */
public class ScreenUtils {

	/**
	 * 初始化各种坐标需要使用的全局变量
	 */
	private static final RectBox screenBox = new RectBox(0, 0, GameConfig.width,
			GameConfig.height);

	public static float getScaleX() {
		// Float division against the 320 base, so a width of 640 gives 2.0; getScaleY does the
		// same against 480.
		return GameConfig.width / 320.0f;
	}

	public static float getScaleY() {
		return GameConfig.height / 480.0f;
	}

	public static int getScreenWidth() {
		return GameUtils.normalize(GameConfig.width);
	}

	public static int getRemainingWidth(int used) {
		return GameUtils.limit(GameConfig.width - used, 0);
	}

	public static int getScreenHeight() {
		return GameUtils.normalize(GameConfig.height);
	}

	public static int getRemainingHeight(int used) {
		return GameUtils.limit(GameConfig.height - used, 0);
	}

	public static int getCenterX() {
		return GameConfig.width / 2;
	}

	public static int getCenterY() {
		return GameConfig.height / 2;
	}

	public static float getHorizontalCenterOffset(float width) {
		return (GameConfig.width - width) / 2;
	}

	public static float getVerticalCenterOffset(float height) {
		return (GameConfig.height - height) / 2;
	}

	public static RectBox getScreenBox() {
		return screenBox;
	}

	public static boolean intersects(RectBox box, float offset) {
		return GeomUtils.overlaps(screenBox, box, offset);
	}

	/**
	 * Measures y from the opposite edge by subtracting it from the screen height.
	 */
	public static float getInvertedY(int y) {
		return (GameConfig.height - y);
	}

	/**
	 * 计算从(x1, y1)指向(x2, y2)的角度，单位为度
	 */
	public static int getAngle(float x1, float y1, float x2, float y2) {
		float dx = x2 - x1;
		float dy = y2 - y1;

		boolean negativeX = dx < 0;
		boolean negativeY = dy < 0;

		// Vertical and horizontal directions return exact multiples of 90; identical points have
		// dx and dy both zero and land here, returning 90.
		if (dx == 0) {
			if (negativeY) {
				return 270;
			} else {
				return 90;
			}
		} else {
			if (dy == 0) {
				if (negativeX) {
					return 180;
				} else {
					return 0;
				}
			}

			// Other directions take the first-quadrant angle from atan(|dy| / |dx|), convert it
			// with 3.14f and fold it by the signs. For (0,0) to (-1,-1), atan(1) is about 0.7854,
			// times 180 / 3.14 is about 45.02, and adding 180 gives 225 after the int cast
			// truncates.
			double angle = Math.atan(Math.abs(dy)
					/ Math.abs(dx)) / 3.14f * 180;
			if (negativeX && negativeY) {
				angle = 180 + angle;
			} else if (negativeX) {
				angle = 180 - angle;
			} else if (negativeY) {
				angle = 360 - angle;
			}
			return (int) angle;
		}
	}
}
