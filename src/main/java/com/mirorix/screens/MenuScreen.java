/*
 * Main menu page with id -1 built on a 320 by 480 stage: three main buttons, a column of side
 * option buttons, a language toggle and an ad button. onTouch dispatches on the touched widget's
 * tag and returns the page id to show next, usually its own. Starting slot one or two asks for
 * confirmation through ConfirmListener or AltConfirmListener unless endlessLevel is 1, in which
 * case it sets up the slot directly and returns 10. A 40 by 40 corner region toggles the
 * activity's memory display, and release applies audio state, starts map music and resumes ads.
 */
package com.mirorix.screens;

import com.game.ui.page.Page;
import com.game.ui.util.Dialogs;
import com.engine.kit.util.GfxUtils;
import com.engine.kit.ui.Stage;
import com.engine.kit.ui.Widget;
import com.mirorix.ads.AdController;
import com.mirorix.ads.ItemUtils;
import com.mirorix.resource.GameMode;
import com.mirorix.resource.MusicController;
import com.mirorix.resource.Strings;
import com.mirorix.tile.GameData;

import org.loon.framework.android.game.core.geom.RectBox;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;

public class MenuScreen extends Page {
	//页面层
	private Stage layer;
	//关联面板对象
	MainScreen gameHolder;
	//构造页面路径
	private final String pathPrefix = "ui/menu/";
	//是否显示内存信息
	private boolean showMemory = false;
	//区域对象
	private RectBox exitArea;
	//金币阈值
	private int coinThreshold = 10;

	public MenuScreen(MainScreen owner) {
		retained = true;
		layer = new Stage(320, 480);
		pageId = -1;
		gameHolder = owner;
	}

	@Override
	public void draw(GLEx g) {
		if (isVisible()) {
			layer.draw(g);
		}
	}

	@Override
	public void buildUi() {
		layer.clear();
		int width = layer.getWidth();
		int height = layer.getHeight();
		    //内存显示切换区域
			exitArea = new RectBox(screenWidth - 40,
				screenHeight - 40, 40, 40);
		Widget background = new Widget(0, 0, width, height,
				pathPrefix + "menu");
		layer.add(background);
		final int w = 140;
		final int h = 50;
		 //按钮文字帧
		int[] indices = new int[] { 0, 4, 1 };
		float x = GfxUtils.center(width, w);
		int itemSpacing = 60;
		int y = 240;
		    //增加3个软按钮
		for (int i = 0; i < 3; i++) {
			 //游戏按钮对象
			Widget button = new Widget(x, y + i * itemSpacing, w,
					h, "ui/map/btn", Strings.getMenuTxtPath());
			// Main buttons sit at y 240, 300 and 360 with types 0, 1 and 2 and text frames 0, 4
			// and 1.
			button.setTag("button");
			button.setFrame(indices[i], 5, false);
			button.setFocusable(false);
			button.setType(i);
			button.setPressEffect(true);
			layer.add(button);
		}
		    //构建核心软按钮
		int firstIndex = ItemUtils.getFirstItemIndex();
		    
		// Side buttons start at the index ItemUtils returns, so lower slots are left out. Type 2
		// is the music toggle, type 3 the sound toggle, and the rest are plain buttons.
		for (int i = firstIndex; i < 5; i++) {
			 //核心软按钮对象
			Widget sideButton = new Widget(20, 210.0f + (40 + 5.0f) * i,
					40, 40, "ui/menu/mitem" + i,
					null);
		  //给软按钮贴上标签
			sideButton.setType(i);
			// The loop index also sets the height: slot 4 sits at y 210 + 45*4 = 390, so slots
			// below firstIndex leave a gap at the top.
			sideButton.setTag("ope");
			sideButton.setPressEffect(true);
		   //开关按钮显示当前状态
			if (i == 2) {
				// Type 2's checked state comes from vibrationOn and type 3's from hintsOn; onTouch
				// resets them from the same fields after toggling.
				sideButton.setToggle(true);
				sideButton.setChecked(gameHolder.getGameModel().vibrationOn);
			} else if (i == 3) {
				sideButton.setToggle(true);
				sideButton.setChecked(gameHolder.getGameModel().hintsOn);
			} else {
				sideButton.setFocusable(false);
			}
			layer.add(sideButton);
		}

		        //创建软按钮
		Widget languageToggle = new Widget(260, 15, 45, 45, null,
				"ui/lang");
		languageToggle.setTag("dec");
		languageToggle.setToggle(true);
		     //设置切换按钮状态
		languageToggle.setChecked(GameMode.isEnglish(AdController.getSaveData()));
		layer.add(languageToggle);

		AdController.addFirstMenuButton(layer);
		// Resets the toggle from the game model's language, overriding the value read from
		// AdController's save data.
		refreshLanguage();
	}

