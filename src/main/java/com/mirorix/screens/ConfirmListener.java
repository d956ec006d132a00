package com.mirorix.screens;

import android.content.DialogInterface;

import com.mirorix.resource.GameMode;
import com.mirorix.tile.GameData;

/**
 * 游戏确认传递类
 */
class ConfirmListener implements DialogInterface.OnClickListener {
	//关联面板对象
	final MenuScreen owner;
    //构造函数
	ConfirmListener(MenuScreen menuScreen) {
		// Holds the menu so its gameHolder can be reached when the dialog is confirmed.
		owner = menuScreen;
	}
    //重写监听器
	@Override
	public void onClick(DialogInterface dialog, int which) {
		//获得关联面板数据
		GameData gameData = owner.gameHolder.getGameModel();
		// Same reset as the direct path for menu button 0, then a switch to the game page, 10.
		GameMode.setSlotFirst(gameData);
		GameMode.resetRound(gameData);//场次重置
		//跳转游戏界面
		owner.gameHolder.switchMenu(10);
	}
}
