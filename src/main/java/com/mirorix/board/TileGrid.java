/*
 * Draws and updates a grid of tiles held by a GameBoard, indexed as [column][row]. setLayout
 * supplies the origin, cell size and grid dimensions that cellX, cellY and draw use to place each
 * cell; until it runs, both counts are 0 and the loops do nothing. ageTiles counts each tile's
 * fallTimer down to zero, and settleTiles waits on that countdown before it swaps tiles in the
 * array, giving the moved tiles new countdowns. drawEffect and updateEffects render floating
 * number labels and age them, removing expired ones from the list.
 */
package com.mirorix.board;

import com.engine.core.layer.NumberSprite;
import com.gamekit.core.util.BoxAnimator;
import com.game.engine.util.GeomUtils;
import com.game.engine.util.GameConfig;
import com.engine.kit.util.GfxUtils;
import com.mirorix.board2.GameBoard;
import com.mirorix.resource.SpriteConfig;
import com.mirorix.tile.Effect;
import com.mirorix.tile.Tile;

import java.util.List;

import org.loon.framework.android.game.core.geom.RectBox;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.graphics.opengl.LTexture;

public class TileGrid {
	private float originX = 0F;
	private float originY = 0F;
	private float cellWidth = 0F;
	private float cellHeight = 0F;
	private int columnCount = 0;
	private int rowCount = 0;
	private int stageWidth = GameConfig.width;
	private int stageHeight = GameConfig.height;
	private GameBoard game;
	private float fadeAlpha = 0.95F;
	private float ghostAlpha = 0.7F;

	public TileGrid(GameBoard board) {
		game = board;
	}

	public void setLayout(float ox, float oy, float w, float h, int cols,
	                      int rows) {
		originX = ox;
		originY = oy;
		cellWidth = w;
		cellHeight = h;
		// A quarter of the cell width, so a 64-wide cell gives 16.
		iconSize = w / 4.0F;
		columnCount = cols;
		rowCount = rows;
	}

	public static float scaleFor(int n) {
		// Returns 4 for any n.
		return 4F;
	}

	public void drawEffect(GLEx g, Effect fx, NumberSprite m) {
		// Effects still waiting out their delay are skipped; updateEffects counts delay down
		// before life.
		if (fx.delay > 0) {
			return;
		}
		if (!fx.isVisible()) {
			return;
		}
		// The label rises as life falls: with cellHeight 40 it sits at fx.y + 20 when life is 10
		// and at fx.y - 20 when life is 0.
		float y = fx.y + cellHeight * fx.life / 10F - cellHeight / 2.0F;
		m.setPosition(fx.x, y);
		// alpha is life / 8 clamped to 1, so life 8 or more is fully opaque and life 4 gives 0.5.
		float alpha = fx.life * 1.25F / 10F;
		if (alpha > 1.0F) {
			alpha = 1.0F;
		}
		g.setAlpha(alpha);
		m.draw(g, fx.label, 0);
		// Restores full opacity so later drawing with the same GLEx is not faded.
		g.setAlpha(1.0F);
	}

	public float cellX(int c) {
		return originX + c * cellWidth;
	}

	public float cellY(int r) {
		return originY + r * cellHeight;
	}

	float fallOffset = 0.0F;
	float shakeX = 0.0F;
	float shakeY = 0.0F;
	float iconSize = 0.0F;

	public void draw(GLEx g, float dt) {
		Tile[][] t = game.getTiles();
		// Inset applied to each side of a locked tile's icon, 6.4 for a 64-wide cell.
		float margin = cellWidth * 0.1F;
		LTexture bg = GfxUtils.loadTexture(SpriteConfig.getBlackPath());
		// Period used to loop the cycle animation of pending or still-counting tiles.
		int starHold = BoxAnimator.frameCount();
		// pass 0 draws backgrounds and idle tiles, pass 1 the cleared ones on top
		for (int pass = 0; pass < 2; pass++) {
			for (int c = 0; c < columnCount; c++) {
				for (int r = 0; r < rowCount; r++) {
					if (pass == 0) {
						float cx = originX + cellWidth * c;
						float cy = originY + cellHeight * r;
						RectBox bgRect = new RectBox(cx, cy, cellWidth, cellHeight);
						// Backgrounds are drawn only in pass 0 so pass 1 cannot cover cleared
						// tiles.
						GfxUtils.draw(g, bg, bgRect);
					}
					Tile tile = t[c][r];
					if ((pass == 0 && tile.activated) || (pass == 1 && !tile.activated)) {
						continue;
					}
					if (tile.isReady()) {
						// A cleared tile whose countdown has reached 0 is no longer drawn at all.
						continue;
					}
					float cx = originX + cellWidth * c;
					float cy = originY + cellHeight * r;
					RectBox dst = new RectBox(cx, cy, cellWidth, cellHeight);
					if (tile.activated) {
						if (tile.isAnimating()) {
							LTexture gf = GfxUtils.loadTexture(SpriteConfig.getOtherSpritePath(tile));

							// s grows as the countdown runs out: with default 10 and width 64,
							// fallTimer 10 gives 0 and fallTimer 5 gives 32, halved to 16 when not
							// bordered. While fallTimer is above the default, because of a bonus
							// added in activate, isAnimating is false and nothing is drawn.
							float s = cellWidth * (SpriteConfig.getDefaultValue() - tile.fallTimer) / SpriteConfig.getDefaultValue();
							if (!tile.bordered) {
								s /= 2F;
							}
							dst.grow(s, s);
							GfxUtils.draw(g, gf, dst);
						}
					} else {
						if (!tile.isPending() && tile.fallTimer <= 0) {
							BoxAnimator.shake(dst, tile.age, 0.2F);
						} else {
							BoxAnimator.cycle(dst, tile.age % starHold);
						}
						LTexture icon = GfxUtils.loadTexture(SpriteConfig.getStarPath(tile));
						if (tile.isLocked()) {
							// The icon is shrunk by margin inside the cell and the bubble is drawn
							// over the full cell.
							RectBox inner = GeomUtils.copy(dst);
							inner.grow(-margin, -margin);
							GfxUtils.draw(g, icon, inner);
							LTexture bubble = GfxUtils.loadTexture(SpriteConfig.getBubblePath(tile));
							GfxUtils.draw(g, bubble, dst);
						} else {
							GfxUtils.draw(g, icon, dst);
						}
					}
				}
			}
		}
	}

