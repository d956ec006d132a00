/*
 * Runs a tile-clearing board, sizing a column-by-row grid to the HUD overlay box, letting the
 * shared generator fill it, and handling taps that either spend a selected HUD item on one tile or
 * flood-mark a connected group and clear it for coins. update ages and settles tiles through
 * TileGrid, runs particle effects and ends the round once hasNoMoves reports no moves left. init
 * must run before resetBoard or render, because it creates the particle list, TileGrid and error
 * timer they use. combo and chainCount are shared by the flood recursion and the clearing pass,
 * and resetTiles zeroes both before each fresh tap.
 */
package com.mirorix.board2;

import com.engine.core.layer.GameLayer;
import com.engine.core.layer.NumberSprite;
import com.game.ui.util.GameLog;
import com.engine.core.util.GameUtils;
import com.mirorix.game.BoardGenerator;
import com.mirorix.screens.GameConfig;
import com.mirorix.screens.PlayScreen;
import com.mirorix.screens.SoundManager;
import com.mirorix.board.TileGrid;
import com.mirorix.resource.BubbleConfig;
import com.mirorix.resource.GameMode;
import com.mirorix.resource.SpriteConfig;
import com.mirorix.screen.ScreenUtils;
import com.mirorix.tile.Effect;
import com.mirorix.tile.GameData;
import com.mirorix.tile.ScoreBoard;
import com.mirorix.tile.Session;
import com.mirorix.tile.Tile;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.geom.RectBox;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.timer.LTimer;

public class GameBoard extends GameLayer {
	private PlayScreen host;

	private BoardGenerator generator;
	private Tile[][] tiles;

	private Tile[][] bonusTiles;
	private List<Effect> particles;
	private ScoreBoard scoreBoard;

	private TileGrid tileGrid;

	private Tile focusTile;
	private NumberSprite numberSprite;


	private int columns = 8, rows = 4;
	private float gridTop = 0.0f, gridLeft = 0.0f, startX = 0.0f,
			marginX = 0.0f, marginY = 0.0f, cellWidth = 0.0f, cellHeight = 0.0f;
	/**
	 * Score added from outside through addPendingScore and handed out once by takePendingScore.
	 */
	private int progress = 0, pendingScore = 0;

	private float animPhase = 0.0f;

	/**
	 * ending marks a finished round; gameOver stops all further updates and touches.
	 */
	private boolean ending = false, gameOver = false, errorShowing = false;

	/**
	 * combo counts tiles joined by the flood and picks the clearing sounds; chainCount stamps each
	 * tile marked pending.
	 */
	private int combo = 0, tickCount = 0, chainCount = 0;

	private LTimer blinkTimer, endTimer, errorTimer;

	private Session session;
	
	public GameBoard(PlayScreen host) {
		this.host = host;

		blinkTimer = new LTimer(300);
		endTimer = new LTimer(1000);

		generator = BoardGenerator.getInstance();
		scoreBoard = new ScoreBoard();

	}
	
	@Override
	public int getProgress()
	{
		return progress;
	}

	public GameData getStats() {
		return host.getGameModel();
	}
	
	public Tile[][] getBonusTiles()
	{
		return bonusTiles;
	}

	public void finish() {
		ending = true;
		gameOver = true;

		endTimer.refresh();
	}

	public Tile[][] getTiles() {
		return tiles;
	}

	public BoardGenerator getGenerator() {
		return generator;
	}

	public void onStageChange(int stage) {
	}

	public int takePendingScore() {
		// Reading resets the total, so each added amount is returned only once.
		int s = pendingScore;
		pendingScore = 0;
		return s;
	}

	public boolean isEnding() {
		return ending;
	}

	@Override
	public void render(GLEx g) {
		if (!isVisible())
			return;

		tileGrid.draw(g, animPhase);
		
		for (int i = 0; i < particles.size(); i++)
		{
			final Effect p = particles.get(i);
			tileGrid.drawEffect(g, p, numberSprite);
		}
	}

	@Override
	public void loadAssets() {
		 numberSprite = new NumberSprite(12, 0, 42, 56,
				 "sprite/other/num");

		 numberSprite.setScale(cellWidth * 0.4f);
		
	}

	@Override
	public void init() {

		particles = new ArrayList<Effect>();
		
		tileGrid = new TileGrid(this);

		errorTimer = new LTimer(1000);

		// Sets the score board to the generator's target score before the first board is built.
		scoreBoard.reset(generator.computeScore(), 0);

		resetBoard(true);
	}

