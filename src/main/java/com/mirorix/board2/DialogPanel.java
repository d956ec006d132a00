/*
 * Shows a dialog: a full-size background, a centred border panel at 80% of the frame's width and
 * height, and a close icon near the panel's top-right corner. load fetches the textures and unload
 * disposes them. init builds the two hit boxes from width and height, so it must run before draw
 * or onClick use them. onClick returns 3 for a tap on the close box, otherwise resultCode.
 */
package com.mirorix.board2;

import com.engine.kit.frame.BaseFrame;
import com.engine.kit.util.GfxUtils;

import org.loon.framework.android.game.core.geom.RectBox;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.graphics.opengl.LTexture;
import org.loon.framework.android.game.core.input.LTouch;

public class DialogPanel extends BaseFrame{

	private LTexture borderTexture,background;
	private LTexture[] closeFrames;
	private RectBox[] hitBoxes;
	
	private int focusIndex = 0;
	private int pressedIndex = -1;
	private static final float PANEL_SCALE = 0.8f;
	
	public DialogPanel(){
		setUp();
	}
	
	@Override
	public void draw(GLEx g) {
		if(isReady()){
			g.drawTexture(background, 0, 0, width, height);
			g.drawTexture(borderTexture, hitBoxes[0]);
			g.drawTexture(closeFrames[0], hitBoxes[1]);			
		}
	}

	public RectBox getPanelBox(){
		return hitBoxes[0];
	}
	
	@Override
	public void load() {
		background = GfxUtils.loadTexture("ui/menu/bg.jpg");
		borderTexture = GfxUtils.loadTexture("ui/BG_BD");
		closeFrames = GfxUtils.loadFrames("ui/close", 2);
		loaded = true;
	}

	@Override
	public void init() {
		// For a 320x480 frame, x = (320 - 256) / 2 = 32 and y = (480 - 384) / 2 = 48, so the panel
		// box is 32,48 sized 256x384. The close box then sits at 238,38, 10px above the panel and
		// ending 5px inside its right edge.
		float x = (width - width * PANEL_SCALE)/2;
		float y = (height - height * PANEL_SCALE)/2;
		hitBoxes = new RectBox[2];
		hitBoxes[0] = new RectBox(x, y, width * PANEL_SCALE, height * PANEL_SCALE);
		hitBoxes[1] = new RectBox(width-x-50, y-10, 45, 45);
	}

	@Override
	public void update(long time) {

	}

	@Override
	public void unload() {
		GfxUtils.disposeTexture(background);
		GfxUtils.disposeTexture(borderTexture);
		GfxUtils.disposeFrames(closeFrames);
		loaded = false;
	}

	@Override
	public int onClick(int x, int y) {
		if (hitBoxes[1].contains(x, y)) {
			return 3;
		}
		return resultCode;
	}

	@Override
	public void touchMove(LTouch e) {
	}

	@Override
	public void touchDown(LTouch e) {
		
	}

	@Override
	public void touchUp(LTouch e) {
		
	}

}
