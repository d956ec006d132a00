package com.mirorix.screens;

/**
 * 游戏全局设置
 */
public class GameConfig {

	// 震动次数，每局重置为1
	public static int shakeCount = 0;
}
