/*
 * Root screen. onLoad reads the save into gameModel, applies its audio settings, hands itself to
 * AdController, starts the network and config check, and only then builds the menus. createMenu
 * maps a page id to its page. resumeFlag lets restoreState bring audio back once after the game
 * was covered.
 */
package com.mirorix.screens;

import com.game.ui.page.Page;
import com.mirorix.ads.AdController;
import com.mirorix.popstardj.Main;
import com.mirorix.resource.MusicController;
import com.mirorix.screen.DelayedUpdateThread;
import com.mirorix.tile.GameData;

/**
 * 游戏主场景：持有存档数据，按ID创建各页面
 */
public class MainScreen extends BaseMenu {

	// 存档数据
	private GameData gameModel;

	// 游戏曾被广告或应用列表遮住，需要恢复声音
	private boolean resumeFlag = false;

	@Override
	public void onLoad() {
		// 存档须在主菜单创建前读取
		gameModel = new GameData();
		// The audio state is applied from the loaded save, so loadProgress must come first.
		gameModel.loadProgress();
		MusicController.applyAudioState(gameModel);
		// 菜单创建时会读取AdController.getSaveData()
		AdController.setupController(this);
		// The check runs on its own thread, so super.onLoad does not wait for the network result.
		new ConfigLoader(true).start();
		super.onLoad();
	}

	public GameData getGameModel() {
		return gameModel;
	}

	public Main getMainActivity() {
		return (Main) getActivity();
	}

	public void setResumeFlag(boolean flag) {
		resumeFlag = flag;
	}

	/**
	 * Runs only once per set flag: restores the audio state and the map music.
	 */
	public void restoreState() {
		if (resumeFlag) {
			resumeFlag = false;
			MusicController.applyAudioState(gameModel);
			MusicController.playMapMusic();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		new DelayedUpdateThread(this).start();
	}

	@Override
	public void createMenu(int id) {
		Page page = null;
		// Ids -1 main menu, 24 level map, 10 play, 26 options; any other id registers nothing.
		switch (id) {
		case -1:
			page = new MenuScreen(this);
			break;
		case 24:
			page = new MapScreen(this);
			break;
		case 10:
			page = new PlayScreen(this);
			break;
		case 26:
			page = new OptionsScreen(this);
			break;
		}
		if (page != null) {
			registerMenu(page);
		}
	}
}
