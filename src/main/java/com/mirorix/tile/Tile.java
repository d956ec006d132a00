/*
 * Holds one board cell: its type, an id from a shared counter, an age that TileGrid raises every
 * tick, and a fallTimer countdown that TileGrid lowers and tests. activate marks the tile cleared
 * and restarts fallTimer at the sprite default plus bonus, and the drawing code animates it while
 * that value is between 1 and the default. reset returns the flags and fallTimer to their starting
 * values but keeps type, id, age and bonus.
 */
package com.mirorix.tile;

import com.engine.core.util.GameUtils;
import com.mirorix.game.GameSettings;
import com.mirorix.resource.SpriteConfig;

public class Tile {
	/**
	 * Each constructor call takes the next value, starting at 1.
	 */
	private static int idCounter = 1;
	public int tileKind = 0;
	public int id = 0;
	public int age = 0;
	public int type = 0;
	public int comboCount = 0;
	/**
	 * New and reset tiles start at 8 and count down through TileGrid.ageTiles.
	 */
	public int fallTimer = 8;
	public int bonus = 0;
	public boolean activated = false;
	public boolean marked = false;
	public boolean active = true;
	public boolean pending = false;
	public boolean frozen = false;
	public boolean special = false;
	public boolean bordered = false;
	public boolean locked = false;
	public boolean selectable = false;

	public Tile(int t, int extra) {
		type = t;
		id = idCounter++;
		fallTimer = 8;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isSelectable() {
		return selectable;
	}

	public void setLocked(boolean v) {
		locked = v;
	}

	/**
	 * Clearing the selectable flag gives the tile a new random type.
	 */
	public void setSelectable(boolean v) {
		selectable = v;
		if (!selectable) {
			type = GameUtils.randomInt(GameSettings.maxTileKinds);
		}
	}

	public boolean isReady() {
		// True once a cleared tile's countdown has ended; same test as isFinished.
		return activated && fallTimer == 0;
	}

	public void setBordered(boolean v) {
		// Setting the border always clears pending.
		pending = false;
		bordered = v;
	}

	public boolean isBordered() {
		return bordered;
	}

	public void setVisible(boolean v) {
		active = v;
	}

	public boolean isAnimating() {
		// With default 10 and bonus 3, activate sets 13, so the first three decrements are not yet
		// animating.
		return fallTimer > 0 && fallTimer <= SpriteConfig.getDefaultValue();
	}

	public void setFrozen(boolean v) {
		frozen = v;
	}

	public void setBonus(int b) {
		bonus = b;
	}

	public int getBonus() {
		return bonus;
	}

	public boolean isSpecial() {
		return special;
	}

	public void setSpecial(boolean flag, int b) {
		special = flag;
		bonus = b;
	}

	public boolean isPending() {
		return pending;
	}

	public boolean isEmpty() {
		// Type 0 counts as empty.
		return type == 0;
	}

	public boolean isFrozen() {
		return frozen;
	}

	public void activate() {
		fallTimer = SpriteConfig.getDefaultValue() + bonus;
		activated = true;
		pending = false;
	}

	public boolean isNotActivated() {
		return !activated;
	}

	public void setPending(boolean flag, int b) {
		pending = flag;
		bonus = b;
	}

	public boolean isFinished() {
		return activated && fallTimer == 0;
	}

	public void reset() {
		marked = false;
		activated = false;
		fallTimer = 8;
		frozen = false;
		pending = false;
		special = false;
		bordered = false;
		// Also unlocks and clears selectable without changing type.
		clearFlags();
	}

	public void clearFlags() {
		locked = false;
		selectable = false;
	}

	public void clearState() {
		pending = false;
		special = false;
		bonus = 0;
	}

	public boolean hasFallen() {
		return fallTimer == 0;
	}
}
