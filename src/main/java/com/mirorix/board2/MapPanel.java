/*
 * Builds and drives the play screen's HUD on a 320x480 stage. init lays out a masked overlay
 * square with vine strips, a top bar, level, best, score and coin readouts, three buyable item
 * buttons with prices, a coin button and a sound toggle, reading the host's game model. onClick
 * maps the tapped widget's tag to a result code and handles item selection against the coin
 * balance. Each update advances the stage, rewrites the HUD text from the game model and board
 * view, then bumps tick, which picks the "bar" and "clock" frames.
 */
package com.mirorix.board2;

import com.engine.kit.frame.BaseFrame;
import com.engine.kit.ui.Stage;
import com.engine.kit.ui.Widget;
import com.game.ui.util.Dialogs;
import com.game.ui.util.GameLog;
import com.mirorix.game.BoardGenerator;
import com.mirorix.screens.PlayScreen;
import com.mirorix.screens.SoundManager;
import com.mirorix.ads.AdController;
import com.mirorix.ads.ItemUtils;
import com.mirorix.resource.BubbleConfig;
import com.mirorix.resource.GameMode;
import com.mirorix.resource.PuzzleUtil;
import com.mirorix.resource.MusicController;
import com.mirorix.resource.SpriteConfig;
import com.mirorix.resource.Strings;
import com.mirorix.tile.GameData;

import org.loon.framework.android.game.core.geom.RectBox;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.timer.LTimer;

public class MapPanel extends BaseFrame {

	protected static final String mapPath = "ui/map/";
	protected Stage stage;
	/**
	 * Index 0..2 of the chosen item button, or -1 when none is selected.
	 */
	private int selectedItem = -1;
	private Widget tempPanel;
	private Widget overlayPanel = null;

	private PlayScreen host;
	private LTimer frameTimer;
	private int levelLimit = 8;

	/**
	 * Counts update calls; updateHud uses it directly as the "bar" frame and derives the clock
	 * frame from it.
	 */
	private int tick = 0;
	private String[] names;
	private int stepCount = 3;

	public MapPanel(PlayScreen board) {
		super();
		
		this.host = board;
		this.frameTimer = new LTimer(200);
		
		// All widget coordinates in init and addOverlay are in this 320x480 stage space.
		this.stage = new Stage(320, 480);

	}

	@Override
	public void draw(GLEx g) {
		if (isActive()) {
			stage.draw(g);
		}
	}

	public boolean isLocked() {
		return false;
	}

	@Override
	public int getScore() {
		return BoardGenerator.getInstance().computeScore();
	}

