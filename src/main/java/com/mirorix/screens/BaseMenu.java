/*
 * Base screen that keeps a table of pages keyed by menu id and forwards timer ticks, drawing,
 * touch and key events to the page matching menuId. A page missing from the table is requested
 * through createMenu, which is empty here, so pages must be registered by registerMenu or an
 * override. Navigation goes through switchMenu, which starts a GameTaskThread for the target id,
 * while changeMenu prepares the target page, records the previous id and drops the other cached
 * pages. Text queued by addMessage counts down on timer ticks and is drawn stacked above 80% of
 * screen height. onLoad creates the tables, input manager and timer, so it must run before events
 * arrive.
 */
package com.mirorix.screens;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.engine.kit.util.GfxUtils;
import com.game.ui.input.InputManager;
import com.game.ui.input.InputRegistry;
import com.game.ui.page.Page;
import com.game.ui.util.Dialogs;
import com.game.engine.util.GameConfig;
import com.game.ui.util.GameLog;
import com.engine.core.util.GameUtils;
import com.mirorix.ads.AdController;
import com.mirorix.resource.Strings;
import com.mirorix.screen.GameTaskThread;
import com.mirorix.screen.GameTimer;
import com.mirorix.tile.Effect;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.loon.framework.android.game.core.LSystem;
import org.loon.framework.android.game.core.graphics.LFont;
import org.loon.framework.android.game.core.graphics.Screen;
import org.loon.framework.android.game.core.graphics.opengl.GLColor;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.graphics.opengl.GLLoader;
import org.loon.framework.android.game.core.graphics.opengl.LSTRTexture;
import org.loon.framework.android.game.core.graphics.opengl.LTexture;
import org.loon.framework.android.game.core.input.LKey;
import org.loon.framework.android.game.core.input.LTouch;
import org.loon.framework.android.game.core.input.LTransition;
import org.loon.framework.android.game.core.timer.LTimer;
import org.loon.framework.android.game.core.timer.LTimerContext;

/**
 * 场景基类
 */
public class BaseMenu extends Screen implements DialogInterface.OnClickListener {
	
	// 当前菜单ID
	protected int menuId = -2;
	
	// 前一个菜单ID
	protected int previousMenuId = -1;

	// 基础字体
	protected LFont font = LFont.getFont(25);

	// 输入管理器
	protected InputManager inputManager;
	
	// 事件列表
	protected List<Effect> messages;

	// 所有菜单
	protected Hashtable menus;

	// 更新计时器
	protected LTimer timer;

	// MENU主背景图
	protected LTexture background;

	// 标记窗口关闭/场景退出。
	protected boolean closed = false;

	// 抗锯齿
	protected boolean antiAlias = true;

	// 是否以及加载完毕
	private boolean loaded = false;

	// 当前菜单
	protected Page currentMenu;


	private boolean isActive = false;

	// 运行标记，随暂停与恢复切换
	protected boolean active = true;
	
	/**
	 * Page id returned by the latest onTouch in handleTouch.
	 */
	int lastResult=0;

	/**
	 * Last touch position, set on touch down and each move; dragMenu measures movement from it.
	 */
	protected int touchStartY;

	protected int touchStartX;

	public BaseMenu() {

	}

	/**
	 * 设定抗锯齿
	 * 
	 * @param antiAlias
	 */
	public void setAntiAlias(boolean antiAlias) {
		this.antiAlias = antiAlias;
	}

	/**
	 * 是否没有菜单
	 * 
	 * @return
	 */
	public boolean isNoMenu() {
		// 当前菜单为空
		return menuId == -2;
	}

	/**
	 * 加入事件
	 * 
	 * @param text
	 */
	public void addMessage(String text) {
		messages.add(new Effect(text));
	}

	/**
	 * 切换菜单
	 * 
	 * @param mid
	 */
	public void switchMenu(int mid) {
		// 忽略已选中状态
		if (mid == menuId) {
			return;
		}
		// 退出
		if (mid == 2) {
			// Id 2 means exit: it is stored and the screen shuts down without starting a task
			// thread.
			menuId = mid;
			shutdown();
			return;
		}
		GameLog.info("switch menu=" + mid);
		// The page change itself is handed to a GameTaskThread, so menuId may not have changed
		// when this method returns.
		new GameTaskThread(this, mid).start();
		AdController.hideAds();
		// Ads are hidden for every destination; only ids 10, 9 and 25 show them again and use
		// repaint mode 0.
		if (mid == 10 || mid == 9 || mid == 25) { 
			AdController.updateAdsDisplay();
			setRepaintMode(0);
		} else {
			setRepaintMode(-1);
		}
	}

