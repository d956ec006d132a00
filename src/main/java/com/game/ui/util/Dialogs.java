package com.game.ui.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import org.loon.framework.android.game.core.LSystem;

/**
 * Alert dialogs over the game, built and shown on the UI thread.
 */
public final class Dialogs {

	private Dialogs() {
	}

	/** Asks a question: the positive button hands the click to the listener; cancel closes. */
	public static void confirm(final String title, final String message,
			final DialogInterface.OnClickListener listener) {
		show(title, message, listener, true);
	}

	/** Shows a message with an OK button. */
	public static void alert(String title, String message) {
		show(title, message, null, false);
	}

	private static void show(final String title, final String message,
			final DialogInterface.OnClickListener listener, final boolean cancel) {
		// With no activity, the message is logged and no dialog is shown.
		final Activity activity = LSystem.getActivity();
		if (activity == null) {
			GameLog.error("no activity for dialog: " + message);
			return;
		}
		// Dialogs must be built and shown on the UI thread, whichever thread calls this.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(title)
						.setMessage(message).setPositiveButton(android.R.string.ok, listener);
				if (cancel) {
					// Cancel has no listener, so it only closes the dialog.
					b.setNegativeButton(android.R.string.cancel, null);
				}
				b.show();
			}
		});
	}
}