	@Override
	public void init() {
		// Clears the stage before rebuilding, then reads the host's game model, so the host must
		// have a model before init runs.
		stage.clear();
		GameData gameData = host.getGameModel();
		float width = stage.getWidth();
		addOverlay();

		Widget topBar = new Widget(0, 0, width, 64, mapPath + "top");

		stage.add(topBar);
		// 返回1
		Widget returnButton = new Widget(12, 15, 45, 28, mapPath + "return",
				null);
		returnButton.setBordered(false);
		returnButton.setTag("return");
		returnButton.setFixed(true);
		stage.add(returnButton);

		// The level, best and score titles share one title sheet and show frames 2, 0 and 1 of its
		// 3 frames.
		Widget levelTitle = new Widget(70, 30, 50, 15, Strings.getPtitlePath());
		levelTitle.setFrame(2, 3, false);
		levelTitle.setFixed(true);
		stage.add(levelTitle);

		Widget levelLabel = new Widget(levelTitle.getRight(), 2 + levelTitle.y, 10, 12,
				"ui/num1", 300);
		levelLabel.setText(PuzzleUtil.getStepCount(gameData) + "", 0.8f);
		levelLabel.setTag("level");
		levelLabel.setFixed(true);
		stage.add(levelLabel);

		Widget bestTitle = new Widget(90, 10, 50, 15, Strings.getPtitlePath());
		bestTitle.setFrame(0, 3, false);
		bestTitle.setFixed(true);
		stage.add(bestTitle);

		Widget bestLabel = new Widget(bestTitle.getRight(), 2 + bestTitle.y, 10, 12,
				"ui/num1", 300);
		bestLabel.setText(GameMode.getBestScore(gameData) + "", 0.8f);
		stage.add(bestLabel);

		Widget scoreTitle = new Widget(150, 30, 50, 15, Strings.getPtitlePath());
		scoreTitle.setFrame(1, 3, false);
		scoreTitle.setFixed(true);
		stage.add(scoreTitle);

		Widget scoreLabel = new Widget(scoreTitle.getRight(), 2 + scoreTitle.y, 10, 12,
				"ui/allnum", 311);
		scoreLabel.setTag("score");
		scoreLabel.setText("0", 0.8f);
		scoreLabel.setFixed(true);
		stage.add(scoreLabel);

		Widget goldIcon = new Widget(220, 7, 22, 21, mapPath + "gold");
		goldIcon.setFrame(0, 1, true);
		stage.add(goldIcon);

		// Sized from the gold icon: with a height of 21 the label sits 5.25px lower and is 11.55
		// by 13.65.
		Widget moneyLabel = new Widget(goldIcon.getRight(), goldIcon.y + goldIcon.height * 0.25f,
				goldIcon.height * 0.55f, goldIcon.height * 0.65f, "ui/allnum", 311);
		moneyLabel.setText(gameData.coins + "", 0.8f);
		moneyLabel.setTag("money");
		moneyLabel.setFixed(true);
		stage.add(moneyLabel);

		// ---------------第二行按钮-----------------

		for (int j = 0; j < 3; j++) {
			int itemX = j * 45 + 10;
			int itemY = 55;
			Widget itemButton = new Widget(itemX, itemY, 35, 35, "ui/puzzle/item"
					+ j, null, 121);
			itemButton.setOverlayImage(SpriteConfig.getBubbleCreatorPath());
			itemButton.setPadding(10);
			itemButton.setFixed(true);
			itemButton.setTag("button1");
			itemButton.setType(j);
			stage.add(itemButton);

			Widget priceLabel = new Widget(itemButton.getRight() - 15, itemButton.y + 20,
					11, 13, "ui/allnum", 311);
			priceLabel.setText(String.valueOf(BubbleConfig.getBubbleScore(j)), 0.8f);
			priceLabel.setFixed(true);
			stage.add(priceLabel);
		}

		// On the 320-wide stage this puts the coin button at x 220, left of the sound toggle at x
		// 270.
		Widget coinButton = new Widget(width - 100, 50, 45, 45,
				ItemUtils.getCoinIconPath(), null);
		coinButton.setTag("coin");
		coinButton.setBordered(false);
		coinButton.setFixed(true);
		stage.add(coinButton);

		// 声音提示按钮
		Widget soundToggle = new Widget(width - 50, 5 + 50, 40, 40, null, "ui/menu/mitem2");
		soundToggle.setTag("radio");
		soundToggle.setToggle(true);
		// The toggle's checked state mirrors gameData.vibrationOn, the same flag onClick re-reads
		// after toggling.
		soundToggle.setChecked(gameData.vibrationOn);
		soundToggle.setFixed(true);
		stage.add(soundToggle);

		GameLog.debug("LPanel init");
	}

	/**
	 * Adds a square as wide as the stage, starting at y 100, with vine strips over both edges.
	 * With width 320 the square spans y 100..420, the upper vine starts at 82 and the lower at
	 * 416.
	 */
	public void addOverlay() {
		float w = stage.getWidth();
		overlayPanel = new Widget(0, 100, w, w, mapPath + "black");

		overlayPanel.setMasked(true);

		stage.add(overlayPanel);

		Widget vineStrip = new Widget(0, overlayPanel.y - 18, w, 22,
				"ui/star/teng");

		stage.add(vineStrip);

		vineStrip = new Widget(0, overlayPanel.getBottom() - 4, w, 22, "ui/star/teng");
		stage.add(vineStrip);

	}

	public int getSelectedItem() {
		return selectedItem;
	}

