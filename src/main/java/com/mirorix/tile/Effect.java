package com.mirorix.tile;

/**
 * A screen message (text, counted down by frames) or a score particle drawn at a board cell.
 */
public class Effect {
	// 提示信息显示帧数，BaseMenu每100毫秒减一，约3秒
	private static final int MESSAGE_FRAMES = 30;

	public String text;
	public int frames;

	public int x, y;
	public int delay;
	public int life;
	public int age;
	public String label;

	public Effect(String text) {
		this.text = text;
		this.frames = MESSAGE_FRAMES;
	}

	/**
	 * A score particle waits delay frames, then shows while life counts down.
	 */
	public Effect(int x, int y, int delay, int value) {
		this.x = x;
		this.y = y;
		this.delay = delay;
		// life counts down from 10 once the delay is over
		this.life = 10;
		this.label = String.valueOf(value);
	}

	/**
	 * A message keeps life 0, so this is false for it; messages count frames instead.
	 */
	public boolean isVisible() {
		return life > 0;
	}
}
