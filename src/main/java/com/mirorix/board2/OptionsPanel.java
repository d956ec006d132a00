/*
 * Pops up a settings menu on a 320x480 stage: a centred 200x200 panel with a title, three toggle
 * rows (four when rewards are enabled) and a close icon. Tapping a toggle flips one setting in the
 * host's GameData and saves progress. refreshRadios then re-reads every toggle from the data,
 * which also pushes the music and sound flags to SoundManager. The stage starts hidden and
 * setMenuHidden(true) shows it. onClick returns resultCode for every tap.
 */
package com.mirorix.board2;

import com.engine.kit.frame.BaseFrame;
import com.engine.kit.ui.Stage;
import com.engine.kit.ui.Widget;
import com.game.ui.util.Dialogs;
import com.engine.kit.util.GfxUtils;
import com.mirorix.screens.MainScreen;
import com.mirorix.screens.SoundManager;
import com.mirorix.ads.AdController;
import com.mirorix.resource.MusicController;
import com.mirorix.tile.GameData;

import java.util.List;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

public class OptionsPanel extends BaseFrame {

	private Stage stage;
	private MainScreen host;
	private final String basePath = "ui/menu/";
	private boolean paused = false;
	private int delay = 15;

	public OptionsPanel(MainScreen host) {
		popup = true;
		this.stage = new Stage(320, 480);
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
		// The menu starts hidden after every init and shows only once setMenuHidden(true) is
		// called.
		stage.setHidden(true);
		int w = stage.getWidth();
		int h = stage.getHeight();
		float px = GfxUtils.center(w, 200);
		float py = GfxUtils.center(h, 200);
		Widget panel = new Widget(px, py, 200, 200, basePath
				+ "submenu");

		panel.setTag("panel");

		Widget title = new Widget(GfxUtils.center(w, 60), panel.y, 60, 24, null,
				basePath + "menuname", 0);
		title.setTag("title");
		title.setFrame(0, 3, false);
		panel.add(title);

		float x0 = GfxUtils.center(w, 82);

		// The fourth row, bound to adFree, exists only when rewards are enabled.
		int rowCount = AdController.isRewardEnabled() ? 4 : 3;

		for (int i = 0; i < rowCount; i++) {
			// Rows are 32px apart, starting 45px below the title.
			float y0 = title.y + 45 + i * 32;
			Widget tab = new Widget(x0, y0, 50, 22, basePath
					+ "option" + i);

			panel.add(tab);

			Widget rad = new Widget(10 + tab.getRight(), y0, 22, 22, null,
					basePath + "ski");
			rad.setTag("radio");
			// The type is the row index that refreshRadios and onClick dispatch on. 0 is
			// vibrationOn with music, 1 is hintsOn with sound effects, 2 is tutorialDone, which
			// also drives the FPS display, and 3 is adFree.
			rad.setType(i);
			rad.setToggle(true);
			panel.add(rad);
		}
		Widget closeButton = new Widget(panel.getRight() - 16, panel.y - 16, 32, 32,
				basePath + "submenu5", null);
		closeButton.setBordered(false);
		closeButton.setTag("button");
		panel.add(closeButton);
		stage.add(panel);

		// Syncs the new toggles with the stored settings so the menu opens showing current values.
		refreshRadios();
	}

	public void refreshRadios() {
		List<Widget> list = stage.findAll("radio");
		// When findAll returns null, nothing is updated.
		if (list != null) {
			GameData gameData = host.getGameModel();
			for (Widget bu : list) {
				if (bu.type == 0) {
					bu.setChecked(gameData.vibrationOn);
					SoundManager.getInstance().setMusicEnabled(
							gameData.vibrationOn);
				} else if (bu.type == 1) {
					bu.setChecked(gameData.hintsOn);
					SoundManager.getInstance().setSoundEnabled(
							gameData.hintsOn);
				} else if (bu.type == 2) {
					bu.setChecked(gameData.tutorialDone);
				} else if (bu.type == 3) {
					bu.setChecked(gameData.adFree);
				}
			}
		}
	}

	@Override
	public void load() {
		stage.load();
	}

	@Override
	public int onClick(int x, int y) {
		Widget bu = stage.pick(x, y);
		if (bu != null) {
			String tag = bu.getTag();
			GameData gameData = host.getGameModel();

			// The close icon carries the "button" tag.
			if (tag.equals("button")) {
				SoundManager.getInstance().playOnce("btn1.ogg");
				stage.setHidden(true); // 点击后闭合
				return resultCode;
			} else if (tag.equals("radio")) {
				SoundManager.getInstance().playOnce("btn.ogg");
				if (bu.type == 0) {
					MusicController.toggleSound(gameData);
				} else if (bu.type == 1) {
					MusicController.toggleEffects(gameData);
				} else if (bu.type == 2) {
					gameData.tutorialDone = !gameData.tutorialDone;
					host.getMainActivity().setShowFPS(gameData.tutorialDone);
				} else if (bu.type == 3) {
					gameData.adFree = !gameData.adFree;
					if (gameData.adFree) {
						Dialogs.alert("提示", "当前广告已开启！过关后可获得更多金币！");
					} else {
						Dialogs.alert("提示", "当前广告已关闭！过关后无法获得更多金币！");
					}
				}
				// Every toggle is saved at once, then all toggles are re-read from the data, so
				// the checkmarks follow GameData, not the widget's own toggle state.
				gameData.saveProgress();
				refreshRadios();
			}
		}
		return resultCode;
	}

	/**
	 * The flag is inverted: true shows the menu and false hides it.
	 */
	public void setMenuHidden(boolean flag) {
		stage.setHidden(!flag);
	}

	public boolean isShowing() {
		return !stage.isHidden();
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
