/*
 * Background thread that calls restoreState on the screen after a 500 sleep, then sets the resume
 * flag after a further 800 sleep and calls restoreState again.
 */
package com.mirorix.screen;

import com.engine.core.util.GameUtils;
import com.mirorix.screens.MainScreen;

/**
 * 监视游戏状态变化的类
 * 
 */
public class DelayedUpdateThread extends Thread {

	private MainScreen game;

	public DelayedUpdateThread(MainScreen game) {
		this.game = game;
	}

	@Override
	public void run() {
		GameUtils.sleep(500);
		game.restoreState();
		GameUtils.sleep(800);
		game.setResumeFlag(true);
		game.restoreState();
	}

}