	public void ageTiles(long elapsed, Tile[][] t, boolean x) {
		for (int c = 0; c < columnCount; c++) {
			for (int r = 0; r < rowCount; r++) {
				Tile tile = t[c][r];
				tile.age++;
				// The countdown stops at 0, which hasFallen, isReady and isFinished test for.
				if (tile.fallTimer > 0) {
					tile.fallTimer--;
				}
			}
		}
	}

	public void startFall(Tile t) {
		// Only tiles not yet cleared get a fresh countdown, so a cleared tile's timer is never
		// restarted here.
		if (!t.activated) {
			t.fallTimer = BoxAnimator.frameCount();
		}
	}

	public void settleTiles(Tile[][] t) {
		// locked tiles swap with a settled cleared tile in the previous row
		if (game.canContinue()) {
			// Starts at row 1 so that r - 1 is always a valid row.
			for (int r = 1; r < rowCount; r++) {
				for (int c = 0; c < columnCount; c++) {
					Tile here = t[c][r];
					if (!here.isLocked() || here.activated) {
						continue;
					}
					Tile below = t[c][r - 1];
					if (!below.activated) {
						continue;
					}
					if (!below.hasFallen()) {
						continue;
					}
					// The locked tile gets a new countdown before it takes the cleared tile's
					// place.
					startFall(here);
					t[c][r] = below;
					t[c][r - 1] = here;
				}
			}
		}
		// move the nearest free tile into each settled cleared cell, stopping at locked tiles
		for (int c = 0; c < columnCount; c++) {
			row:
			for (int r = rowCount - 1; r > 0; ) {
				Tile here = t[c][r];
				if (!here.activated) {
					r--;
					continue;
				}
				if (!here.hasFallen()) {
					r--;
					continue;
				}
				for (int rr = r - 1; rr >= 0; rr--) {
					Tile other = t[c][rr];
					if (other.isLocked() && !other.activated) {
						// A locked, uncleared tile blocks the scan; work resumes with the row just
						// before it.
						r = rr - 1;
						continue row;
					}
					if (other.activated) {
						continue;
					}
					// The first uncleared tile found swaps places with the cleared one and
					// restarts its countdown.
					startFall(other);
					t[c][r] = other;
					t[c][rr] = here;
					r--;
					continue row;
				}
				r--;
			}
		}
		// a fully cleared column is shifted to the end
		for (int c = 0; c < columnCount; c++) {
			// full becomes true only when every row holds a cleared tile whose countdown is done;
			// with rowCount 0 it stays false.
			boolean full = false;
			for (int r = 0; r < rowCount; r++) {
				Tile here = t[c][r];
				if (!here.activated || !here.isFinished()) {
					break;
				}
				if (r == rowCount - 1) {
					full = true;
				}
			}
			if (full) {
				// Adjacent swaps carry column c to the last index: with 5 columns and c = 1 they
				// swap 1 and 2, 2 and 3, then 3 and 4.
				for (int cc = c; cc < columnCount - 1; cc++) {
					for (int r = 0; r < rowCount; r++) {
						Tile swap = t[cc][r];
						t[cc][r] = t[cc + 1][r];
						t[cc + 1][r] = swap;
						// startFall affects only uncleared tiles, so cleared ones keep their
						// countdowns.
						startFall(swap);
						startFall(t[cc][r]);
					}
				}
			}
		}
	}

	public void updateEffects(long elapsed, List<Effect> fx) {
		for (int i = 0; i < fx.size(); i++) {
			Effect f = fx.get(i);
			// Each call ages an effect, then spends delay first, then life, and removes it once
			// both are 0.
			f.age++;
			if (f.delay > 0) {
				f.delay--;
				if (f.delay < 0) {
					f.delay = 0;
				}
			} else if (f.life > 0) {
				f.life--;
			} else {
				fx.remove(i);
				// Stepping back keeps the index on the element that shifted into the removed slot.
				i--;
			}
		}
	}
}