	/**
	 * 变更菜单
	 * 
	 * @param mid
	 */
	public void changeMenu(int mid) {
		// 准备菜单
		unloadMenu(mid);
		// 保存并替换当前会话菜单
		previousMenuId = menuId;
		// 回收内存
		System.gc();
		// 切换菜单
		menuId = mid;
		// 清理废菜单
		releaseInactive();
	}

	/**
	 * 获得前一个菜单
	 * 
	 * @return
	 */
	public int getPreviousMenu() {
		// -1 until changeMenu first runs.
		return previousMenuId;
	}

	/**
	 * 锁定输入并更新菜单状态
	 * 
	 * @param mid
	 */
	public void unloadMenu(int mid) {
		// getMenu may create the page and always makes the result currentMenu.
		Page currentMenu = getMenu(mid);
		if (currentMenu != null) {
			// Input is locked while the page goes from state 1 through prepare and initialize to
			// state 2, the state alter requires before updating a stateful page.
			inputManager.setLocked(true);
			currentMenu.setState(1);
			currentMenu.prepare();
			currentMenu.initialize();
			currentMenu.setState(2);
			inputManager.setLocked(false);
		}
	}

	/**
	 * 设定主点击位置
	 * 
	 * @param x
	 * @param y
	 */
	public void setTouchOrigin(int x, int y) {
		touchStartX = x;
		touchStartY = y;
	}

	@Override
	public void onLoad() {
		// 清空缓存
		GfxUtils.clearCache();
		// 设定菜单
		menus = new Hashtable();
		// 设定效果信息
		messages = new ArrayList();
		// 设定输入管理器
		inputManager = new InputManager();
		// Input timing events are routed to a GameTimer bound to this screen.
		inputManager.setListener(new GameTimer(this));
		// 设定延迟时间
		timer = new LTimer(100);
		// The manager is registered globally; shutdown destroys the registry.
		InputRegistry.getInstance().register(inputManager);
		// 加载背景
		loadBackground();
		// 切换到主菜单
		switchMenu(-1);
		// Set last, so alter, draw and touchDown ignore calls made while loading.
		loaded = true;
	}

	/**
	 * 新加载游戏图片
	 */
	public void loadBackground() {
		// 设定主菜单背景
		background = GfxUtils.loadTexture("ui/backgroud.jpg");
		setBackground(background);
	}

	/**
	 * 注册菜单
	 * 
	 * @param menu
	 */
	public void registerMenu(Page menu) {
		// A page whose pageId is already present replaces the earlier entry.
		menus.put(menu.pageId, menu);
	}

	public void onStateChanged(boolean changed) {

	}

	public void onShow() {

	}

	public void onHide() {

	}

	@Override
	public void alter(LTimerContext timer) {
		if (closed || !active || !loaded) {
			return;
		}
		// The LTimer built with delay 100 gates the work below, so pages and messages advance only
		// on ticks where action returns true.
		if (this.timer.action(timer)) {
			Page currentMenu = getMenu(menuId);
			long period = this.timer.getDelay();
			long elapsedTime = timer.getTimeSinceLastUpdate();
			// Elapsed time is capped at the delay: 250 since the last update with delay 100 passes
			// 100 to the page.
			if (period <= elapsedTime) {
				elapsedTime = period;
			}
			if (currentMenu != null) {
				// Stateful pages update only in state 2; other pages update on every tick.
				if (currentMenu.isStateful()) {
					if (currentMenu.getState() == 2) {
						currentMenu.update(elapsedTime);
					}
				} else {
					currentMenu.update(elapsedTime);
				}
			}
			for (int i = 0; i < messages.size(); i++) {
				Effect msg = messages.get(i);
				if (msg.frames > 0) {
					msg.frames -= 1;
				}
				// A message reaching 0 frames is removed and i steps back so the message shifted
				// into slot i is not skipped. A message that starts with negative frames is
				// neither counted down nor removed.
				if (msg.frames == 0) {
					messages.remove(i);
					i -= 1;
				}
			}
		}
	}

