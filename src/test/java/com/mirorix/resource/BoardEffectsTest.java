package com.mirorix.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mirorix.tile.Tile;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/** The dare slot's board patterns on a 10 x 10 grid of tiles[col][row]. */
public class BoardEffectsTest {

	private static Tile[][] grid() {
		Tile[][] g = new Tile[10][10];
		for (int c = 0; c < 10; c++) {
			for (int r = 0; r < 10; r++) {
				g[c][r] = new Tile(c % 5, 0);
			}
		}
		return g;
	}

	/** The lines (rows when byRow, else columns) that hold a locked tile; each must be full. */
	private static Set<Integer> lockedLines(Tile[][] g, boolean byRow) {
		Set<Integer> lines = new TreeSet<Integer>();
		for (int c = 0; c < 10; c++) {
			for (int r = 0; r < 10; r++) {
				if (g[c][r].isLocked()) {
					// Only the line index is kept, so several locks in one line count it once.
					lines.add(byRow ? r : c);
				}
			}
		}
		for (int line : lines) {
			for (int i = 0; i < 10; i++) {
				// g is [col][row]: a row line is g[i][line] and a column line is g[line][i].
				assertTrue("line " + line + " is locked whole", byRow ? g[i][line].isLocked() : g[line][i].isLocked());
			}
		}
		return lines;
	}

	@Test
	public void applyLineLocksTwoWholeLinesSymmetricAboutTheCentre() {
		// the pair is drawn at random: every draw must give two full lines at i and 9 - i
		for (int n = 0; n < 16; n++) {
			for (boolean vertical : new boolean[] {true, false}) {
				Tile[][] g = grid();
				// vertical=true is checked as locked rows, false as locked columns.
				BoardEffects.applyLine(g, 90, vertical);
				Set<Integer> lines = lockedLines(g, vertical);
				assertEquals("two lines, vertical=" + vertical + ": " + lines, 2, lines.size());
				int first = lines.iterator().next();
				// On 10 lines, line i pairs with 9 - i. For example, 2 pairs with 7.
				assertTrue("symmetric pair " + lines, lines.contains(9 - first));
			}
		}
	}

	@Test
	public void checkerLocksEveryOtherTileOfEachColumn() {
		for (int n = 0; n < 16; n++) {
			Tile[][] g = grid();
			BoardEffects.applyCheckerEffect(g, 90);
			int[] start = new int[10];
			for (int c = 0; c < 10; c++) {
				// Each column's start is 0 when its top tile is locked, else 1. The column must
				// then alternate from it.
				start[c] = g[c][0].isLocked() ? 0 : 1;
				for (int r = 0; r < 10; r++) {
					assertEquals("col " + c + " row " + r, r % 2 == start[c], g[c][r].isLocked());
				}
			}
			// either the start alternates column by column (a checkerboard) or it is the same in all
			boolean alternating = true, same = true;
			for (int c = 1; c < 10; c++) {
				alternating &= start[c] != start[c - 1];
				same &= start[c] == start[0];
			}
			assertTrue("starts " + Arrays.toString(start), alternating || same);
		}
	}

	@Test
	public void applyEffectToTileClearsThePriorStateThenLocksOrMakesSelectable() {
		Tile tile = new Tile(3, 0);
		// 90 locks and 80 makes selectable. Each call first clears both states, so any other value
		// leaves neither.
		BoardEffects.applyEffectToTile(tile, 90);
		assertTrue(tile.isLocked());
		assertFalse(tile.isSelectable());

		BoardEffects.applyEffectToTile(tile, 80);
		assertFalse("the lock is cleared", tile.isLocked());
		assertTrue(tile.isSelectable());

		BoardEffects.applyEffectToTile(tile, 90);
		assertFalse("selectable is cleared", tile.isSelectable());
		assertTrue(tile.isLocked());

		BoardEffects.applyEffectToTile(tile, 0);
		assertFalse("another effect only clears", tile.isLocked());
		assertFalse(tile.isSelectable());
	}
}
