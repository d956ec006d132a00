/*
 * Holds a player's progress and settings in public fields, with helpers that clamp values such as
 * score and coins at 999999 and a string-keyed extras map. The constructor calls resetSession,
 * which gives a new random four-character id, 200 coins, mode 0 and an empty 10 by 10 star grid.
 * advanceEndless and advanceStory raise a level, cap it and write the object to "puzzle.sav"
 * through SaveStore. dailyCheck counts plays and, once AdController reports ready, uses
 * Main.currentHours to lower debtDays by one per full 24 hours.
 */
package com.mirorix.tile;

import android.content.Context;

import com.engine.core.util.GameUtils;
import com.game.ui.util.GameLog;
import com.gamekit.core.util.SaveStore;
import com.mirorix.ads.AdController;
import com.mirorix.popstardj.Main;

import java.util.HashMap;

public class GameData {
	public boolean musicEnabled = true;
	public String playerId = "";
	public int bonusCount = 0;
	public int mode = 0;
	public int hintCount = 0;
	public int storyLevel = 1;
	public int endlessLevel = 1;
	public int lives = 0;
	public int highestLevel = 1;
	public int rateDialogShown = 0;
	public int coins = 0;
	public int totalEarned = 0;
	public int energy = 0;
	public int score = 0;
	public int retries = 0;
	public boolean vipActive = false;
	public boolean adFree = false;
	public boolean prizeClaimed = false;
	public boolean soundEnabled = true;
	public int lastDay = 0;
	public int costDay = 0;
	public int bestCombo = 0;
	public int debtDays = 0;
	public int playCount = 0;
	public int totalCost = 0;
	public int[][] starGrid;
	public int frameLimit = 30;
	public boolean vibrationOn = true;
	public boolean hintsOn = true;
	public boolean tutorialDone = false;
	/**
	 * Values go in as String or Object; getInt casts to String, so a non-String value under the
	 * key throws ClassCastException.
	 */
	public HashMap extras = new HashMap();

	public GameData() {
		resetSession();
	}

	public static final int FRAME_RATE = 60;

	public boolean isStoryUnlocked() {
		return highestLevel > 4 || storyLevel > 5;
	}

	public boolean putStringIfAbsent(String k, String v) {
		// Returns true and keeps the old value when the key exists; returns false after inserting.
		if (extras.containsKey(k)) {
			return true;
		}
		extras.put(k, v);
		return false;
	}

	public void putString(String k, String v) {
		extras.put(k, v);
	}

	public void addSmallScore(int n) {
		addScoreCapped(99, n);
	}

	public void addScoreCapped(int cap, int n) {
		// With score 95, cap 99 and n 10 the score becomes 99 instead of 105.
		if (score + n > cap) {
			score = cap;
		} else {
			addScore(n);
		}
	}

	public boolean isRateAvailable() {
		return false;
	}

	public void putObject(String k, Object v) {
		extras.put(k, v);
	}

	public void removeKey(String k) {
		extras.remove(k);
	}

	public Object getObject(String k) {
		if (extras.containsKey(k)) {
			return extras.get(k);
		}
		return null;
	}

	public int getInt(String k) {
		// A missing key reads as 0.
		if (!extras.containsKey(k)) {
			return 0;
		}
		return GameUtils.parseInt((String) extras.get(k));
	}

	public int currentLevel() {
		// Mode 0 uses the endless level; any other mode, including timed mode 1, uses the story
		// level.
		return isEndlessMode() ? endlessLevel : storyLevel;
	}

	public void setMode(int m) {
		mode = m;
	}

	public boolean isTimedMode() {
		return mode == 1;
	}

	public boolean isEndlessMode() {
		return mode == 0;
	}

	public boolean updateLevelStars(int level, int s) {
		// Levels map row by row into the 10 by 10 grid, so level 23 lands at row 2, column 2;
		// level must be 1 to 100.
		int r = (level - 1) / 10;
		int c = (level - 1) % 10;
		// Stars only ever rise; true is returned only when the stored value improved.
		if (starGrid[r][c] >= s) {
			return false;
		}
		starGrid[r][c] = s;
		return true;
	}

