/*
 * Engine action that feeds each update's elapsed time to two LTimers, one of 60 * 1000 and one of
 * 1000. When the longer one fires, it writes network connectivity into AdController's shared ready
 * flag and calls onShow on the menu if that flag is now true. When the shorter one fires, it calls
 * onHide while ready. With the no-argument constructor, game stays null, so only the ready flag is
 * updated.
 */
package com.mirorix.screen;

import com.game.engine.action.GameAction;
import com.mirorix.screens.BaseMenu;
import com.mirorix.screens.ConfigLoader;
import com.mirorix.ads.AdController;

import org.loon.framework.android.game.core.timer.LTimer;

/**
 * 启动定时器的类
 * 
 */
public class GameTimer extends GameAction {

	private BaseMenu game;

	private LTimer secondTimer;

	private LTimer minuteTimer;

	public GameTimer() {
		this.initTimers();
	}

	public GameTimer(BaseMenu g) {
		this.game = g;
		this.initTimers();
	}

	public void initTimers() {
		minuteTimer = new LTimer(60 * 1000);
		secondTimer = new LTimer(1000);
	}

	@Override
	public void dispose() {
	}

	/**
	 * 每分钟刷新一次网络状态，每秒通知一次界面
	 */
	@Override
	public void update(long elapsedTime) {
		if (minuteTimer.action(elapsedTime)) {
			AdController.setGameReady(ConfigLoader.isNetworkConnected());
			minuteTimer.refresh();
			if (game != null && AdController.isGameReady()) {
				game.onShow();
			}
		}
		if (secondTimer.action(elapsedTime)) {
			if (game != null && AdController.isGameReady()) {
				game.onHide();
			}
		}
	}
}
