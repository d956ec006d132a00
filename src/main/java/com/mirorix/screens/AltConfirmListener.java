/*
 * Dialog click handler that ignores which button was pressed, selects the second slot on the
 * owner's game data, resets the round and switches the owner's holder to menu 10.
 */
package com.mirorix.screens;

import android.content.DialogInterface;

import com.mirorix.resource.GameMode;
import com.mirorix.tile.GameData;

/**
 * 继承DialogInterface.OnClickListener
 */
class AltConfirmListener implements DialogInterface.OnClickListener {
    //关联面板对象
	final MenuScreen owner;
    //构造函数
	AltConfirmListener(MenuScreen menuScreen) {
		owner = menuScreen;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		GameData gameData = owner.gameHolder.getGameModel();
		GameMode.setSlotSecond(gameData);
		GameMode.resetRound(gameData);
		// Menu 10 is also the id MenuScreen returns when it starts a slot without asking.
		owner.gameHolder.switchMenu(10);
	}
}
