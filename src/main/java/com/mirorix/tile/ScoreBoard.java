/*
 * A round's target and running score; reset replaces both, and add changes only the score.
 */
package com.mirorix.tile;

/**
 * 一局的目标分与得分
 */
public class ScoreBoard {
	public int target = 0;
	public int score = 0;

	public void reset(int target, int score) {
		this.target = target;
		this.score = score;
	}

	public void add(int n) {
		score += n;
	}
}
