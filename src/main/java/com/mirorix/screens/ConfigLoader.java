/*
 * Thread that stores in AdController whether a connected network exists. When it is built with
 * loadConfig true, it then loads the ad configuration, so the configuration loads after the
 * readiness flag is set.
 */
package com.mirorix.screens;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.mirorix.ads.AdController;

import org.loon.framework.android.game.core.LSystem;

/**
 * 检查网络状态的线程；启动时加载的那次随后读取广告配置
 */
public class ConfigLoader extends Thread {

	private boolean loadConfig;

	public ConfigLoader(boolean loadConfig) {
		this.loadConfig = loadConfig;
	}

	public static boolean isNetworkConnected() {
		try {
			ConnectivityManager cm = (ConnectivityManager) LSystem.getActivity()
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// A null active network counts as offline, and so does any exception from the lookup.
			return info != null && info.isConnected();
		} catch (Exception e) {
			return false;
		}
	}

	@Override
	public void run() {
		// Run on every start, so each check overwrites the last result.
		AdController.setGameReady(isNetworkConnected());
		if (loadConfig) {
			AdController.loadAdConfig();
		}
	}
}
