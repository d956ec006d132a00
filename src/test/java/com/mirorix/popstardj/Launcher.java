package com.mirorix.popstardj;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the game under Robolectric and plays the steps of -Dtaps: "x,y" taps in game coordinates
 * (320x480), "back", "ok", "cancel", "wait", "pause". Prints the page and messages after each step
 * and saves the screen to target/screen.png. Not part of the test suite (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class Launcher {
	private ActivityController<Main> controller;
	private Main activity;
	private View view;
	private final Canvas frame = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

	@Test
	public void run() throws Exception {
		controller = Robolectric.buildActivity(Main.class).setup();
		activity = controller.get();
		// the game view and the ad banners over it
		view = activity.getFrameLayout();
		play(3000);
		report("start");
		String taps = System.getProperty("taps", "").trim();
		for (String step : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			step(step);
			report(step);
		}
		layout();
		Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to target/screen.png");
	}

	private void step(String step) throws Exception {
		switch (step) {
			case "back":
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				break;
			case "ok":
			case "cancel":
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				if (dialog == null || !dialog.isShowing()) {
					System.out.println("  (no dialog open)");
				} else {
					dialog.getButton(step.equals("ok") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
				}
				break;
			case "wait":
				play(3000);
				break;
			case "pause":
				controller.pause();
				play(200);
				controller.resume();
				break;
			default:
				String[] xy = step.split(",");
				if (xy.length != 2) {
					throw new IllegalArgumentException("unknown step: " + step);
				}
				tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
		}
		play(1500);
	}

	private void tap(float x, float y) {
		layout();
		long t = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
		play(50);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(up);
		up.recycle();
	}

	/**
	 * Runs the game loop for ms of game time, drawing the view as a device does after each
	 * invalidate; page switches run on a thread of their own.
	 */
	private void play(long ms) {
		for (long done = 0; done < ms; done += 50) {
			layout();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			view.draw(frame);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void layout() {
		if (view.getWidth() != 320 || view.getHeight() != 480) {
			view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 320, 480);
		}
	}

	private void report(String step) throws Exception {
		Object screen = activity.getScreen();
		List<String> texts = new ArrayList<>();
		List<?> messages = (List<?>) field(screen, "messages");
		for (Object message : messages == null ? List.of() : new ArrayList<>(messages)) {
			texts.add(String.valueOf(message.getClass().getField("text").get(message)));
		}
		System.out.println("[" + step + "] page " + field(screen, "menuId") + " messages " + texts);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("  dialog: " + shadowOf(dialog).getMessage());
		}
	}

	private static Object field(Object o, String name) throws Exception {
		for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(o);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
