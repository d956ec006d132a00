/*
 * Supplies localized dialog text and asset paths, choosing the language from the energy field of
 * the save data that AdController.getSaveData returns on each call. The three dialog arrays are
 * parallel: each getter reads a fixed position, so every array must keep the same eight entries in
 * the same order. Path helpers only tell English from non-English, so both Chinese settings share
 * the same assets.
 */
package com.mirorix.resource;

import com.mirorix.ads.AdController;

public class Strings {

	private static final String EN_SUFFIX = "_en";

	public static final String COIN_NAME = "\u91d1\u5e63";

	public static final String COIN_KEY = "coin";

	public static int dialogIndex = 0;

	public static void setDialogIndex(int index) {
		dialogIndex = index;
	}

	// 1 selects traditional Chinese, 2 English, anything else simplified Chinese
	public static String[] getDialogs() {
		// The language choice is read from the energy field of the save data.
		int energy = AdController.getSaveData().energy;
		return energy == GameMode.LANGUAGE_ENGLISH ? ENGLISH_DIALOGS
				: energy == GameMode.LANGUAGE_TRADITIONAL ? CHINESE_TRAD_DIALOGS : CHINESE_SIMPLIFIED_DIALOGS;
	}

	public static String getCoinShortageTaskText() {
		return getDialogs()[5];
	}

	public static String getQuitHint() {
		return getDialogs()[6];
	}

	public static String getConfirmText() {
		return getDialogs()[0];
	}

	public static String getHintText() {
		return getDialogs()[1];
	}

	public static String getCancelText() {
		return getDialogs()[2];
	}

	public static String getExitText() {
		return getDialogs()[3];
	}

	public static String getCoinNotEnoughText() {
		return getDialogs()[4];
	}

	/**
	 * Positions: 0 confirm, 1 hint, 2 cancel, 3 exit, 4 and 5 coin shortage, 6 quit prompt, 7
	 * delete-and-restart prompt.
	 */
	public static final String[] CHINESE_SIMPLIFIED_DIALOGS = { "确认", "提示",
			"取消", "退出", "您当前金币不足！是否做任务免费补充？", "您当前金币不足！无法使用该道具！", "是否退出游戏？",
			"是否删除旧的记录，重新开始新游戏？" };

	public static final String[] CHINESE_TRAD_DIALOGS = { "確認", "提示", "取消",
			"退出", "您當前金幣不足！是否做任務免費補充？", "您當前金幣不足！無法使用該道具！", "是否退出遊戲？",
			"是否刪除舊的記錄，重新開始新遊戲？" };

	/**
	 * The last entry contains a line break, which the Chinese versions do not.
	 */
	public static final String[] ENGLISH_DIALOGS = { "Confirm", "Hint", "Cancel",
			"Exit", "Your current coin is not enough!"
					+ "Do you go to do a task to fix it?",
			"Your current coin is not enough!" + "Unable to use the props!",
			"Whether to quit the game?",
			"Do you want to delete the old records,\n"
					+ " to start a new game?" };

	public static boolean isEnglish() {
		return GameMode.isEnglish(AdController.getSaveData());
	}

	/**
	 * English adds the _en suffix; traditional and simplified Chinese both get the plain path.
	 */
	public static String getMenuTxtPath() {
		return isEnglish() ? "ui/menu/menutxt" + EN_SUFFIX : "ui/menu/menutxt";
	}

	public static String getNextPath() {
		return isEnglish() ? "ui/menu/next" + EN_SUFFIX : "ui/menu/next";
	}

	public static String getReplayPath() {
		return isEnglish() ? "ui/menu/replay" + EN_SUFFIX : "ui/menu/replay";
	}

	public static String getTitle1Path() {
		return isEnglish() ? "ui/menu/title1" + EN_SUFFIX : "ui/menu/title1";
	}

	public static String getTitle2Path() {
		return isEnglish() ? "ui/menu/title2" + EN_SUFFIX : "ui/menu/title2";
	}

	/**
	 * Non-English settings, traditional included, get the same Chinese sentence with the amount
	 * inserted.
	 */
	public static String getRewardText(int amount) {
		return isEnglish() ? "Congratulations, you get " + amount + " gold!"
				: "恭喜你获得" + amount + "金币奖励!";
	}

	/**
	 * Follows the same language rule as getRewardText, inserting amount as given.
	 */
	public static String getPenaltyText(int amount) {
		return isEnglish() ? "Failed, deduct " + amount + " gold coin!"
				: "闯关失败，扣除" + amount + "金币！";
	}

	public static String getHelpPath() {
		return isEnglish() ? "ui/map/help" + EN_SUFFIX : "ui/map/help";
	}

	public static String getPtitlePath() {
		return isEnglish() ? "ui/map/ptitle" + EN_SUFFIX : "ui/map/ptitle";
	}

	public static String getDeleteConfirmText() {
		return getDialogs()[7];
	}

}
