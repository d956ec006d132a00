package com.mirorix.popstardj;

import android.graphics.Bitmap;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the game under Robolectric and plays the steps of -Dtaps: "x,y" taps in game coordinates
 * (320x480), "back", "ok", "cancel", "wait", "pause". Prints the page and messages after each step
 * and saves the screen to target/screen.png. Not part of the test suite (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class Launcher {
	private GameDriver game;

	@Test
	public void run() throws Exception {
		game = new GameDriver();
		game.play(2000);
		report("start");
		String taps = System.getProperty("taps", "").trim();
		// An empty or unset taps property plays no steps. Steps are split on whitespace, so "10,
		// 20" becomes two steps and each fails the x,y check.
		for (String step : taps.isEmpty() ? new String[0] : taps.split("\\s+")) {
			step(step);
			report(step);
		}
		// The target directory must already exist, because FileOutputStream does not create
		// directories.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			game.snapshot().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen saved to target/screen.png");
	}

	private void step(String step) {
		switch (step) {
			case "back":
				game.back();
				break;
			case "ok":
			case "cancel":
				// With no dialog open, ok and cancel only print a note, so a script can run past a
				// dialog that never appeared.
				if (game.dialog() == null) {
					System.out.println("  (no dialog open)");
				} else {
					game.clickDialog(step.equals("ok"));
				}
				break;
			case "wait":
				game.play(3000);
				break;
			case "pause":
				game.pauseResume();
				break;
			default:
				// Anything else must be exactly "x,y". Float.parseFloat throws
				// NumberFormatException on a bad number.
				String[] xy = step.split(",");
				if (xy.length != 2) {
					throw new IllegalArgumentException("unknown step: " + step);
				}
				game.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
		}
		// Every step, wait included, gets a further play(1500) before its report.
		game.play(1500);
	}

	private void report(String step) {
		System.out.println("[" + step + "] page " + game.page() + " messages " + game.messages());
		if (game.dialogMessage() != null) {
			System.out.println("  dialog: " + game.dialogMessage());
		}
	}
}