	 //刷新切换按钮状态
	public void refreshLanguage() {
		boolean english = GameMode.isEnglish(gameHolder.getGameModel());
		layer.setSelected("dec", 0, english);
	}

	@Override
	public void release() {
		layer.release();
		MusicController.applyAudioState(gameHolder.getGameModel());

		MusicController.playMapMusic();

		AdController.onResumeAds();
	}

	@Override
	public int onTouch(int x, int y) {
	   //点中内存显示区域
	   if (exitArea.contains(x, y)) {
				   //进行相反取值
				   showMemory=!showMemory;
				   //是否显示内存
				   gameHolder.getMainActivity().setShowMemory(showMemory);
		 }
		// The memory toggle does not consume the touch; a widget under the same point is still
		// handled.
		Widget button = layer.pick(x, y);
		//未点中按钮
		if (button == null) {
			return pageId;
		} else {
			  //返回的菜单ID
			   int ext;
			   GameData model = gameHolder.getGameModel();
               //获得软按钮控件所贴的标签
			    String tag=button.getTag();
               //是否是按钮
			    if(tag.equals("button")){
			    	//按钮序号
			    	int index = button.type;
			    	  //播放点击声音
			    	   SoundManager.getInstance().playSound("start.ogg");
			    	// Unless endlessLevel is 1, the confirm dialog does the slot setup later
			    	// through ConfirmListener and this touch stays on the menu.
			    	if (index == 0) {
			    		// 判断当前游戏是否为第一关
						if(model.endlessLevel!=1){
							    //重置游戏提醒
							    Dialogs.confirm(Strings.getConfirmText(), Strings.getDeleteConfirmText(), new ConfirmListener(this));
							    return pageId;
						}
						GameMode.setSlotFirst(model);
						GameMode.resetRound(model);
						ext = 10;
					
					} else if (index == 1) {
		                   //判断是否是第一关
						   if(model.endlessLevel!=1){
							   //重置游戏提醒
							   Dialogs.confirm(Strings.getConfirmText(), Strings.getDeleteConfirmText(), new AltConfirmListener(this));
							    return pageId;
						}
						GameMode.setSlotSecond(model);
						GameMode.resetRound(model);
						ext = 10;
				    } else {
				    	 //判断当前金币数
						if (model.coins > coinThreshold)
							 model.addCoins(-10);
						else
							model.coins = 0;
						// More than 10 coins go through addCoins(-10); 10 or fewer are set to 0
						// before the round score is updated.
						GameMode.updateRoundScore(model);
						ext = 10;
					}
				}else{
				 //操作控制框是否按下
				if(tag.equals("ope")){
					SoundManager.getInstance().playSound("start.ogg");
					int type = button.type;
					if(type==0){
						AdController.prepare();
					}
					else if(type==1){
						// Side button type 1 leaves for page 26 straight away.
						return 26;
					}
					else if(type==2){
						MusicController.toggleSound(model);
						 //更新按钮状态
						   button.setChecked( model.vibrationOn);
						}
					else if(type==3){
						MusicController.toggleEffects(model);	 
						 //更新按钮状态
						    button.setChecked( model.hintsOn);
					 }
					 //关闭游戏
					else if(type==4){
						gameHolder.shutdown();
					}
				}
				//判断选中双面按钮
				else if(tag.equals("radio")){
					 //同步两个开关状态
					model.hintsOn=model.vibrationOn;
					
					// hintsOn is copied from vibrationOn before both toggles run.
					MusicController.toggleSound(model);
					 		
					MusicController.toggleEffects(model);
					//更新按钮状态
					   button.setChecked( model.vibrationOn);
						
				}
				//切换按钮
				else if(tag.equals("dec")){
					    //播放点击声音
					    SoundManager.getInstance().playSound("start.ogg");
					    //切换模式
					    GameMode.toggleEnglish(model);
					    //刷新状态并重建界面
					    refreshLanguage();
				        // Rebuilds the whole stage, replacing the widget just touched.
				        buildUi();
				} 
				// Every tag other than button stays on this page, except side button type 1, which
				// already returned 26.
				ext =  pageId;
			}
         return ext;
	  }
	
	}

	@Override
	public void update(long timer) {
	  layer.update(timer);
	}

	@Override
	public void clearLayer() {
		layer.clear();
	}

}
