/*
 * Level-select page with id 24 that lays a 5 by 8 grid of level buttons on a 320 by 480 stage, one
 * grid per page of 40 levels. Every cell has a button, a number label and a lock overlay sharing a
 * type equal to its slot, and refreshLocks maps slots to level numbers through currentPage,
 * showing numbers or overlays against highestLevel. Paging buttons move currentPage within
 * getPageCount, and buildUi opens on the page holding highestLevel. onTouch stores a chosen
 * unlocked level in endlessLevel and returns 10, returns -1 for the return button, and otherwise
 * keeps this page.
 */
package com.mirorix.screens;

import com.game.ui.page.Page;
import com.game.ui.util.Dialogs;
import com.game.ui.util.GameLog;
import com.engine.kit.ui.Stage;
import com.engine.kit.ui.Widget;
import com.mirorix.popstardj.Main;
import com.mirorix.resource.PuzzleUtil;
import com.mirorix.tile.GameData;

import java.util.List;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

public class MapScreen extends Page {
	//屏幕层
	private Stage layer;
	//关联面板对象
	private MainScreen gameHolder;
	//UI资源路径
	private String pathPrefix = "ui/map/";
	// 帧计数
	int frameCount = 0;

	/**
	 * Zero-based page shown; getLevelIndex adds 40 levels per page.
	 */
	private int currentPage = 0;
	//每页列数与行数
	private final int pageCols;
	private final int pageRows;
	
	 

	public MapScreen(MainScreen panel) {
	   //关卡行数与列数
		pageCols = 5;
		pageRows = 8;
		pageId = 24;
		gameHolder = panel;
		layer = new Stage(320, 480);
  }

	@Override
	public void draw(GLEx g) {
	    //是否显示页面
		if (isVisible()) {
			layer.draw(g);
		}
	}

	/**
	 * 判断关卡是否锁定
	 */
	public boolean isLockedBy(int boss, int index) {
		// Unlocked when the row from PuzzleUtil is past boss, or equals boss and its column
		// reaches index: row 2, column 3 unlocks (2, 3) but not (2, 4).
		boolean lock = true;
		int row = PuzzleUtil.getRowIndex(gameHolder.getGameModel());
		if (row >= boss) {
			if (row > boss) {
				lock = false;
			} else {
				int lev = PuzzleUtil.getColIndex(gameHolder.getGameModel());
				if (lev >= index) {
					lock = false;
				}
			}
		}
    return lock;
	}

