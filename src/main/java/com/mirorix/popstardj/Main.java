/*
 * Entry activity: onMain records the launch hour, sets up a portrait window with MainScreen as its
 * screen, sets the frame rate from GameData, hides the counters, then shows the screen.
 */
package com.mirorix.popstardj;

import com.mirorix.screens.MainScreen;
import com.mirorix.tile.GameData;

import org.loon.framework.android.game.LGameAndroid2DActivity;

/**
 * 启动类
 */
public class Main extends LGameAndroid2DActivity {

	// 启动时距纪元的小时数，用于每日计算
	public static int currentHours;

	// 网络可用、广告可用时为true
	public static boolean gameReady = false;

	// 隐藏地图上的物品按钮
	public static boolean itemHidden = false;

	@Override
	public void onMain() {
		// Whole hours since the epoch; for example, 7200000 ms gives 2.
		currentHours = (int) (System.currentTimeMillis() / 3600000L);
		// 竖屏
		initialization(false);
		setScreen(new MainScreen());
		setFPS(GameData.FRAME_RATE);
		setShowFPS(false);
		setShowMemory(false);
		showScreen();
	}
}