	public void resetBoard(boolean first) {
		errorShowing = false;
		errorTimer.refresh();
		focusTile = null;

		gridLeft = 20 * ScreenUtils.getScaleY();
		startX = gridLeft;
		session = new Session();

		animPhase = 0.0f;
		ending = false;
		gameOver = false;

		columns = generator.getColumns();

		rows = generator.getRows();
		
		tiles = new Tile[columns][rows];

		RectBox rect = getBounds();
		float width = rect.getWidth(), height = rect.getHeight();

		// Cells split the overlay box evenly, for example a 480-wide box with 8 columns gives
		// 60-wide cells.
		cellWidth = (width - marginX * 2.0f) / columns;
		cellHeight = (height - marginY * 2.0f) / rows;
		// Anchors the grid to the bottom of the box; with zero margins this equals rect.y.
		gridTop = rect.y + rect.getHeight() - (cellHeight * rows) - marginY;
		gridLeft = rect.x + marginX;

		tileGrid.setLayout(gridLeft, gridTop, cellWidth, cellHeight, columns,
				rows);

		generator.setBoard(tiles, columns, rows, first);

		progress = 0;
		GameConfig.shakeCount = 1;

		// Rebuilt as a fresh 4x1 array on each reset.
		bonusTiles = new Tile[4][1];
		
		System.gc();
	}

	public RectBox getBounds() {
		return host.getHud().getOverlayBox();
	}
	
	@Override
	public int getZOrder(int cx, int cy)
	{
		return this.zOrder;
	}

