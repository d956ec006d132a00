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
import android.view.ViewGroup;
import com.engine.kit.ui.Stage;
import com.engine.kit.ui.Widget;
import com.game.ui.page.Page;
import com.mirorix.ads.AdController;
import com.mirorix.ads.AdManager;
import com.mirorix.ads.BaiduMobAdManager;
import com.mirorix.board2.ResultPanel;
import com.mirorix.screen.DelayedUpdateThread;
import com.mirorix.screen.GameTaskThread;
import com.mirorix.screens.ConfigLoader;
import com.mirorix.screens.MainScreen;
import com.mirorix.screens.PlayScreen;
import com.mirorix.screens.SoundManager;
import com.mirorix.tile.GameData;
import com.mirorix.tile.Tile;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.loon.framework.android.game.core.input.LKey;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Test helper, not a test: starts Main under Robolectric as a fresh process would (the game's
 * statics reset) and plays it as a player does. The game loop runs on the idled main looper in
 * 50 ms steps, each step drawing the frame as a device does; taps go through the activity's
 * FrameLayout (game coordinates 320x480), so ad banners over the game get them too. Page
 * switches run on GameTaskThread (the network check on ConfigLoader, the music's return on
 * DelayedUpdateThread): every step waits for those threads, with a bound. Used by Launcher and
 * the page tests.
 */
