package com.mirorix.game;

/**
 * 棋盘设置
 */
public class GameSettings {

	// 星星颜色种类数
	public static int maxTileKinds = 5;
}