	@Override
	public void draw(GLEx g) {
		if (closed || !active || !loaded) {
			return;
		}
		g.setAntiAlias(antiAlias);
		try {
			// Page drawing errors are logged and caught here so the messages below still draw.
			Page currentMenu = getMenu(menuId);
			if (currentMenu != null) {
				if (currentMenu.isVisible()) {
					currentMenu.draw(g);
				}
				inputManager.draw(g);
			} else {
			    inputManager.draw(g);
			}
		} catch (Exception e) {
			GameLog.error("draw error " + e.toString());
			e.printStackTrace();
		}
		// 绘制提示信息
		if (messages.size() > 0) {
			float bottom = GameConfig.height * 0.8f;
		  g.save();
			g.setFont(font);
			g.setColor(GLColor.yellow);
			for (int i = 0; i < messages.size(); i++) {
				Effect msg = messages.get(i);
				int width = font.stringWidth(msg.text);
				// Messages stack upward from 80% of height: with 3 messages and font height 25,
				// message 0 sits 81 above that line and message 2 sits 27 above it; each is
				// centred horizontally.
				int y = (font.getHeight() + 2) * (messages.size() - i);
				g.drawString(msg.text, (GameConfig.width - width) / 2, bottom - y);
			}
			g.restore();
		}
	}

	public void onBack() {
	  GameLog.info("curmenu=" + menuId);
		// -1 is the main menu; pages 23 and 24 go back to 10, and any other page goes back to the
		// main menu.
		if (menuId == -1) {
			shutdown();
		} else if (menuId == 23) {
			switchMenu(10);
		} else if (menuId == 24) {
			switchMenu(10);
		} else {
			switchMenu(-1);
		}
	}

	public void createMenu(int mid) {

	}

	/**
	 * 获取指定菜单
	 * 
	 * @param menuId
	 * @return
	 */
	public Page getMenu(int menuId) {
		// Exit id 2 has no page. A matching currentMenu is reused; otherwise createMenu gets one
		// chance to register the id, and the lookup result, possibly null, becomes currentMenu.
		if (menuId == 2) {
			return null;
		} else if ((currentMenu != null) && (currentMenu.pageId == menuId)) {
			return currentMenu;
		} else {
			if (!menus.containsKey(menuId)) {
				createMenu(menuId);
			}
			currentMenu = ((Page) menus.get(menuId));
			return currentMenu;
		}
	}

	@Override
	public void touchDown(LTouch e) {
		if (closed || !loaded) {
			return;
		}
		// handleTouch runs before the page's onTouchDown, and the origin is stored last so the
		// next touchMove measures from this point.
		handleTouch(e);
		final Page currentMenu = getMenu(menuId);
		if (currentMenu != null) {
			currentMenu.onTouchDown(e);
		}
		setTouchOrigin(e.x(), e.y());
	}

	/**
	 * 触碰事件
	 * 
	 * @param e
	 */
	public void handleTouch(LTouch e) {
		int x = e.x();
		int y = e.y();
		try {
			Page menu = getMenu(menuId);
			if (menu != null) {
				// 处理控制按钮
				lastResult = menu.onTouch(x, y);
				// 根据内容返回值切换页面
				if (menuId != lastResult) {
					// A page asks for navigation by returning another id from onTouch; returning
					// its own pageId keeps it shown.
					switchMenu(lastResult);
				}
			}
		} catch (Exception  ex) {
			// Errors from a page's touch handling are logged and swallowed.
			GameLog.info(ex.toString());
		}
	}

	/**
	 * 再加载
	 */
	public void reload() {
		// 清空
		GfxUtils.clearCache();
		// 更新背景资源
		loadBackground();
		System.gc();
	}

	/**
	 * 关闭
	 */
	public void shutdown() {
		// 设定为退出
		setClose(true);
		// closed makes alter, draw, touchDown and touchMove return early; touchUp and key handling
		// do not check it.
		closed = true;
		// 销毁输入器
		InputRegistry.getInstance().destroy();
		menus.clear();
		// 释放
		dispose();
		// 再加载
		reload();
	}

	/**
	 * 获取安卓主类
	 */
	public Activity getActivity() {
		return LSystem.getActivity();
	}

	@Override
	public void touchMove(LTouch e) {
		if (closed) {
			return;
		}
		final Page currentMenu = getMenu(menuId);
		if (currentMenu != null) {
			currentMenu.onTouchMove(e);
		}
		dragMenu(e.x(), e.y(), currentMenu);
		setTouchOrigin(e.x(), e.y());
	}

