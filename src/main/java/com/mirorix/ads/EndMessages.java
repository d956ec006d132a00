/*
 * Holds two share texts indexed by MSG_GOOD_SCORE (0) and MSG_CLASSIC (1). showEndMessage sets the
 * screen's close state on, pauses with GameUtils.sleep(200), sets it off again and then sets the
 * resume flag.
 */
package com.mirorix.ads;

import com.engine.core.util.GameUtils;
import com.mirorix.screens.MainScreen;

/**
 * 获得分数时，展示的文字消息
 * 
 */
public class EndMessages {

		public static final int MSG_GOOD_SCORE = 0;
		public static final int MSG_CLASSIC = 1;

	public static final String[] MESSAGES = { 
			"太棒了，又获得高分啦！您也来试试吧！",
			"经典又耐玩的游戏，您也来试试吧！",
			};

	public static void showEndMessage(int id, MainScreen screen) {
		prepareMessage(id);
		screen.setClose(true);
		GameUtils.sleep(200);
		screen.setClose(false);
		screen.setResumeFlag(true);
	}
	
	public static void prepareMessage(int id) {}
}
