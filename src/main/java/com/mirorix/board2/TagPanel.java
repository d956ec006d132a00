/*
 * Pops up an empty 320x480 stage that init clears and load prepares. Whatever is tapped, onClick
 * returns the current resultCode, which the constructor sets to 1.
 */
package com.mirorix.board2;

import com.engine.kit.frame.BaseFrame;
import com.engine.kit.ui.Stage;
import com.engine.kit.ui.Widget;
import com.mirorix.screens.MainScreen;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

public class TagPanel extends BaseFrame {

	private Stage stage;
	private MainScreen host;
	private final String tagPath = "ui/tag/";

	public TagPanel(MainScreen host) {
		super();
		popup = true;
		this.stage = new Stage(320, 480);
		resultCode =  1;

		this.host = host;
	}

	@Override
	public void draw(GLEx g) {
		if (isActive()) {
			stage.draw(g);
		}
	}

	@Override
	public void init() {
		stage.clear();
	}

	@Override
	public void load() {
		stage.load();

	}

	@Override
	public int onClick(int x, int y) {
		int type = resultCode;

		Widget item = stage.pick(x, y);
		if (item != null) {
			String key = item.getTag();
			if (key.equalsIgnoreCase("tag")) {
			}
		}
		return type;
	}

	@Override
	public void update(long elapsedTime) {
		stage.update(elapsedTime);
	}

	@Override
	public void unload() {
		stage.clear();
	}
}
