/*
 * Robolectric tests that drive the live play page and check the board's rules: which tiles a tap
 * clears and what it scores, how TileGrid settles columns, when no move is left, how a round ends
 * against the target, and how the countdown layer steps. Each test starts from the filled pattern
 * and plants tiles of kind G, or changes kinds, to build the case it checks.
 */
package com.mirorix.board2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import com.engine.kit.util.GfxUtils;
import com.mirorix.board.TileGrid;
import com.mirorix.popstardj.GameDriver;
import com.mirorix.resource.GameMode;
import com.mirorix.screens.PlayScreen;
import com.mirorix.tile.GameData;
import com.mirorix.tile.Tile;

import java.util.Set;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The board's rules on a board of the running game, set by hand: tiles[col][row], row 9 at the
 * bottom; the kinds (c + 2r) % 5 give no two equal neighbours, not even diagonally.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class BoardRulesTest {
	/** A kind outside the board's pattern, for the groups a test makes. */
	private static final int G = 7;

	private GameDriver driver;
	private GameBoard board;
	private GameData data;

	@Before
	public void openPlayPage() {
		driver = new GameDriver();
		// A tap at (160,265) on the main menu opens the play page.
		driver.tap(160, 265);
		assertEquals("the play page", 10, driver.page());
		board = ((PlayScreen) driver.currentPage()).getBoardView();
		data = driver.model();
		// BoardGenerator adds the dare effect only in the second slot, so selecting the first
		// keeps boards that init makes later free of it.
		GameMode.setSlotFirst(data);
		// Replaces the random deal, so every test starts from the same pattern.
		fill(board.getTiles());
	}

	private static void fill(Tile[][] t) {
		for (int c = 0; c < t.length; c++) {
			for (int r = 0; r < t[c].length; r++) {
				// For example, (0,0) is kind 0, (1,0) kind 1, (0,1) kind 2 and (1,1) kind 3: no
				// equal pair in any direction.
				t[c][r] = settled((c + 2 * r) % 5);
			}
		}
	}

	private static Tile settled(int kind) {
		Tile t = new Tile(kind, 0);
		// A fallTimer of 0 marks the tile as at rest, which the move and settle checks rely on.
		t.fallTimer = 0;
		return t;
	}

	private static Tile cleared() {
		Tile t = settled(0);
		// activated marks the cell as cleared.
		t.activated = true;
		return t;
	}

	/** As a tap on the cell does. */
	private void tapCell(int col, int row) {
		board.resetTiles();
		board.tryClearAt(col, row, board.getTiles()[col][row]);
	}

	@Test
	public void plainGroupClearsOrthogonallyScoringFivePlusTenPerBonus() {
		Tile[][] t = board.getTiles();
		// a, b and c form an L: a-b share row 2 and b-c share column 3. diagonal touches c only at
		// a corner, and selectable sits beside a and c.
		Tile a = t[2][2] = settled(G), b = t[3][2] = settled(G), c = t[3][3] = settled(G);
		Tile diagonal = t[4][4] = settled(G);
		Tile selectable = t[2][3] = settled(G);
		selectable.setSelectable(true);
		selectable.type = G;
		int before = data.score;

		tapCell(2, 2);
		assertTrue("the group is cleared", a.activated && b.activated && c.activated);
		assertFalse("a plain tile does not reach diagonally", diagonal.activated);
		assertFalse("a plain source does not take a selectable tile", selectable.activated);
		// bonus 0, 1, 2 along the chain: 5 + 15 + 25
		assertEquals(before + 45, data.score);

		tapCell(7, 7);
		// t[7][7] is kind (7+14)%5 = 1 and no neighbour matches it, so the lone tile is neither
		// cleared nor left pending.
		assertFalse("a single tile is never cleared", t[7][7].activated || t[7][7].isPending());
		assertEquals(before + 45, data.score);
	}

	@Test
	public void borderedTileTakesAllEightNeighboursSelectablesIncluded() {
		Tile[][] t = board.getTiles();
		// The bordered source at (5,5) also takes its selectable neighbour at (6,4).
		t[5][5].setBordered(true);
		t[6][4].setSelectable(true);
		// a neighbour of the same kind as the tile beside it: taken tiles do not spread
		t[7][5].type = t[6][5].type;
		int before = data.score;

		tapCell(5, 5);
		for (int c = 4; c <= 6; c++) {
			for (int r = 4; r <= 6; r++) {
				assertTrue("cleared " + c + "," + r, t[c][r].activated);
			}
		}
		assertFalse("only the bordered tile's neighbours", t[7][5].activated);
		// the source 5, each neighbour 5 + 10 * 1
		assertEquals(before + 5 + 8 * 15, data.score);
	}

	@Test
	public void settleFillsClearedCellsStopsAtLocksAndMovesEmptyColumnsToTheEnd() {
		// A separate array and grid, so settleTiles runs on the layout set here rather than on the
		// board's own tiles.
		Tile[][] t = new Tile[10][10];
		fill(t);
		// column 0: the two bottom cells cleared
		t[0][8] = cleared();
		t[0][9] = cleared();
		// column 1: the bottom cell still bursting
		Tile bursting = t[1][9] = cleared();
		bursting.fallTimer = 3;
		// column 3: plain 0..3, cleared 4, locked 5, cleared 6..9
		t[3][4] = cleared();
		t[3][5].setLocked(true);
		for (int r = 6; r < 10; r++) {
			t[3][r] = cleared();
		}
		// column 5 all cleared; column 7 too, but one tile still bursting
		for (int r = 0; r < 10; r++) {
			t[5][r] = cleared();
			t[7][r] = cleared();
		}
		t[7][0].fallTimer = 3;
		Tile[][] before = new Tile[10][];
		for (int c = 0; c < 10; c++) {
			before[c] = t[c].clone();
		}

		TileGrid grid = new TileGrid(board);
		grid.setLayout(0, 0, 10, 10, 10, 10);
		grid.settleTiles(t);

		for (int r = 0; r < 8; r++) {
			// The eight tiles above drop two rows, leaving the two cleared cells at the top.
			assertSame("column 0 falls by two, row " + r, before[0][r], t[0][r + 2]);
		}
		assertTrue(t[0][0].activated && t[0][1].activated);
		for (int r = 0; r < 10; r++) {
			// The bursting cleared tile (fallTimer 3) blocks the fall, so column 1 stays as it
			// was.
			assertSame("nothing falls into a bursting cell", before[1][r], t[1][r]);
		}
		assertTrue("row 0 of column 3 is emptied", t[3][0].activated);
		for (int r = 0; r < 4; r++) {
			// Tiles 0..3 drop one row onto the lock; the cleared cells 6..9 below the lock are not
			// filled.
			assertSame("the tiles above the lock fall onto it", before[3][r], t[3][r + 1]);
		}
		for (int r = 5; r < 10; r++) {
			assertSame("the lock and the cells below it stay", before[3][r], t[3][r]);
		}
		// Column 5 is the only settled empty column, so columns 6..9 shift one left and column 5
		// ends up last.
		for (int c = 5; c < 9; c++) {
			// column 7 too: it is not empty until its last tile has burst
			assertSame("column " + (c + 1) + " moves left", before[c + 1][0], t[c][0]);
		}
		for (int r = 0; r < 10; r++) {
			assertSame("the empty column is last", before[5][r], t[9][r]);
		}
	}

	@Test
	public void columnHasATileWhileAnyOfItsRowsIsLive() {
		Tile[][] t = board.getTiles();
		// The bottom row, row 9 here.
		int last = t[2].length - 1;
		for (int r = 0; r < last; r++) {
			t[2][r].activated = true;
		}
		assertTrue("the bottom tile is live", board.hasTileInColumn(2));
		t[2][last].activated = true;
		assertFalse(board.hasTileInColumn(2));
		assertTrue(board.hasTileInColumn(3));
	}

	@Test
	public void noMovesLeftOnlyWhenNoLiveSettledTilesOfAKindTouch() {
		Tile[][] t = board.getTiles();
		// The fill pattern has no touching equal kinds, so the fresh board has no move.
		assertTrue(board.hasNoMoves());

		// (5,5) takes the kind of (5,6) below it, making a pair.
		t[5][5].type = t[5][6].type;
		assertFalse("two live tiles of a kind touch", board.hasNoMoves());
		t[5][5].activated = true;
		assertTrue("a cleared tile is no move", board.hasNoMoves());
		// A fresh settled tile of the pair's kind, made selectable; the pair still does not count
		// as a move.
		t[5][5] = settled(t[5][6].type);
		t[5][5].setSelectable(true);
		t[5][5].type = t[5][6].type;
		assertTrue("a selectable tile is no move", board.hasNoMoves());

		t[2][2].setBordered(true);
		// A live bordered tile is a move by itself, because tapping it takes its neighbours.
		assertFalse("a live bordered tile is a move", board.hasNoMoves());
		t[2][2].setBordered(false);
		// With the border gone, only fallTimer 4 keeps hasNoMoves false.
		t[2][2].fallTimer = 4;
		assertFalse("a falling tile may still make a move", board.hasNoMoves());
	}

	@Test
	public void noMovesEndsTheRoundFailedBelowTheTargetAndFinishedAtIt() {
		// The same computeScore that PlayScreen settles the round with.
		int target = board.getGenerator().computeScore();
		Tile[][] t = board.getTiles();
		t[5][5].type = t[5][6].type;
		data.score = 0;
		// One 100 ms update lets the board check for moves.
		board.update(100);
		assertFalse("a move is left", board.isGameOver() || board.isEnding());

		// Kind G breaks the pair, so no move is left.
		t[5][5].type = G;
		data.score = target - 1;
		board.update(100);
		assertTrue("below the target the round is over", board.isGameOver());
		// isEnding false marks the round as lost rather than finished.
		assertFalse("as lost", board.isEnding());

		// init deals a new random board, so the pattern is filled again before the score is set to
		// the target.
		board.init();
		fill(board.getTiles());
		data.score = target;
		board.update(100);
		assertTrue("at the target the round is over", board.isGameOver());
		assertTrue("as finished", board.isEnding());
	}

	@Test
	public void countdownRunsFromANewStepShowingItsFirstDigitFirst() {
		// Reads PlayScreen's private background field, which holds the CountdownLayer.
		CountdownLayer countdown = (CountdownLayer) GameDriver.get(driver.currentPage(), "background");
		countdown.setStep(10);
		assertFalse("a new step starts the countdown", countdown.isComplete());
		countdown.render(new GLEx(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888))));
		// The path shows up in GfxUtils' missing set, which proves the first render asked for
		// ui/scene/start0.
		assertTrue("the first digit is start0", ((Set<?>) GameDriver.get(GfxUtils.class, "missing")).contains("ui/scene/start0"));
		// Nine 100 ms updates leave the countdown running, and the tenth completes it: one step
		// per update for a step of 10.
		for (int i = 0; i < 9; i++) {
			countdown.update(100);
		}
		assertFalse(countdown.isComplete());
		countdown.update(100);
		assertTrue("a step each 100 ms", countdown.isComplete());
		countdown.setStep(10);
		// Calling setStep again with the current step leaves the countdown complete.
		assertTrue("the same step does not restart it", countdown.isComplete());
	}
}
