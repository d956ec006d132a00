/*
 * Shows the end-of-round popup. State NONE keeps the stage hidden. setResult(STATE_FAILED) shows
 * "panel2" and plays an error sound. setResult(STATE_SUCCESS) shows "panel3" with an animated
 * star, credits the coin rewards, advances the endless level and saves. onClick responds only when
 * isReady holds and a result is set, and maps the tapped widget to a result code. update cycles
 * the star image and counts delayFrames down.
 */
package com.mirorix.board2;

import com.engine.kit.frame.BaseFrame;
import com.engine.kit.ui.Stage;
import com.engine.kit.ui.Widget;
import com.engine.kit.util.GfxUtils;
import com.game.ui.util.GameLog;
import com.mirorix.screens.MainScreen;
import com.mirorix.screens.SoundManager;
import com.mirorix.ads.AdController;
import com.mirorix.ads.ItemUtils;
import com.mirorix.resource.GameMode;
import com.mirorix.resource.OtherSprites;
import com.mirorix.resource.Strings;
import com.mirorix.tile.GameData;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

public class ResultPanel extends BaseFrame {

	/**
	 * Result codes that onClick returns to the caller.
	 */
	public static final int RESULT_TAG1 = 3;
	public static final int RESULT_TAG2 = 4;

	public static final int STATE_NONE = 0;
	public static final int STATE_FAILED = 1;
	public static final int STATE_SUCCESS = 2;

	private Stage stage;
	private MainScreen host;
	private final String menuPath = "ui/menu/";
	private int state;
	private int delayFrames = 0;
	private boolean finished = false;
	private int starFrame = 0;

	public ResultPanel(MainScreen host) {
		super();
		popup = true;
		state = STATE_NONE;
		stage = new Stage(320, 480);
		
		this.host = host;
	}

	/**
	 * Ready once delayFrames has counted down to 0. It starts at 0, so the panel is ready from
	 * construction.
	 */
	@Override
	public boolean isReady() {
		return delayFrames <= 0;
	}

	@Override
	public void draw(GLEx g) {
		if (isActive() && state !=STATE_NONE) {
			if(isReady()){
				stage.draw(g);
			}			
		}
	}

	private void clearLayout() {
	}

	@Override
	public void init() {
		// Resets to STATE_NONE and hides the stage, so nothing shows until setResult is called
		// after init.
		state = STATE_NONE;
		stage.clear();

		int w = stage.getWidth();
		int h = stage.getHeight();
		
		Widget panel = new Widget(0, 0, w, h, menuPath + "result");

		panel.setTag("panel");
		// Both sub-panels go under one root. setResult switches between them by the tags "panel2"
		// and "panel3".
		buildFailedPanel(panel);
		buildSuccessPanel(panel);
		Widget coin = new Widget(30, 30, 60,60, ItemUtils.getCoinIconPath(), null);
		coin.setTag("coin");
		coin.setBordered(false);
		panel.add(coin);
		stage.add(panel);

	
		updateVisibility();

	}

	private void buildFailedPanel(Widget p) {
		int w = stage.getWidth();
		Widget panel = new Widget();
		panel.setTag("panel2");
		
		// 标题
		Widget title = new Widget(GfxUtils.center(w, 180), 100, 180, 45, null, Strings.getTitle2Path(),0);
		title.setFrame(0, 2, false);
		panel.add(title);

		// 奖励条
		for (int i = 0; i < 3; i++) {
			float y = 190 + i * 35;
			Widget rewardTitle = new Widget(60, y, 110, 30, null, Strings.getTitle1Path(),0);
			
			rewardTitle.setFrame(i, 3, false);
			panel.add(rewardTitle);

			Widget goldIcon = new Widget(5 + rewardTitle.getRight(), y, 30, 30, null, "ui/map/gold",0);
			goldIcon.setFrame(0, 1, false);
			panel.add(goldIcon);

			Widget moneyLabel = new Widget(goldIcon.getRight() + 5, goldIcon.y + 2, 25, 25, "ui/allnum1", 301);
			moneyLabel.setText("0", 1);
			moneyLabel.setType(i);
			moneyLabel.setTag("money");
			panel.add(moneyLabel);
		}
		Widget button = new Widget(GfxUtils.center(w, 120), 320, 120, 40, "ui/map/btn",Strings.getMenuTxtPath());
		button.setTag("button");
		// Type 3 makes onClick return RESULT_TAG2.
		button.setType(3);
		button.setFixed(true);
		button.setBordered(false);
		button.setFrame(3,5,false);
		panel.add(button);

		p.add(panel);

	}

