/*
 * Starts a new classic game, then checks the play page's rules: round results and their payouts,
 * item prices, HUD buttons and the result panel's button. endRound ends a round at a given score
 * and returns the ResultPanel. As the tests assert, BoardGenerator's computeScore gives success
 * and 300 gives failure. Progress is checked on the live model and on a fresh GameData after
 * loadProgress, which proves it was saved.
 */
package com.mirorix.popstardj;

import static com.mirorix.popstardj.GameDriver.checked;
import static com.mirorix.popstardj.GameDriver.text;
import static com.mirorix.popstardj.GameDriver.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.engine.kit.ui.Stage;
import com.engine.kit.ui.Widget;
import com.mirorix.board2.ResultPanel;
import com.mirorix.game.BoardGenerator;
import com.mirorix.resource.GameMode;
import com.mirorix.resource.Strings;
import com.mirorix.screens.PlayScreen;
import com.mirorix.tile.GameData;
import com.mirorix.tile.Tile;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The play page (10), entered through a new classic game. HUD: return 34,29, items
 * 27/72/117,72, coin 242,72, sound 290,75; board cells of 32 from 0,100; the result panel's
 * button 160,340.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class PlayTest {
	private final GameDriver game = new GameDriver();

	/**
	 * Every test here begins with this tap and requires the play page, number 10.
	 */
	private void newGame() {
		game.tap(160, 265);
		assertEquals(10, game.page());
	}

	private Tile[][] tiles() {
		// The tiles are read from the current play page on each call, so a replayed board's new
		// array can be told from the ended one.
		return ((PlayScreen) game.currentPage()).getBoardView().getTiles();
	}

	private void tapCell(int col, int row) {
		// Cells are 32 pixels square, starting at y 100, and +16 aims at a cell's centre: col 5,
		// row 5 taps 176,276.
		game.tap(col * 32 + 16, 100 + row * 32 + 16);
	}

	@Test
	public void roundToSuccessPaysCoinsAndUnlocksTheNextLevel() {
		newGame();
		int coins = game.model().coins;
		ResultPanel result = game.endRound(BoardGenerator.getInstance().computeScore());
		assertEquals(ResultPanel.STATE_SUCCESS, result.getResult());
		assertTrue(visible(game.widget("panel3", 0)));
		// Each money widget in the result panel's stage is one reward, the first being 5. Their
		// sum must equal the coins gained.
		List<Widget> rewards = ((Stage) GameDriver.get(result, "stage")).findAll("money");
		int paid = 0;
		for (Widget reward : rewards) {
			paid += Integer.parseInt(text(reward));
		}
		assertEquals("5", text(rewards.get(0)));
		assertEquals(coins + paid, game.model().coins);
		// A fresh GameData loaded from storage must show level 2 unlocked and the same coin total.
		GameData saved = new GameData();
		saved.loadProgress();
		assertEquals(2, saved.highestLevel);
		assertEquals(coins + paid, saved.coins);
	}

	@Test
	public void roundToFailureKeepsTheBestScore() {
		newGame();
		// A score of 300 fails and shows panel2, yet it still becomes the saved best score.
		ResultPanel result = game.endRound(300);
		assertEquals(ResultPanel.STATE_FAILED, result.getResult());
		assertTrue(visible(game.widget("panel2", 0)));
		assertEquals(300, GameMode.getBestScore(game.model()));
		GameData saved = new GameData();
		saved.loadProgress();
		assertEquals(300, GameMode.getBestScore(saved));
	}

	@Test
	public void itemsNeedCoinsAndArePaidWhenApplied() {
		newGame();
		game.model().coins = 10;
		// With only 10 coins the first item is refused with dialog 5.
		game.tap(27, 72);
		assertEquals(Strings.CHINESE_SIMPLIFIED_DIALOGS[5], game.dialogMessage());
		game.clickDialog(true);
		game.model().coins = 100;
		Tile[][] tiles = tiles();
		// Tiles are indexed [col][row]. Cell 0,0 is set to type 0 beside two type-1 tiles, so the
		// first item's effect can be checked: the tile becomes type 1.
		tiles[0][0].type = 0;
		tiles[1][0].type = 1;
		tiles[0][1].type = 1;
		Tile recoloured = tiles[0][0], removed = tiles[5][5], bordered = tiles[7][7];
		game.tap(27, 72);
		tapCell(0, 0);
		assertEquals(1, recoloured.type);
		// Prices follow from the coin counts: 100 to 80 is 20 for the first item, 80 to 65 is 15
		// for the second, and 65 to 35 is 30 for the third.
		assertEquals(80, game.model().coins);
		game.tap(72, 72);
		tapCell(5, 5);
		assertTrue(removed.activated);
		assertEquals(65, game.model().coins);
		game.tap(117, 72);
		tapCell(7, 7);
		assertTrue(bordered.bordered);
		assertEquals(35, game.model().coins);
		// The HUD money text must follow the model's coins.
		assertEquals("35", text(game.widget("money", 0)));
	}

	@Test
	public void hudButtonsSoundCoinRewardAndMap() {
		game.restartAsRegularPlayer();
		newGame();
		// The HUD sound button turns off both vibration and hints, shown by radio 0.
		game.tap(290, 75);
		assertFalse(game.model().vibrationOn);
		assertFalse(game.model().hintsOn);
		assertFalse(checked(game.widget("radio", 0)));
		int coins = game.model().coins;
		// The coin button adds 30 coins and posts the reward text as a message.
		game.tap(242, 72);
		assertEquals(coins + 30, game.model().coins);
		assertTrue(game.messages().contains(Strings.getRewardText(30)));
		game.tap(34, 29);
		assertEquals(24, game.page());
	}

	@Test
	public void resultButtonsReplayAndMap() {
		newGame();
		// Level 3 with a stored score of 2500 sets the state that a replay must restore.
		game.model().endlessLevel = 3;
		game.model().putString("score", "2500");
		Tile[][] ended = tiles();
		game.endRound(2600);
		// The result button replays here. The panel resets to STATE_NONE, the score goes back to
		// the stored 2500, and a new, live tile array replaces the ended one.
		game.tap(160, 340);
		assertEquals(10, game.page());
		ResultPanel result = (ResultPanel) GameDriver.get(game.currentPage(), "result");
		assertEquals(ResultPanel.STATE_NONE, result.getResult());
		assertEquals(2500, game.model().score);
		assertNotSame(ended, tiles());
		assertFalse(((PlayScreen) game.currentPage()).getBoardView().isGameOver());
		// After a successful end the same button leads to the map instead.
		game.endRound(BoardGenerator.getInstance().computeScore());
		game.tap(160, 340);
		assertEquals(24, game.page());
	}
}