	public void addCoins(int n) {
		coins += n;
		if (coins > 999999) {
			coins = 999999;
		}
	}

	public void addCoinsUpTo(int cap, int n) {
		// Only the current total is checked against cap, so coins 95, cap 100 and n 20 end at 115.
		if (coins < cap) {
			addCoins(n);
		}
	}

	public void addScore(int n) {
		score += n;
		if (score > 999999) {
			score = 999999;
		}
	}

	public void addEarned(int n) {
		totalEarned += n;
	}

	public void refreshFrameRate() {
		// adFree lowers the limit to 25; otherwise it is 60.
		if (adFree) {
			frameLimit = 25;
		} else {
			frameLimit = 60;
		}
	}

	public void reduceDebt(int n) {
		debtDays -= n;
		if (debtDays < 0) {
			debtDays = 0;
		}
	}

	public boolean shouldShowAd() {
		// Without adFree this is false on play counts 5, 10, 15 and so on.
		return adFree || playCount % 5 != 0;
	}

	public int getPlayCount() {
		return playCount;
	}

	public void dailyCheck() {
		// The play is counted even when the ad controller is not ready.
		playCount++;
		if (!AdController.isGameReady()) {
			return;
		}
		int d = Main.currentHours;
		// With lastDay 10 and 60 current hours, days is 50, so debt drops by 2 and lastDay becomes
		// 60.
		int days = d - lastDay;
		if (days >= 24) {
			lastDay = d;
			prizeClaimed = true;
			int rounds = days / 24;
			reduceDebt(rounds);
		}
		// old is the lastDay value before any update.
		GameLog.debug("reset day:" + d + ",old=" + (d - days) + ",costday=" + costDay + ",fun_advoff=" + adFree + ",fun_prize=" + prizeClaimed + ",feeday=" + debtDays);
	}

	public void recordCost(int n) {
		totalCost += n;
		// Any cost turns adFree on and adds n days of debt.
		adFree = true;
		debtDays += n;
		costDay = Main.currentHours;
		GameLog.debug("cost val" + n + ",totalcost=" + totalCost + ",costday=" + costDay);
	}

	public void setEndlessLevel(int n) {
		endlessLevel = n;
		syncHighest();
	}

	public void updateDaily() {
		dailyCheck();
	}

	public void resetSession() {
		playerId = GameUtils.randomString(4);
		mode = 0;
		bonusCount = 0;
		endlessLevel = 1;
		rateDialogShown = 0;
		coins = 200;
		totalEarned = 0;
		score = 0;
		initStarGrid();
	}

	public void initStarGrid() {
		starGrid = new int[10][10];
	}

	public void advanceEndless() {
		int n = endlessLevel + 1;
		// Capped at 999; setEndlessLevel then raises highestLevel if it was passed.
		setEndlessLevel(n < 999 ? n : 999);
		saveProgress();
	}

	public void advanceStory() {
		int n = storyLevel + 1;
		// The story level stops at 50.
		storyLevel = n < 50 ? n : 50;
		saveProgress();
	}

	public void syncHighest() {
		if (endlessLevel > highestLevel) {
			highestLevel = endlessLevel;
		}
	}

	public void rollbackLevel() {
		// Leaves both values equal to the larger of the two, then counts a play through
		// dailyCheck.
		if (endlessLevel < highestLevel) {
			endlessLevel = highestLevel;
		} else {
			highestLevel = endlessLevel;
		}
		dailyCheck();
	}

	public void saveProgress() {
		SaveStore.save(this, "puzzle.sav");
	}

	public void loadProgress() {
		SaveStore.load(this, "puzzle.sav");
	}

	public void saveWithContext(Context ctx) {
		SaveStore.saveWithContext(ctx, this, "puzzle.sav");
	}
}