	private void buildSuccessPanel(Widget p) {
		int w = stage.getWidth();
		Widget panel = new Widget();
		panel.setTag("panel3");
		// 标题
		Widget title = new Widget(GfxUtils.center(w, 180), 100, 180, 45, null, Strings.getTitle2Path(),0);
		title.setTag("title");
		title.setFrame(1, 2, false);
		panel.add(title);
		// 星星
		Widget star = new Widget(GfxUtils.center(w, 126), 180, 126, 110,
				OtherSprites.getKuPath(0));
		
		star.setTag("star");

		panel.add(star);
		Widget button = new Widget(GfxUtils.center(w,120), 320, 120, 40, "ui/map/btn",Strings.getMenuTxtPath());
		button.setTag("button");
		// Type 1 makes onClick reset the round and return RESULT_TAG1.
		button.setType(1);
		button.setBordered(false);
		button.setFixed(true);
		button.setFrame(2,5,false);
		panel.add(button);

		p.add(panel);

	}

	@Override
	public void load() {
		
		stage.load();
	}

	private void updateVisibility() {
		if (state == STATE_NONE) {
			stage.setHidden(true);
		}else{
			stage.setHidden(false);
		}
	}



	@Override
	public int onClick(int x, int y) {
		// Stays -1 when not ready, when no result is set, or when the tapped widget maps to
		// nothing.
		int type = -1;

		// 取得x,y上最上层的组件
		if (isReady()) {
			if (state != STATE_NONE) {
				Widget item = stage.pick(x, y);
				if (item != null) {
					SoundManager.getInstance().playOnce("btn.ogg");

					String key = item.getTag();
					int num = item.type;
					GameLog.debug("key=" + key + ",type=" + num);
					if (key.equalsIgnoreCase("button1")) {

					} else if (key.equalsIgnoreCase("tag2")) {// 下一关
						type = RESULT_TAG2;
					} else if (key.equalsIgnoreCase("tag1")) {// 重试
						type = RESULT_TAG1;
					} else if (key.equals("coin")) {
						AdController.awardDailyCoins();

					} else if (key.equalsIgnoreCase("button")) {
						// The cheer sound started by setResult on success is stopped before the
						// panel's button acts.
						if (state == STATE_SUCCESS) {
							SoundManager.getInstance().stopSound("cheer.ogg");
						}
						// Button type 0 gives 8, 1 resets the round and gives RESULT_TAG1, 3 gives
						// RESULT_TAG2, and 2 leaves -1.
						if (num == 0) {
							type = 8;
						} else if (num == 1) {
							GameData gameData = host.getGameModel();
							GameMode.resetRound(gameData);
							type = RESULT_TAG1;
						} else if (num == 2) {
						} else if (num == 3) {
							type = RESULT_TAG2;
						}
					}
				}
			}
		}
		return type;
	}

	public void setResult(int state) {
		this.state = state;

		// Shows or hides the stage first, before either branch changes which sub-panel is visible.
		updateVisibility();

		if (state != STATE_NONE) {
			GameData gameData = host.getGameModel();
			if (state == STATE_SUCCESS) {
				stage.setVisible("panel2", false);
				stage.setVisible("panel3", true);
				SoundManager.getInstance().playOnce("cheer.ogg");
				SoundManager.getInstance().playOnce("coin.ogg");
				// Rewards: 5 coins when endlessLevel equals highestLevel; with the ad ready, onlineReward
				// is 1 and adReward depends on adFree and isHighest, e.g. adFree at the highest level
				// gives 5+1+2=8.
				boolean isHighest = gameData.endlessLevel == gameData.highestLevel;
				int levelReward = isHighest ? 5 : 0;
				int onlineReward = 0;
				int adReward = 0;
				if (AdController.isGameReady()) {
					adReward = gameData.adFree ? (isHighest ? 2 : 1) : (isHighest ? 0
							: 1);
					onlineReward = 1;
				} else {
					onlineReward = 0;
				}

				// Index n writes the money label whose type is n, so each row shows the amount
				// credited just below.
				stage.setTextAt("money", 0, String.valueOf(levelReward));
				stage.setTextAt("money", 1, String.valueOf(onlineReward));
				stage.setTextAt("money", 2, String.valueOf(adReward));
				gameData.addCoins(levelReward);
				gameData.addCoins(onlineReward);
				gameData.addCoins(adReward);
				gameData.advanceEndless();
				GameMode.saveScore(gameData);
				gameData.saveProgress();
			} else {
				stage.setVisible("panel2", true);
				stage.setVisible("panel3", false);
				SoundManager.getInstance().playOnce("error.ogg");
				// A failed round only saves the best score and progress; no coins are credited.
				GameMode.saveBestScore(gameData);
				gameData.saveProgress();
			}
		}
	}

	public boolean isBusy() {
		// Busy while delayFrames is still counting down or while any result is set.
		return delayFrames > 0 || state != STATE_NONE;
	}

	public int getResult() {
		return state;
	}

	@Override
	public void update(long elapsedTime) {
		stage.update(elapsedTime);
		// Swaps the star image every update from starFrame, which goes up by one on each call.
		stage.setImage("star", OtherSprites.getKuPath(starFrame));

		if (delayFrames > 0) {
			delayFrames--;
		}
		starFrame++;
	}

	@Override
	public void unload() {
		stage.clear();
	}
}
