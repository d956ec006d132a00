/*
 * Keeps SoundManager in step with two audio flags on GameData: vibrationOn drives music and
 * hintsOn drives sound effects.
 */
package com.mirorix.resource;

import com.engine.core.util.GameUtils;
import com.mirorix.screens.SoundManager;
import com.mirorix.tile.GameData;

public class MusicController {

	public static void applyAudioState(GameData data) {
		SoundManager.getInstance().setMusicEnabled(data.vibrationOn);
		SoundManager.getInstance().setSoundEnabled(data.hintsOn);
	}

	/**
	 * Turning music on starts one of two map tracks at random; turning it off pauses all playback.
	 * Returns the new flag.
	 */
	public static boolean toggleSound(GameData data) {
		data.vibrationOn = !data.vibrationOn;
		SoundManager.getInstance().setMusicEnabled(data.vibrationOn);
		if (data.vibrationOn) {
			playMapMusic();
		} else {
			SoundManager.getInstance().pauseAll();
		}
		return data.vibrationOn;
	}

	/**
	 * Pauses everything and waits via GameUtils.sleep(500) before starting the named track.
	 */
	public static void playMusic(String name) {
		SoundManager.getInstance().pauseAll();
		GameUtils.sleep(500);
		SoundManager.getInstance().playSound(name);
	}

	public static void playMapMusic() {
		if (GameUtils.chance(50)) {
			MusicController.playMusic("bg_map0.ogg");
		} else {
			MusicController.playMusic("bg_map1.ogg");
		}
	}

	public static boolean toggleEffects(GameData data) {
		data.hintsOn = !data.hintsOn;
		SoundManager.getInstance().setSoundEnabled(data.hintsOn);
		return data.hintsOn;
	}

}