	/**
	 * 拖拽菜单
	 * 
	 * @param x
	 * @param y
	 * @param menu
	 */
	public void dragMenu(int x, int y, Page menu) {
		try {
			if ((menu != null) && (menu.isDraggable())) {
				// Since touchMove resets the origin after every event, movement is measured per
				// event: a finger moving 3 pixels per event never scrolls.
				int dx = x - touchStartX;// 每次仅是前一次的坐标运算
				int dy = y - touchStartY;// 每次仅是前一次的坐标运算
				// Only a step above 5 pixels on either axis scrolls, and the page scrolls opposite
				// to the finger.
				if ((Math.abs(dx) > 5) || (Math.abs(dy) > 5)) {
					menu.scrollBy(-dx, -dy);
					menu.onDrag(touchStartX, touchStartY, -dx, -dy);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			GameLog.info(ex.toString());
		}
	}

	@Override
	public void touchUp(LTouch e) {
		// Unlike touchDown and touchMove, this does not check closed or loaded.
		final Page currentMenu = getMenu(menuId);
		if (currentMenu != null) {
			currentMenu.onTouchUp(e);
			dragMenu(e.x(), e.y(), currentMenu);
		}
	}

	@Override
	public void onKeyDown(LKey e) {
		// Back exits the process on the main menu and switches back to the main menu during the
		// game.
		if (e.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Back on any other menu does nothing here; keyPressed sends Back to onBack instead.
			switch (menuId) {
			case -1:
				GameLog.info("exit!");
				System.exit(0);
				break;
			case 10:
				switchMenu(-1);
				break;
			}
		} else {
			super.onKeyDown(e);
		}
	}

	@Override
	public void onResume() {
		Page menu = getMenu(menuId);
		if (menu != null) {
			menu.onResume();
		}
		GameLog.info("onResume");
		// Reopens the screen and sets active so alter and draw resume.
		setClose(false);
		// 恢复运行
		active = true;
	}

	@Override
	public void onPause() {
		GameLog.info("onPause");
		Page menu = getMenu(menuId);
		if (menu != null) {
			menu.onPause();
		}
		// active toggles: a pause while active clears text textures, caches and the GL loader
		// cache, reloads the background and sets active false; a second onPause with no onResume
		// between sets active back to true.
		if (active) {
			setClose(true);
			// 清空文字纹理
			LSTRTexture.dispose();
			// 清空缓存
			GfxUtils.clearCache();
			// 清空GL加载缓存
			GLLoader.clear();
			// 释放内存
			System.gc();
			// 加载背景资源
			loadBackground();
			// 已停止
			active = false;
		} else {
			// 恢复运行
			active = true;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 点击的按钮
		switch (which) {
		// Only the positive button acts; it dismisses the dialog and shuts the screen down.
		case DialogInterface.BUTTON_POSITIVE:
			dialog.dismiss();
			// 退出游戏
			shutdown();
			break;
		}
	}

	@Override
	public void dispose() {
		// Stops sounds, then destroys every cached page through disposeMenus(true).
		SoundManager.getInstance().dispose();
		disposeMenus(true);
	}

	/**
	 * 清空不需要的菜单
	 */
	public void releaseInactive() {
		// Keys are taken as an array first, so entries can be removed inside the loop; removed
		// pages are not destroyed here.
		int[] ks = GameUtils.keysOf(menus);
		for (int i = 0; i < ks.length; i++) {
			if (menuId != ks[i]) {
				menus.remove(ks[i]);
			}
		}
	}

	/**
	 * 销毁菜单
	 * 
	 * @param destroy
	 */
	public void disposeMenus(boolean destroy) {
		// With destroy true every page is destroyed; with false only loaded, releasable pages
		// other than the current one are.
		int[] ks = GameUtils.keysOf(menus);
		for (int i = 0; ks != null && i < ks.length; i++) {
			Page menu = (Page) menus.get(ks[i]);
			if (menu != null) {
				if (destroy) {
					menu.destroy();
				} else if ((menuId != menu.pageId) && (menu.isLoaded())
						&& (menu.canRelease())) {
					menu.destroy();
				}
			}
		}
	}

	@Override
	public void keyPressed(LKey e) {
		switch (e.getKeyCode()) {
		// Home asks before quitting; back runs onBack.
		case KeyEvent.KEYCODE_HOME:
			// 弹出提醒
			Dialogs.confirm(Strings.getConfirmText(), Strings.getQuitHint(), this);
			break;
		case KeyEvent.KEYCODE_BACK:
			onBack();
			break;
		default:
			super.keyPressed(e);
			break;
		}
	}

	@Override
	public LTransition onTransition() {
		// Screen changes run with an empty transition.
		return LTransition.newEmpty();
	}
}
