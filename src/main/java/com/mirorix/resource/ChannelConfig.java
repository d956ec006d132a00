/*
 * Holds channel name constants and helpers that turn a flag string into booleans by the digits it
 * contains.
 */
package com.mirorix.resource;

public class ChannelConfig {

	public static final String CHANNEL_BD = "bd";
	public static final String CHANNEL_SA = "sa1";
	public static final String DEFAULT_CHANNEL = "default";
	public static final String HASH_PRIMARY = "YOUR_APP_KEY_1";
	public static final String HASH_SECONDARY = "YOUR_APP_KEY_2";
	public static final String CHANNEL_SA_ALT = "sa1";

	/**
	 * Both constants hold the same literal, so this and isSa1Enabled return true and
	 * isNotSa1Channel returns false.
	 */
	public static boolean isSa1Channel() {
		return CHANNEL_SA_ALT.equals(CHANNEL_SA);
	}

	public static boolean isSa1Enabled() {
		return CHANNEL_SA_ALT.equals(CHANNEL_SA);
	}

	public static boolean isNotSa1Channel() {
		return !CHANNEL_SA_ALT.equals(CHANNEL_SA);
	}

	public static String getPopupName() {
		return "pop_sa1";
	}

	/**
	 * Matches only the exact string "1"; null gives false.
	 */
	public static boolean isFlagOne(String value) {
		return value != null && value.equalsIgnoreCase("1");
	}

	/**
	 * A "2" takes precedence over a "3": "23" gives true, while null or a string with neither
	 * digit returns defaultFlag.
	 */
	public static boolean resolveFlag(boolean defaultFlag, String value) {
		if (containsTwo(value)) {
			return true;
		}
		if (containsThree(value)) {
			return false;
		}
		return defaultFlag;
	}

	public static boolean containsTwo(String value) {
		return value != null && value.indexOf("2") > -1;
	}

	public static boolean containsThree(String value) {
		return value != null && value.indexOf("3") > -1;
	}

	public static boolean containsFour(String value) {
		return value != null && value.indexOf("4") > -1;
	}
}
