/*
 * Runs one round of play. It draws background, board, mode effect, HUD and result panel in that
 * order, and updates all four parts each frame. It settles the round once when the board reports
 * game over, by comparing the saved score with BoardGenerator's target. A touch goes to the result
 * panel while that panel is busy, otherwise to the HUD; a touch the HUD does not take goes to the
 * board. onTouch returns the id of the page to show next.
 */
package com.mirorix.screens;

import com.game.ui.page.Page;
import com.mirorix.ads.AdController;
import com.mirorix.board2.CountdownLayer;
import com.mirorix.board2.GameBoard;
import com.mirorix.board2.MapPanel;
import com.mirorix.board2.ResultPanel;
import com.mirorix.game.BoardGenerator;
import com.mirorix.resource.GameMode;
import com.mirorix.tile.GameData;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

/**
 * Play page, page id 10: background and mode effect, the board, the HUD and the result popup.
 */
public class PlayScreen extends Page {
	//关联面板对象
	private MainScreen gameHolder;
	//背景与粒子效果
	private CountdownLayer background;
	//棋盘
	private GameBoard board;
	//顶部信息与物品
	private MapPanel hud;
	//结算面板
	private ResultPanel result;
	//本局结束已处理
	private boolean roundOver = false;

	public PlayScreen(MainScreen owner) {
		pageId = 10;
		gameHolder = owner;
		background = new CountdownLayer(owner);
		board = new GameBoard(this);
		hud = new MapPanel(this);
		result = new ResultPanel(owner);
	}

	public GameData getGameModel() {
		return gameHolder.getGameModel();
	}

	public MapPanel getHud() {
		return hud;
	}

	public GameBoard getBoardView() {
		return board;
	}

	public MainScreen getGame() {
		return gameHolder;
	}

	@Override
	public void buildUi() {
		// Cleared on each build, so a rebuilt page can settle its next round.
		roundOver = false;
		background.setSize(screenWidth, screenHeight);
		background.loadAssets();
		background.init();
		// The board is laid out in the HUD's overlay box, so the HUD is built first.
		hud.setSize(screenWidth, screenHeight);
		hud.load();
		hud.init();
		board.setSize(screenWidth, screenHeight);
		board.init();
		// loadAssets sizes the score digits from the cell width that init works out
		board.loadAssets();
		result.setSize(screenWidth, screenHeight);
		result.load();
		result.init();
	}

	@Override
	public void draw(GLEx g) {
		if (!isVisible()) {
			return;
		}
		background.renderBackground(g);
		board.render(g);
		// Drawn after the board, so the effect's particles lie over the tiles but under the HUD.
		background.renderEffect(g);
		hud.draw(g);
		result.draw(g);
	}

	@Override
	public void update(long elapsed) {
		background.update(elapsed);
		board.update(elapsed);
		hud.update(elapsed);
		result.update(elapsed);
		// 本局结束时只结算一次
		if (!roundOver && board.isGameOver()) {
			// Set first, so later frames, during which isGameOver stays true, do not settle the
			// round again.
			roundOver = true;
			GameData data = getGameModel();
			// A score equal to the target counts as a win; for example, at level 2 the target is
			// 1000*2 + 25*2*1 = 2050, so 2050 wins and 2049 fails.
			if (data.score >= BoardGenerator.getInstance().computeScore()) {
				result.setResult(ResultPanel.STATE_SUCCESS);
			} else {
				result.setResult(ResultPanel.STATE_FAILED);
			}
			AdController.onActionFinished();
		}
	}

	@Override
	public int onTouch(int x, int y) {
		// 显示结算时只有结算面板响应
		if (result.isBusy()) {
			int code = result.onClick(x, y);
			// RESULT_TAG1 goes to the level map (24); RESULT_TAG2 replays and stays on this page;
			// any other code keeps the panel up.
			if (code == ResultPanel.RESULT_TAG1) {
				return 24;
			} else if (code == ResultPanel.RESULT_TAG2) {
				replay();
			}
			return pageId;
		}
		int code = hud.onClick(x, y);
		// -1 means no HUD button was hit, so the tap reaches the board; 1 leaves for the map;
		// other codes stay here.
		if (code == -1) {
			board.handleTouch(x, y);
		} else if (code == 1) {
			return 24;
		}
		return pageId;
	}

	/**
	 * 重玩本关：重置棋盘与结算面板，恢复本关开始时的分数
	 */
	private void replay() {
		GameMode.updateRoundScore(getGameModel());
		board.init();
		result.init();
		// Cleared last, so the new board's game over is settled again.
		roundOver = false;
	}

	@Override
	public void release() {
		background.release();
		board.release();
		hud.unload();
		result.unload();
	}
}