	@Override
	public void buildUi() {
	     //清空父层
		layer.clear();
		currentPage = 0;
		float width = layer.getWidth();
		float height = layer.getHeight();
		GameData game = gameHolder.getGameModel();
		int index ;

		Widget bg = new Widget(0, 50, width, 430,
				PuzzleUtil.getMapBgPath(game));
		 layer.add(bg);

		Widget ui = new Widget(0, 0, width, height,
				pathPrefix + "border");
		 layer.add(ui);

		// Two paging buttons tagged map: type 0 pages back, type 1 forward.
		Widget selectPage = new Widget(-20, 170,
				80, 100, pathPrefix + "mbtn", null);
		selectPage.setTag("map");
		selectPage.setType(0);
		selectPage.setFocusable(false);
		 layer.add(selectPage);

		// Same size and height as the first, placed past the right edge by the same 20.
		selectPage = new Widget(width - selectPage.width + 20,
				selectPage.y, selectPage.width, selectPage.height,
				pathPrefix + "mbtn1", null);
		selectPage.setTag("map");
		selectPage.setType(1);
		selectPage.setFocusable(false);
		 layer.add(selectPage);

		Widget tip = new Widget(230, 0, 90, 35, "ui/map/tip");
		 layer.add(tip);
		Widget modeName = new Widget(8, 10,
				138, 35, "ui/menu/name");
		modeName.setFrame(game.mode, 5, false);
		 layer.add(modeName);

		Widget returnButton = new Widget(3, 78, 38,
				25, "ui/map/return", null);
		returnButton.setFocusable(false);
		returnButton.setTag("return");
		 layer.add(returnButton);

		Widget goldIcon = new Widget(tip.x + 8, tip.y + 10, 20,
				20, "ui/map/gold");
		goldIcon.setFrame(0, 1, true);
		layer.add(goldIcon);

		// Sized from the gold icon: a 20-high icon gives a label 11 wide and 13 tall, placed 5
		// below the icon's top at its right edge.
		Widget moneyLabel = new Widget(goldIcon.getRight(), goldIcon.y
				+ goldIcon.height * 0.25f, goldIcon.height * 0.55f, goldIcon.height * 0.65f,
				"ui/allnum", 311);
		moneyLabel.setText(game.coins + "", 0.85f);
		moneyLabel.setTag("money");
		 layer.add(moneyLabel);

		final float levelBtnWidth = 40f;
		final float levelBtnHeight = 30f;
		final float levelSpacing = 40f;
		// 布局参数
		float offsetX = 40f;
		float offsetY = 90f;
		// 计算各种间距
		float totalWidth = width - offsetX * 2 - levelBtnWidth * pageCols;
		float totalHeight = height - offsetY - levelSpacing - levelBtnHeight * pageRows;
		
		final float colGap = totalWidth / (pageCols + 1);
		final float rowGap = totalHeight / (pageRows + 1);
	
		// 生成关卡按钮
		for (int i = 0; i < pageCols; i++) {
			for (int j = 0; j < pageRows; j++) {
				// Slots run row by row, so column 2 of row 3 is slot 2 + 3*5 = 17.
				index = i + j * pageCols;
				float locX = offsetX + (levelBtnWidth + colGap) * i + colGap;
				float locY = offsetY + (levelBtnHeight + rowGap) * j
						+ rowGap;
				boolean dis = false;

				// 底层背景图标
				Widget levelButton = new Widget(
						locX, locY, (int) levelBtnWidth,
						(int) levelBtnHeight, pathPrefix + "lbtn", null);
				levelButton.setTag("button1");
				
				levelButton.setFocusable(dis);
				levelButton.setType(index);
				layer.add(levelButton);

				Widget levelLabel = new Widget(locX
						+ levelBtnWidth / 2f - 8, locY + 6, 12, 14,
						"ui/num1", 300);
				levelLabel.setTag("input");
				levelLabel.setType(index);
					
        // Placeholder text; refreshLocks replaces it with the level for the current page.
        levelLabel.setText((index + 1) + "", 0.8f);
				levelLabel.setAlign(1);
				layer.add(levelLabel);

				Widget lockOverlay = new Widget(levelButton.x,
						levelButton.y, (int) levelBtnWidth, (int) levelBtnHeight,
						pathPrefix + "lock");
				
				lockOverlay.setTag("lock");
				lockOverlay.setType(index);
				layer.add(lockOverlay);
			}
		}

		Widget puzzleIcon = new Widget(180, 20, 33, 45, "ui/puzzle/p0");
		layer.add(puzzleIcon);

		// currentPage is chosen after the grid exists so refreshLocks can fill the labels for that
		// page.
		currentPage = getUnlockedPages();
		refreshLocks();
	}
   
	/**
	 * 获得已解锁关卡所在的页码
	 */
	public int getUnlockedPages() {
		// Levels number from 1, so level 40 sits in slot 39 of page 0.
		return (gameHolder.getGameModel().highestLevel - 1)
				/ getItemsPerPage();
	}

	/**
	 * 获得页数
	 */
	public int getPageCount() {
		// Ceiling of 999 / 40, which is 25, so valid pages are 0..24.
		int result = 999 / getItemsPerPage() + ((999 % getItemsPerPage() != 0) ? 1
						: 0);
		return result;
	}

	/**
	 * 获得每页关卡数
	 */
	public int getItemsPerPage() {
		
		return 40;
	}