	/**
	 * Returns an empty 0,0,0,0 box until addOverlay has created the overlay.
	 */
	public RectBox getOverlayBox() {
		RectBox rect;
		if (overlayPanel == null) {
			GameLog.debug("panel not init!");
			rect = new RectBox(0, 0, 0, 0);
		} else {
			rect = overlayPanel.getBounds();
		}
		return rect;
	}

	public void onReset() {
	}

	public RectBox getHitBox() {
		return new RectBox(20, 20, 30, 30);
	}

	@Override
	public void load() {
		stage.load();
		GameLog.debug("KTagFrame onload");
	}

	/**
	 * Returns 1 for "menu" or "return", 6 for "shop" or "buy", and -1 for every other tag or for
	 * an empty spot. The coin, item and sound taps act here and still return -1.
	 */
	@Override
	public int onClick(int x, int y) {
		int type = -1;

		// 取得x,y上最上层的组件
		Widget item = stage.pick(x, y);
		GameData gameData = host.getGameModel();
		if (item != null) {
			String key = item.getTag();
			if (key.equals("menu")) {
				SoundManager.getInstance().playOnce("btn.ogg");
				type = 1;
			} else if (key.equals("shop")) {
				SoundManager.getInstance().playOnce("btn.ogg");
				type = 6;
			} else if (key.equals("buy")) {
				SoundManager.getInstance().playOnce("btn1.ogg");
				type = 6;
			} else if (key.equals("return")) {
				SoundManager.getInstance().playOnce("btn1.ogg");
				type = 1;
			} else if (key.equals("coin")) {
				SoundManager.getInstance().playOnce("btn.ogg");
				AdController.awardDailyCoins();
			} else if (key.equals("button1")) {// 按下物品
				SoundManager.getInstance().playOnce("start.ogg");
				int i = item.type;
				int price = BubbleConfig.getBubbleScore(i);
				// When coins fall short of the price, only an alert shows and the selection stays
				// as it was. Otherwise tapping the selected item clears it, and tapping another
				// item moves the selection. For example, with item 1 selected, tapping 1 sets -1
				// and tapping 2 selects 2.
				if (gameData.coins < price) {
					Dialogs.alert(
							Strings.getHintText(),
							Strings.getCoinShortageTaskText());
				} else {
					if(selectedItem != -1 && selectedItem == i){
						stage.deselect("button1");
						selectedItem = -1;
					}else{
						stage.select("button1", i);
						selectedItem = i;
					}
				}
			} else if (key.equals("radio")) {
				// 打开 或者 关闭声音
				gameData.hintsOn = gameData.vibrationOn;
				MusicController.toggleSound(gameData);
				MusicController.toggleEffects(gameData);
				item.setChecked(gameData.vibrationOn);
			}
		}
		return type;
	}

	/**
	 * Clears the selection on the stage, then refreshes the HUD right away instead of waiting for
	 * the next update.
	 */
	public void clearSelection() {
		selectedItem = -1;
		stage.deselect("button1");

		updateHud();
	}

	public void updateHud() {
		GameData gameData = host.getGameModel();
		
		stage.setFrame("bar", tick);
		// The clock frame cycles 3, 2, 1, 0 and changes every 10 ticks. For example, at tick 25,
		// 25 / 10 = 2 and 3 - 2 % 4 = 1.
		stage.setFrame("clock", 3-(tick/10) % 4);
		stage.setText("score", host.getBoardView().getScoreText());

		stage.setText("money", String.valueOf(gameData.coins));
		// The "bar2" readout shows the frame limit only while AdController reports the game is not
		// ready.
		stage.setVisible("bar2", !AdController.isGameReady());
		stage.setText("bar2", String.valueOf(gameData.frameLimit));
	}

	public Widget getRootPanel() {
		return stage.getRoot();
	}

	public Stage getStage() {
		return stage;
	}

	public void advanceStage(long elapsedTime) {
		stage.update(elapsedTime);
	}

	/**
	 * tick is incremented after updateHud, so each frame draws with the value from before this
	 * call.
	 */
	@Override
	public void update(long elapsedTime) {
		advanceStage(elapsedTime);
		updateHud();
		tick++;
	}

	@Override
	public void unload() {
		stage.clear();
	}

}
