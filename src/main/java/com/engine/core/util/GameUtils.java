package com.engine.core.util;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Random;

/**
 * Random numbers, sleeping, number and string helpers.
 */
public final class GameUtils {

	private static final Random random = new Random();
	private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	private GameUtils() {
	}

	/** A random int in 0 .. n - 1 (0 when n is 0 or less). */
	public static int randomInt(int n) {
		return n > 0 ? random.nextInt(n) : 0;
	}

	/** True with the given chance in percent. */
	public static boolean chance(int percent) {
		// A percent of 0 or less is never true; 100 or more is always true.
		return random.nextInt(100) < percent;
	}

	/** A random string of letters and digits. */
	public static String randomString(int length) {
		StringBuilder sb = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			// The bound is the length of CHARS, so the index is always in range; a length of 0
			// gives "".
			sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
		}
		return sb.toString();
	}

	/** Sleeps the current thread; an interrupt ends the sleep early. */
	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// Restores the interrupt flag so callers further up still see the interrupt.
			Thread.currentThread().interrupt();
		}
	}

	/** The string padded on the left with zeros to the length. */
	public static String padLeft(String s, int length) {
		StringBuilder sb = new StringBuilder();
		// A string already at or over the length comes back unchanged: ("7", 3) gives "007",
		// ("1234", 3) gives "1234".
		for (int i = s.length(); i < length; i++) {
			sb.append('0');
		}
		return sb.append(s).toString();
	}

	/** The int in the string, 0 when it is null or not a number. */
	public static int parseInt(String s) {
		if (s == null) {
			return 0;
		}
		try {
			// Trimmed, so " 42 " reads as 42.
			return Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A size made usable: never negative. */
	public static int normalize(int n) {
		// -5 becomes 5.
		return Math.abs(n);
	}

	/** The value, no lower than min. */
	public static int limit(int value, int min) {
		return Math.max(value, min);
	}

	/** The Integer keys of the table. */
	public static int[] keysOf(Hashtable table) {
		// Holds the table's lock so the size and the keys come from the same state; a key that is
		// not an Integer throws.
		synchronized (table) {
			int[] keys = new int[table.size()];
			int i = 0;
			for (Enumeration e = table.keys(); e.hasMoreElements();) {
				keys[i++] = ((Integer) e.nextElement()).intValue();
			}
			return keys;
		}
	}
}