	/**
	 * 判断某一关卡是否被锁
	 * @param level 关卡号
	 */
	public boolean isLevelLocked(int level) {
	  // Locked means strictly above highestLevel; highestLevel itself is playable.
	  return level > gameHolder.getGameModel().highestLevel;
  }

	/**
	 * 判断当前页上某个位置的关卡是否锁定
	 * @param slot 页内位置
	 */
  public boolean isStageLocked(int slot) {
	  return isLevelLocked(getLevelIndex(slot));
  }

	/**
	 * 获得当前页上某个位置的关卡号
	 * @param slot 页内位置
	 */
  public int getLevelIndex(int slot) {
	  // Slot 5 on page 2 is level 2*40 + 5 + 1 = 86.
	  return currentPage * getItemsPerPage() + slot + 1;
  }
  
	/**
	 * 刷新锁定状态
	 */
	public void refreshLocks() {
		boolean lock = false;
		int level = gameHolder.getGameModel().highestLevel;
		// Only the number labels carry tag input, so one pass covers every slot once.
		List<Widget> buttons = layer.findAll("input");
		for (int i = 0; buttons != null && i < buttons.size(); i++) {
			Widget ui = buttons.get(i);
			int type = ui.type;
			int index = getLevelIndex(type);
			lock = isLevelLocked(index);
			if (!lock) {
				// Unlocked slots show their level number, locked slots a blank label.
				ui.setValue(index + "");
			} else {
				ui.setValue("");
			}
			// The overlay is shown on locked cells only.
			layer.setVisible("lock", type, lock);
		}
		// Both tag2 markers are hidden first; only one branch runs, so on the last page type 2
		// shows and type 0 stays hidden.
		layer.setVisible("tag2", 0, false);
		layer.setVisible("tag2", 2, false);
		if (currentPage >= getPageCount() - 1) {
			layer.setVisible("tag2", 2, true);
		} else if (currentPage <= 0) {
			currentPage = 0;
			layer.setVisible("tag2", 0, true);
		}
	}

  @Override
  public void release() {
	  //清空层
	  layer.release();
  }

	@Override
	public int onTouch(int x, int y) {
		//获得点中的控件
		Widget button = layer.pick(x, y);
		GameData game = gameHolder.getGameModel();
	  //未点中任何控件
		if (button == null)
			return pageId;
		boolean isSim = layer.hasTag("panel");
		GameLog.info("tag=" + button.getTag() + ",type=" + button.type);
		 //按标签处理
		if (button.getTag().equals("button")) {
			// Tag button only acts while a widget tagged panel is on the stage.
			if (!isSim)
				return  pageId;
			SoundManager.getInstance().playEffect("start.ogg");
		} else if (button.getTag().equals("button1")) {
			//播放点击声音
			SoundManager.getInstance().playSound("start.ogg");
			if (this.isStageLocked(button.type)) {
				Dialogs.alert("提示", "该关卡还未解锁!");
				return  pageId;
			} 
			// The chosen level is passed through endlessLevel, then menu 10 is requested.
			game.endlessLevel =  getLevelIndex(button.type);
			return 10;
		} else if (button.getTag().equals("map")) {
			SoundManager.getInstance().playSound("start.ogg");
			 //翻页
			if (button.type == 0) {
				if (currentPage > 0)
					currentPage--;
			} else if (currentPage < getPageCount() - 1) {
				currentPage++;
			}
			refreshLocks();
		} else if (button.getTag().equals("return")) {
			SoundManager.getInstance().playEffect("start.ogg");
			return -1;
		} else if (button.getTag().equals("item")) {
			SoundManager.getInstance().playEffect("start.ogg");
		}
		return  pageId;
	}

	@Override
	public void update(long timer) {
		// The item widget's visibility is resynced from Main.itemHidden on every tenth update.
		if (frameCount % 10 == 0) {
		 	layer.setVisible("item", 1, !Main.itemHidden);
	 	}
	  layer.update(timer);
		frameCount++;
	}

	@Override
	public void clearLayer() {
		layer.clear();
	}

}
