/**
 * Stand-in for the LGame engine's 2D activity: a fullscreen Activity whose FrameLayout holds one
 * game view; a main-thread Handler loop runs the Screen (alter, then draw scaled from 320x480).
 */
package org.loon.framework.android.game;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.opengl.GLColor;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.graphics.opengl.LTexture;
import org.loon.framework.android.game.core.input.LKey;
import org.loon.framework.android.game.core.input.LTouch;
import org.loon.framework.android.game.core.timer.LTimerContext;

public abstract class LGameAndroid2DActivity extends Activity {
	private static final float WIDTH = 320, HEIGHT = 480;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private FrameLayout frame;
	private GameView view;
	private Screen screen;
	private long fps = 60, lastTick, fpsStart;
	private int frames, shownFps;
	private boolean running, loaded, showFPS, showMemory;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			long now = SystemClock.uptimeMillis();
			LTimerContext timer = new LTimerContext(now - lastTick);
			lastTick = now;
			if (loaded && !screen.isLocked() && !screen.isClose()) {
				screen.alter(timer);
				view.invalidate();
			}
			frames++;
			if (now - fpsStart >= 1000) {
				shownFps = frames;
				frames = 0;
				fpsStart = now;
			}
			handler.postDelayed(this, Math.max(1, 1000 / fps));
		}
	};

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		frame = new FrameLayout(this);
		view = new GameView(this);
		frame.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(frame);
		LSystem.setActivity(this);
		onMain();
	}

	public abstract void onMain();

	public void initialization(boolean landscape) {
		setRequestedOrientation(landscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	public void setScreen(Screen s) {
		if (s != screen) {
			screen = s;
			loaded = false;
		}
	}

	public Screen getScreen() {
		return screen;
	}

	public void setFPS(long fps) {
		if (fps > 0) {
			this.fps = fps;
		}
	}

	public void setShowFPS(boolean b) {
		showFPS = b;
	}

	public void setShowMemory(boolean b) {
		showMemory = b;
	}

	public FrameLayout getFrameLayout() {
		return frame;
	}

	/** Posts the screen's onLoad to the main thread, then starts the loop. */
	public void showScreen() {
		final Screen s = screen;
		handler.post(() -> {
			s.onLoad();
			loaded = s == screen;
		});
		if (!running) {
			running = true;
			startLoop();
		}
	}

	private void startLoop() {
		handler.removeCallbacks(tick);
		lastTick = fpsStart = SystemClock.uptimeMillis();
		handler.post(tick);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent e) {
		if (loaded) {
			screen.onKeyDown(new LKey(keyCode));
			// back stays with the screen instead of finishing the activity
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, e);
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(tick);
		if (loaded) {
			screen.onPause();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// posted behind a load under way (showScreen), so a screen loaded at launch gets it too
		handler.post(() -> {
			if (loaded) {
				screen.onResume();
			}
		});
		if (running) {
			startLoop();
		}
	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacks(tick);
		running = false;
		if (loaded) {
			screen.dispose();
		}
		super.onDestroy();
	}

	private class GameView extends View {
		GameView(Context c) {
			super(c);
			setFocusable(true);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			canvas.drawColor(Color.BLACK);
			if (!loaded || screen.isLocked() || screen.isClose()) {
				return;
			}
			canvas.save();
			canvas.scale(getWidth() / WIDTH, getHeight() / HEIGHT);
			GLEx g = new GLEx(canvas);
			LTexture bg = screen.getBackground();
			if (bg != null && screen.getRepaintMode() != 0) {
				g.drawTexture(bg, 0, 0, WIDTH, HEIGHT);
			}
			screen.draw(g);
			if (showFPS || showMemory) {
				Runtime rt = Runtime.getRuntime();
				g.setAlpha(1);
				g.setColor(GLColor.white);
				g.setFont(LFont.getFont(12));
				g.drawString((showFPS ? "FPS " + shownFps + " " : "")
						+ (showMemory ? "MEM " + (rt.totalMemory() - rt.freeMemory()) / 1024 + "K" : ""), 4, 14);
			}
			canvas.restore();
		}

		@Override
		public boolean onTouchEvent(MotionEvent e) {
			if (!loaded || getWidth() == 0 || getHeight() == 0) {
				return true;
			}
			LTouch t = new LTouch((int) (e.getX() * WIDTH / getWidth()), (int) (e.getY() * HEIGHT / getHeight()));
			switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				screen.touchDown(t);
				break;
			case MotionEvent.ACTION_MOVE:
				screen.touchMove(t);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				screen.touchUp(t);
				break;
			}
			return true;
		}
	}
}
