/*
 * Shows a start countdown as a series of scaled "ui/scene/start" images over the current map
 * background, along with a particle effect chosen by game mode. setStep arms a step count, update
 * lowers it by one each time the step timer fires, and render turns the steps already used into an
 * image index and size; isComplete is true once the count reaches zero. init must run before the
 * background or effect is drawn, because it builds the effect for the current mode, and release
 * disposes it.
 */
package com.mirorix.board2;

import com.engine.core.layer.GameLayer;
import com.engine.kit.util.GfxUtils;
import com.game.engine.util.GeomUtils;
import com.mirorix.effect.DubbleKernel;
import com.mirorix.effect.MeteorStarKernel;
import com.mirorix.screens.MainScreen;
import com.mirorix.resource.GameMode;
import com.mirorix.resource.PuzzleUtil;
import com.mirorix.tile.GameData;

import org.loon.framework.android.game.action.sprite.effect.FreedomEffect;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.timer.LTimer;

public class CountdownLayer  extends GameLayer {
	/**
	 * Timer steps spent on each countdown image.
	 */
	private static final int STEPS_PER_COUNT = 5;

	public static final int STATE_NONE = 0, STATE_SHOW = 1, STATE_HIDE = 2;
	
	private static final int START_INDEX = 0;
	private static final String NUMBER_SPRITE_PATH = "sprite/other/num";
	

	private MainScreen gameHost;

	private int countdown = 0;
	private boolean showing = false, finished = false;
	private LTimer stepTimer;
	FreedomEffect effect;

	/**
	 * Stays -1 until setStep is called, which keeps update from counting down.
	 */
	private int lastValue = -1;
	
	public CountdownLayer(MainScreen host) {
		this.lastValue = -1;
		this.countdown = 0;

		stepTimer = new LTimer(100);

		gameHost = host;
	}

	@Override
	public void init() {
		countdown = 0;
		
		// Disposing the old effect first keeps repeated init calls from piling up effects.
		if (effect != null)
		{
			effect.dispose();
			effect = null;
		}

		GameData model = gameHost.getGameModel();
		// First-slot games get 6 meteor kernels and the rest 15 bubble kernels, each spread over
		// the whole layer.
		if (GameMode.isFirstSlot(model))
			effect = new FreedomEffect(
					MeteorStarKernel.class, 6,
					3, 0, 0, layerWidth, layerHeight);
		else
			effect = new FreedomEffect(
					DubbleKernel.class, 15,
					3, 0, 0, layerWidth, layerHeight);
		
		GfxUtils.loadTexture(PuzzleUtil.getMapBgPath(model));
		
	}

	@Override
	public boolean isComplete() {
		return countdown <= 0;
	}

	@Override
	public void loadAssets() {
		active = true;
	}

	public void setStep(int step) {
		// A new step value restarts the countdown from it; repeating the same value changes nothing.
		if (lastValue != step) {
			lastValue = step;
			countdown = step;
		}
	}

	@Override
	public void render(GLEx g) {
		if (isVisible()) {
			if (countdown > 0) {
				// Steps run since setStep, from 0: the digits show from start0 on.
				int elapsed = START_INDEX + lastValue - countdown;
				int index = elapsed / STEPS_PER_COUNT;
				// The image starts small and grows within each group of five steps; with
				// setStep(10), elapsed 0 gives index 0 and scale 5-0-2=3 (a 40x30 range), and
				// elapsed 3 gives -0, which is clamped to 1 (full 120x90) before elapsed 5 moves
				// to start1.
				int scale = STEPS_PER_COUNT - (elapsed - index * STEPS_PER_COUNT) - 2;
				if (scale < 1)
					scale = 1;
				GfxUtils.draw(
						g,
						GfxUtils.loadTexture("ui/scene/start" + index),
						GeomUtils.range(120 / scale,
								90 / scale));
			}
		}
	}
	
	public void renderBackground(GLEx g)
	{
		GameData model = gameHost.getGameModel();
		
		g.drawTexture(GfxUtils.loadTexture(PuzzleUtil.getMapBgPath(model)), 0, 0, layerWidth, layerHeight);
		// The effect is drawn here only in first-slot mode and in renderEffect only in second-slot
		// mode, so each mode draws it in exactly one of the two calls.
		if (effect != null && GameMode.isFirstSlot(model))
		{
			effect.createUI(g);
		}
	}
	
	public void renderEffect(GLEx g) {
		if (effect != null && GameMode.isSecondSlot(gameHost.getGameModel()))
		{
			effect.createUI(g);
		}

	}

	@Override
	public int getZOrder(int cx, int cy)
	{
		return zOrder;
	}
	
	@Override
	public void update(long elapsed) {
		// Counting waits for setStep and stops at zero, so isComplete stays true until a new step
		// value arrives.
		if (lastValue != -1 && stepTimer.action(elapsed) && countdown > 0) {
			countdown--;
		}
		
		if (effect != null)
		{
			effect.update(elapsed);
		}
	}

	@Override
	public void release() {
		if (effect != null)
		{
			effect.dispose();
		}
		
		active = false;
	}
}