public class GameDriver {
	public ActivityController<Main> controller;
	public Main activity;
	private View view;
	/**
	 * One 320x480 bitmap reused for every frame drawn.
	 */
	private final Canvas frame = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));

	/** Starts Main and runs it until the main menu shows. */
	public GameDriver() {
		start();
	}

	private void start() {
		// Statics are reset before the activity is built, so each driver starts as a new process.
		resetStatics();
		// setup runs the activity through create, start and resume.
		controller = Robolectric.buildActivity(Main.class).setup();
		activity = controller.get();
		view = activity.getFrameLayout();
		// A second of game time is enough for the main menu to show.
		play(1000);
	}

	/** The app's process ends and Main starts again: files persist, statics do not. */
	public void restart() {
		// Main is fully torn down before the new one starts; idle lets the teardown finish.
		controller.pause().stop().destroy();
		idle(200);
		start();
	}

	/** Restarts as a player who has started the game a few times: the ad config then enables ads. */
	public void restartAsRegularPlayer() {
		// Saved before the restart, so the new process reads it from the file.
		model().playCount = 3;
		model().saveProgress();
		restart();
	}

	/** The ad banner shown over the game, or null. */
	public View banner() {
		// Laid out first, so views have bounds and isShown can hold.
		layout();
		return banner(activity.getFrameLayout());
	}

	private static View banner(View v) {
		// Depth-first search; the first shown view whose class name has the prefix wins.
		if (v.getClass().getName().startsWith("com.baidu") && v.isShown()) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = banner(((ViewGroup) v).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Runs ms of game time, then waits for page switches under way. */
	public void play(long ms) {
		idle(ms);
		// Waits at most 5 s of real time for page-switch threads. The extra 200 ms then lets their
		// results be drawn.
		for (long end = System.currentTimeMillis() + 5000; busy() && System.currentTimeMillis() < end;) {
			idle(50);
		}
		idle(200);
	}

	/** Runs ms of game time drawing only the last frame (a long wait: drawing is what takes time). */
	public void skip(long ms) {
		// One jump fires every timer due without drawing each frame; play(50) then draws one frame
		// and waits.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
		play(50);
	}

	private void idle(long ms) {
		// 50 ms steps, so ms rounds up to a multiple of 50: 120 runs 150 ms.
		for (long done = 0; done < ms; done += 50) {
			layout();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			view.draw(frame);
			try {
				// A short real sleep lets the game's other threads run.
				Thread.sleep(2);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		// Runs tasks already due, without moving the clock.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static boolean busy() {
		Set<Thread> threads = Thread.getAllStackTraces().keySet();
		for (Thread t : threads) {
			// Checks every live thread in the process.
			if ((t instanceof GameTaskThread || t instanceof ConfigLoader || t instanceof DelayedUpdateThread)
					&& t.isAlive()) {
				return true;
			}
		}
		return false;
	}

	private void layout() {
		// Measures and lays out only when the size differs, so the game always gets 320x480.
		if (view.getWidth() != 320 || view.getHeight() != 480) {
			view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
					View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
			view.layout(0, 0, 320, 480);
		}
	}

	/** A tap at x,y in game coordinates, then the game runs on until it settles. */
	public void tap(float x, float y) {
		layout();
		long t = SystemClock.uptimeMillis();
		// Down, 50 ms of game time, then up at the same point, so it counts as a tap, not a drag.
		MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0);
		view.dispatchTouchEvent(down);
		down.recycle();
		idle(50);
		MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0);
		view.dispatchTouchEvent(up);
		up.recycle();
		play(300);
	}

	/** The back key. */
	public void back() {
		// Both down and up are sent, as a real key press does.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		play(300);
	}

	/** A key code handed to the screen's keyPressed (3: home). */
	public void key(int code) {
		screen().keyPressed(new LKey(code));
		play(300);
	}

	/** The activity is paused, then resumed. */
	public void pauseResume() {
		controller.pause();
		idle(200);
		controller.resume();
		play(300);
	}

	/** The open dialog, or null. */
	public AlertDialog dialog() {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The latest dialog may already be closed; only a showing one is returned.
		return d != null && d.isShowing() ? d : null;
	}

	/** The open dialog's message, or null. */
	public String dialogMessage() {
		AlertDialog d = dialog();
		return d == null ? null : String.valueOf(shadowOf(d).getMessage());
	}

	/** Clicks the open dialog's positive (ok) or negative (cancel) button. */
	public void clickDialog(boolean positive) {
		dialog().getButton(positive ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
		play(300);
	}

	public MainScreen screen() {
		return (MainScreen) activity.getScreen();
	}

	public GameData model() {
		return screen().getGameModel();
	}

	/** The page shown: -1 menu, 24 level map, 10 play, 26 options. */
	public int page() {
		// menuId is read by reflection, since no getter is used.
		return (Integer) get(screen(), "menuId");
	}

	public Page currentPage() {
		return screen().getMenu(page());
	}

	/** The texts of the messages on screen. */
	public List<String> messages() {
		List<String> texts = new ArrayList<>();
		// Copied first, so the game's own changes don't disturb the loop.
		for (Object m : new ArrayList<>((List<?>) get(screen(), "messages"))) {
			texts.add(String.valueOf(get(m, "text")));
		}
		return texts;
	}

	/** The widgets with the tag on the page shown (its stage, HUD, result panel, options panel). */
	public List<Widget> widgets(String tag) {
		List<Widget> found = new ArrayList<>();
		for (String part : new String[] {"layer", "hud", "result", "options"}) {
			try {
				Object o = field(currentPage(), part).get(currentPage());
				// A part is either a Stage or holds one in a field named stage.
				found.addAll((o instanceof Stage ? (Stage) o : (Stage) get(o, "stage")).findAll(tag));
			} catch (ReflectiveOperationException e) {
				// the page has no such part
			}
		}
		return found;
	}

	/** The widget with the tag and the type on the page shown. */
	public Widget widget(String tag, int type) {
		for (Widget w : widgets(tag)) {
			if (w.type == type) {
				return w;
			}
		}
		// An AssertionError, so a missing widget fails the test.
		throw new AssertionError("no widget " + tag + " " + type);
	}

	public static boolean visible(Widget w) {
		return (Boolean) get(w, "visible");
	}

	/** A toggle's checked state (a button's selected state). */
	public static boolean checked(Widget w) {
		return (Boolean) get(w, "selected");
	}

	/** A number label's text. */
	public static String text(Widget w) {
		return (String) get(w, "text");
	}

	/** The sounds SoundManager loaded to play (it loads one only while its switch is on). */
	@SuppressWarnings("unchecked")
	public static Set<String> sounds() {
		// Failed loads stay in the keys too, cached as 0.
		return ((Map<String, ?>) get(SoundManager.getInstance(), "soundIds")).keySet();
	}

	/** On the play page: leaves no move on the board, sets the score, runs until the result shows. */
	public ResultPanel endRound(int score) {
		PlayScreen play = (PlayScreen) currentPage();
		Tile[][] tiles = play.getBoardView().getTiles();
		for (int c = 0; c < tiles.length; c++) {
			for (int r = 0; r < tiles[c].length; r++) {
				// (c + r) % 2 is a checkerboard: orthogonal neighbours always differ. Equal
				// diagonal neighbours are no move for plain tiles.
				tiles[c][r] = new Tile((c + r) % 2, 0);
				// fallTimer 0, so the tiles count as settled.
				tiles[c][r].fallTimer = 0;
			}
		}
		model().score = score;
		ResultPanel result = (ResultPanel) get(play, "result");
		// Waits up to 30 × 100 ms = 3 s of game time for the result.
		for (int i = 0; i < 30 && result.getResult() == ResultPanel.STATE_NONE; i++) {
			play(100);
		}
		return result;
	}

	/** The screen as drawn now, ad banners included. */
	public Bitmap snapshot() {
		layout();
		Bitmap bitmap = Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/** A field of o (or a static of class o), private ones too. */
	public static Object get(Object o, String name) {
		try {
			// For a Class argument, the field is read as a static (null receiver).
			return field(o, name).get(o instanceof Class ? null : o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/** Sets a field of o (or a static of class o), private ones too. */
	public static void set(Object o, String name, Object value) {
		try {
			field(o, name).set(o instanceof Class ? null : o, value);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(Object o, String name) throws NoSuchFieldException {
		// Walks up the superclasses, so inherited private fields are found.
		for (Class<?> c = o instanceof Class ? (Class<?>) o : o.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f;
			} catch (NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}

	/** The statics a new process starts with (Robolectric keeps them between tests). */
	private static void resetStatics() {
		// Public statics are set directly; private ones go through set.
		Main.gameReady = false;
		Main.itemHidden = false;
		set(AdController.class, "lotteryWon", false);
		set(AdController.class, "adsEnabled", false);
		set(AdController.class, "actionCounter", 2);
		set(AdController.class, "controller", null);
		set(AdManager.class, "interstitialAd", null);
		set(AdManager.class, "bannerAd", null);
		set(AdManager.class, "bannerShowing", false);
		set(BaiduMobAdManager.class, "interstitialAd", null);
		set(BaiduMobAdManager.class, "bannerLayout", null);
		set(BaiduMobAdManager.class, "bannerShowing", false);
		set(BaiduMobAdManager.class, "handler", null);
		// Public static, so it is set directly.
		BaiduMobAdManager.interstitialEnabled = false;
		set(SoundManager.class, "instance", null);
	}
}
