package com.mirorix.screens;

import com.game.ui.page.Page;
import com.mirorix.board2.DialogPanel;
import com.mirorix.board2.OptionsPanel;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

/**
 * Options page, page id 26: the dialog frame with the options panel inside; its close returns to
 * the main menu.
 */
public class OptionsScreen extends Page {
	//对话框外框
	private DialogPanel dialog;
	//选项面板
	private OptionsPanel options;

	public OptionsScreen(MainScreen owner) {
		// Must match the id MainScreen.createMenu builds this page for.
		pageId = 26;
		dialog = new DialogPanel();
		options = new OptionsPanel(owner);
	}

	@Override
	public void buildUi() {
		// The dialog is built and drawn first, so the options panel sits on top of it.
		dialog.setSize(screenWidth, screenHeight);
		dialog.load();
		dialog.init();
		options.setSize(screenWidth, screenHeight);
		options.load();
		options.init();
		// init hides the panel's stage
		options.setMenuHidden(true);
	}

	@Override
	public void draw(GLEx g) {
		if (isVisible()) {
			dialog.draw(g);
			options.draw(g);
		}
	}

	@Override
	public void update(long elapsed) {
		dialog.update(elapsed);
		options.update(elapsed);
	}

	@Override
	public int onTouch(int x, int y) {
		// 3 is the dialog's close button
		if (dialog.onClick(x, y) == 3) {
			// -1 is the main menu's id; returning it leaves this page.
			return -1;
		}
		// Touches reach the options panel only when they did not close the dialog.
		options.onClick(x, y);
		// Returning its own id keeps this page shown.
		return pageId;
	}

	@Override
	public void release() {
		dialog.unload();
		options.unload();
	}
}
