/** Stand-in for the Baidu app-union SDK: one instance keeping its init / app list / quit state. */
package com.baidu.ops.appunion.sdk;

import android.content.Context;

public final class AppUnionSDK {
	private static AppUnionSDK instance;
	private final Context context;
	private boolean initialized, listShown;

	private AppUnionSDK(Context c) {
		context = c.getApplicationContext();
	}

	public static synchronized AppUnionSDK getInstance(Context c) {
		if (instance == null) {
			instance = new AppUnionSDK(c);
		}
		return instance;
	}

	public void initSdk() {
		initialized = true;
	}

	/** No network, so the list is empty; it can only be opened after initSdk. */
	public void showAppList() {
		if (!initialized) {
			throw new IllegalStateException("AppUnionSDK: initSdk not called");
		}
		listShown = true;
	}

	public void quitSdk() {
		initialized = false;
		listShown = false;
	}
}
