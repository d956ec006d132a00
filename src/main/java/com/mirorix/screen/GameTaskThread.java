/*
 * Switches the menu to menuId on its own thread, setting the menu's lock before changeMenu and
 * clearing it afterwards; the clear runs only if changeMenu returns normally.
 */
package com.mirorix.screen;

import com.mirorix.screens.BaseMenu;

/**
 * 触发各种事件的线程
 * 
 */

public class GameTaskThread extends Thread {
	private BaseMenu game;
	private int menuId = 0;

	public GameTaskThread(BaseMenu game, int menuId) {
		this.game = game;
		this.menuId = menuId;
	}

	@Override
	public void run() {
		game.setLock(true);
		game.changeMenu(menuId);
		game.setLock(false);
	}

}
