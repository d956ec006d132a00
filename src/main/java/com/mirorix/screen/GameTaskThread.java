package com.mirorix.screen;

import com.mirorix.screens.BaseMenu;

/**
 * 触发各种事件的线程
 * 
 */

public class GameTaskThread extends Thread {
	private BaseMenu game;
	private int mode = 0;

	public GameTaskThread(BaseMenu game, int mode) {
		this.game = game;
		this.mode = mode;
	}

	@Override
	public void run() {
		// The menu change runs between setLock(true) and setLock(false) on this thread.
		game.isNoMenu();
		game.setLock(true);
		game.changeMenu(mode);
		game.setLock(false);
	}

}