	/**
	 * Counts only tiles that are present and not activated, returning on the first frozen one.
	 */
	public boolean hasAnyMatch() {
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[0].length; j++) {
				Tile t = tiles[i][j];
				if (t == null || t.activated) {
					continue;
				}
				if (t.isFrozen()) {
					return true;
				}
			}
		}

		return false;
	}

	public boolean canUndo() {
		return false;
	}

	public boolean canAct() {
		return true;
	}

	public boolean canChange(int destScore, boolean purchased) {
		return false;
	}

	public boolean isCleared() {
		// Every cell must hold a tile, since a null entry is dereferenced here.
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[0].length; j++) {
				if (!tiles[i][j].activated) {
					return false;
				}
			}
		}

		return true;
	}

	public void playErrorFeedback() {
		errorShowing = true;
		SoundManager.getInstance().playSound("error.ogg");
		errorTimer.refresh();
	}

	public boolean isErrorShowing() {
		return errorShowing;
	}

	public boolean hasTileInColumn(int col) {
		for (int row = 0; row < rows; row++) {
			Tile t = generator.getTile(tiles, col, row);
			if ((t != null) && (!t.activated))
				return true;
		}
		return false;
	}

	private void markTile(Tile t, boolean finished) {
		t.activated = finished;
		t.fallTimer = SpriteConfig.getDefaultValue();
	}

	public void clearMatches() {
        int score = 0;
        //消除本片
        for (int i = 0; i < tiles.length; ++i) {
            for (int j = 0; j < tiles[0].length; j++) {
                Tile t = tiles[i][j];
                if (t.activated || !t.isPending())
                {
                	continue;
                }
            
                t.activate();
                
                // Coins grow with the tile's bonus; a bonus of 2 gives 25 coins and an effect
                // value of 4.
                int coins = 5+t.bonus*10;
    			Effect effect = new  Effect(
    					(int) tileGrid.cellX(i), (int) tileGrid.cellY(j),
    					t.bonus*2, coins);
    			 this.particles.add(effect);
    			score += coins;
    			
    			// In a large combo (9 or more), a plain tile is turned back into a live bordered
    			// tile instead of staying cleared.
    			if (combo >= 9 && t.bonus == 0)
    			{
    				t.setBordered(true);
    				t.activated = false;
    			}
            }
        }

        //积分
        GameData data = getStats();
       
        data.addScore(score);
        
        // Praise sounds take the highest threshold passed, so combo 10 plays only great.ogg,
        // followed by pop1.mp3 because it is above 3.
        if (combo > 11)
        {
        	 SoundManager.getInstance().playSound("excellent.ogg");
        }
        else if (combo > 8)
        {
       	 SoundManager.getInstance().playSound("great.ogg");
        }
        else if (combo > 5)
        {
       	 SoundManager.getInstance().playSound("good.ogg");
        }

     	if (combo > 3)
    	{
     		 SoundManager.getInstance().playSound("pop1.mp3");
    	}
    	else
    	{
    		 SoundManager.getInstance().playSound("pop.mp3");
    	}
     	
    

    }

	public void tryClearAt(int col, int row, Tile t) {
		if (t == null || t.activated) {
			return;
		}
		floodClear(col, row, t, 0);
		clearMatches();
		

	}

	public void incCombo() {
		combo++;
	}

	public int getCombo() {
		return combo;
	}

	/**
	 * Clears each tile's marks and zeroes the combo counters so the next flood starts fresh; every
	 * cell must be non-null.
	 */
	public void resetTiles() {
		combo = 0;
		chainCount = 0;
		for (int i = 0; i < tiles.length; i++) {
			for (int j = 0; j < tiles[0].length; j++) {
				Tile t = tiles[i][j];
				t.clearState();
			}
		}
	}

	public void floodClear(int col, int row, Tile tile, int level) {
		// Marking the tile pending before spreading stops neighbors from walking back into it,
		// because floodStep skips pending tiles.
		tile.setPending(true, chainCount);

		floodStep(col - 1, row, tile, level);
		floodStep(col + 1, row, tile, level);
		floodStep(col, row - 1, tile, level);
		floodStep(col, row + 1, tile, level);

		// Bordered tiles also spread diagonally, reaching eight neighbors instead of four.
		if (tile.bordered) {
			floodStep(col - 1, row - 1, tile, level);
			floodStep(col + 1, row + 1, tile, level);
			floodStep(col + 1, row - 1, tile, level);
			floodStep(col - 1, row + 1, tile, level);
		} else {
			// A plain tile tapped with no same-type neighbor leaves combo at 0 and is unmarked, so
			// clearMatches clears nothing from a lone tile.
			if (combo == 0 && level == 0)
			{
				tile.setPending(false, 0);
			}
		}

	}

	public String getScoreText() {
		GameData data = getStats();
		return String.valueOf(data.score) + "+" + generator.computeScore();
	}

	private void floodStep(int col, int row, Tile tile, int level) {
		Tile t = generator.getTile(tiles, col, row);
		// Special tiles and tiles already handled never join or extend the flood.
		if (t == null || t.activated || t.isPending() || t.isSpecial()) {
			return;
		}

		// Selectable tiles are swept only by a bordered source, and they never spread further.
		if (t.isSelectable())
		{
			if (tile.bordered)
			{
				t.setPending(true, level + 1);
			}
			return;
		}

		// A bordered source marks any other neighbor and chains through bordered ones; a plain
		// source spreads only to plain tiles of its own type.
		if (tile.bordered) {
			if (t.bordered) {
				chainCount++;

				floodClear(col, row, t, level + 1);
				incCombo();
			}
			else
			{
				t.setPending(true, level + 1);
			}
		} else if (t.type == tile.type && !t.bordered) {
			chainCount++;

			floodClear(col, row, t, level + 1);

			incCombo();

		}

	}

	public boolean shuffleColor(int col, int row, Tile originTile) {
		boolean result = false;
		List<Integer> colors = new ArrayList<Integer>();
		collectNeighbor(col + 1, row, colors, originTile.type);
		collectNeighbor(col - 1, row, colors, originTile.type);
		collectNeighbor(col, row + 1, colors, originTile.type);
		collectNeighbor(col, row - 1, colors, originTile.type);
		if (colors.size() > 0) {
			// The list can repeat a type, so types found on more sides are more likely to be
			// picked.
			int newType = originTile.type = colors.get(GameUtils.randomInt(colors.size())).intValue();
			if (originTile.isSelectable())
				originTile.setSelectable(false);
			originTile.type = newType;

			colors.clear();
			result = true;
		}

		return result;
	}

	private void collectNeighbor(int col, int row, List<Integer> colors,
			int sourceType) {
		Tile t = generator.getTile(tiles, col, row);
		// Only live, plain, unlocked, non-selectable neighbors of a different type can give the
		// tile its new type.
		if (t == null || t.activated || t.bordered)
			return;
		if ((sourceType == t.type) || (t.isSelectable()) || (t.isLocked()))
			return;
		colors.add(Integer.valueOf(t.type));
	}

	public void onTap(int touchX, int touchY) {
		GameData data = host.getGameModel();
		int col = screenToColumn(touchX);
		int row = screenToRow(touchY);

		Tile tile = generator.getTile(tiles, col, row);
		if (tile == null || tile.activated) {
			return;
		}

		int currentSelection = host.getHud().getSelectedItem();
		// -1 means no HUD item is selected, so the tap is treated as a normal clearing tap.
		if (currentSelection != -1) {

			int price = BubbleConfig.getBubbleScore(currentSelection);
			boolean used = true;
			// Item 0 changes the tile's type, item 1 activates it directly and item 2 gives it a
			// border; any other item counts as unused.
			switch (currentSelection) {
			case 0: {
				used = shuffleColor(col, row, tile);
				break;
			}
			case 1: {
				tile.activate();
				break;
			}
			case 2: {
				if (!tile.bordered) {
					
					if (tile.isSelectable())
					{
						tile.setSelectable(false);
					}
					
					tile.setBordered(true);
					break;
				}
				// an already bordered tile counts as not used
			}
			default:
				used = false;
				break;
			}

			// Coins are taken and progress saved only when the item had an effect; a failed
			// shuffle or an already bordered tile just plays the wrong sound.
			if (used) {
				SoundManager.getInstance().playSound("coin.ogg");
				
				data.addCoins(-price);
				data.saveProgress();

				host.getHud().clearSelection();
			} else {
				SoundManager.getInstance().playSound("wrong.ogg");
			}
		} else {
			// A tile still marked from an earlier flood is cleared straight away; otherwise all
			// marks are reset and a new flood starts from this tile if it has landed.
			if (tile.isPending())
			{
				clearMatches();
			}
			else
			{
				resetTiles();
				
				if (!tile.isSelectable() && tile.hasFallen())
				{
					tryClearAt(col, row, tile);
				}
			}



		}
	}

	private void checkGameOver() {
		if (hasNoMoves()) {
			int cost = generator.computeScore();
			final GameData data = getStats();

			GameLog.debug("checkover " + cost + ","+ data.score);
			// With no moves left, a score below the generator's target ends through gameOver, and
			// any other score ends through finish.
			if (data.score < cost) {
				gameOver();
			}
			else
			{
				this.finish();
			}
		}

	}

	public void handleTouch(int x, int y) {
		// Errors from a tap are printed and swallowed, so one bad tap does not stop the layer.
		if (!gameOver) {
			try
			{
				onTap(x, y);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

	}



	public void gameOver() {
		GameUtils.sleep(1000);
		GameLog.debug("game over...");
		gameOver = true;
	}

	/**
	 * Each cell must be non-null; finished and selectable tiles are ignored, and any tile still
	 * falling, any live bordered tile or any same-type pair means moves remain.
	 */
	public boolean hasNoMoves() {
		for (int col = this.columns - 1; col >= 0; col--) {
			for (int row = this.rows - 1; row >= 0; row--) {
				Tile tile = tiles[col][row];
				if (tile.isFinished() || tile.isSelectable()) {
					continue;
				}
				
				if ((tile.fallTimer > 0) || (!tile.activated &&
						tile.bordered) || hasMatchAround(tile, col, row) )
				{
					return false;
				}
			}
		}
		return true;
	}

	private boolean hasMatchAround(Tile source, int col, int row) {
		return (isSameColor(source, col + 1, row))
				|| (isSameColor(source, col - 1, row))
				|| (isSameColor(source, col, row + 1))
				|| (isSameColor(source, col, row - 1));
	}

	private boolean isSameColor(Tile source, int col, int row) {
		Tile tile = generator.getTile(tiles, col, row);
		return (tile != null) && (!tile.activated) && !tile.isSelectable() && (tile.type == source.type);
	}

	public int screenToColumn(int screenX) {
		// The cast truncates toward zero, so a point up to one cell left of the grid (for example
		// -30 with 60-wide cells gives -0.5) still maps to column 0.
		return (int) ((screenX - gridLeft) / (cellWidth));
	}

	public int screenToRow(int screenY) {
		// Points at or above the grid top map to row -1 so the generator lookup can reject them.
		return (screenY - gridTop <= 0.0f) ? -1 : (int) ((screenY - gridTop) / (cellHeight));
	}

	private void payCost(int price) {
		GameData stats = host.getGameModel();

		scoreBoard.add(price);
		stats.addCoins(price);
	}

	public int getScore() {
		return scoreBoard.score;
	}


	public void addPendingScore(int s) {
		pendingScore += s;
	}

	public boolean canContinue() {
		return GameMode.isSecondSlot(host.getGameModel());
	}

	@Override
	public void update(long elapsed) {
		if (!isVisible())
			return;

		tickCount++;

		if (!gameOver) {
			// finish sets gameOver together with ending, so this timer branch only runs if ending
			// is set without gameOver.
			if (ending) {
				if (endTimer.action(elapsed))
					gameOver = true;
			}

			tileGrid.updateEffects(elapsed, particles);

			// The game's close flag is raised only while tiles age and settle, then lowered again.
			host.getGame().setClose(true);
			tileGrid.ageTiles(elapsed, tiles, false);
			tileGrid.settleTiles(tiles);
			host.getGame().setClose(false);
			
			if (errorShowing) {
				if (errorTimer.action(elapsed))
					errorShowing = false;
			}

			checkGameOver();

		}
	}

	public boolean isGameOver() {
		return gameOver;
	}

	public int getResultState() {
		// 3 stands for a finished game and 0 for one still running.
		return gameOver ? 3 : 0;
	}

	@Override
	public void release() {
		active = false;
	}

	public int getColumns() {
		return columns;
	}

	public int getRows() {
		return rows;
	}
}
