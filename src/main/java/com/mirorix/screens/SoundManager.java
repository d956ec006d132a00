/*
 * Plays assets/sound files through one SoundPool that is built on first use. playSound turns a
 * name into a cached sample id, loading the sample on first use, then plays it. If play returns 0,
 * the id waits in waiting until the load listener plays it. streams keeps each name's latest
 * stream, so stopSound, pauseAll and setMusicEnabled can stop it. dispose drops the pool and every
 * map, so the next play builds a fresh pool.
 */
package com.mirorix.screens;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.loon.framework.android.game.core.LSystem;

/**
 * 声音管理：assets/sound/下的文件经SoundPool播放。以bg_开头的为音乐（循环，仅音乐开启时），其余为音效（一次，仅音效开启时）。
 */
public class SoundManager {

	private static final String SOUND_PATH = "sound/";

	private static final String MUSIC_PREFIX = "bg_";

	private static SoundManager instance;

	private SoundPool pool;

	// 文件名 -> SoundPool的声音id，加载失败为0
	private final HashMap<String, Integer> soundIds = new HashMap<String, Integer>();

	// 文件名 -> 最近一次播放的流id
	private final HashMap<String, Integer> streams = new HashMap<String, Integer>();

	// 加载完成前请求播放的声音id -> 是否循环
	private final HashMap<Integer, Boolean> waiting = new HashMap<Integer, Boolean>();

	private boolean musicEnabled = true;

	private boolean soundEnabled = true;

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public synchronized void setMusicEnabled(boolean b) {
		musicEnabled = b;
		// Turning music off stops every bg_ stream and drops it from streams; turning it on starts
		// nothing, so music returns only with the next playSound.
		if (!b && pool != null) {
			Iterator<Map.Entry<String, Integer>> it = streams.entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<String, Integer> e = it.next();
				if (isMusic(e.getKey())) {
					pool.stop(e.getValue());
					it.remove();
				}
			}
		}
	}

	public synchronized void setSoundEnabled(boolean b) {
		soundEnabled = b;
	}

	private static boolean isMusic(String name) {
		return name.startsWith(MUSIC_PREFIX);
	}

	/**
	 * 播放：音乐循环，音效一次
	 */
	public synchronized void playSound(String name) {
		boolean music = isMusic(name);
		if (music ? !musicEnabled : !soundEnabled) {
			return;
		}
		// 同一首音乐只保留一个流
		if (music) {
			// Stops the track's previous stream first, so playing bg_x twice leaves a single loop.
			stopSound(name);
		}
		int id = loadSound(name);
		// A failed open or load is cached as 0, so a bad file is tried once and then skipped on
		// every later call.
		if (id == 0) {
			return;
		}
		// Loop -1 repeats forever and 0 plays once, at full volume on both sides, priority 1 and
		// normal rate.
		int stream = pool.play(id, 1f, 1f, 1, music ? -1 : 0, 1f);
		if (stream == 0) {
			// 尚未加载完成，完成时再播放
			waiting.put(id, music);
		} else {
			streams.put(name, stream);
		}
	}

	public void playOnce(String name) {
		playSound(name);
	}

	public void playEffect(String name) {
		playSound(name);
	}

	public synchronized void stopSound(String name) {
		Integer stream = streams.remove(name);
		if (pool != null && stream != null) {
			pool.stop(stream);
		}
	}

	public synchronized void pauseAll() {
		// Pending plays are dropped too, so a load that completes after the pause starts nothing.
		waiting.clear();
		if (pool != null) {
			for (Integer stream : streams.values()) {
				pool.stop(stream);
			}
		}
		streams.clear();
	}

	public synchronized void dispose() {
		if (pool != null) {
			pool.release();
			pool = null;
		}
		soundIds.clear();
		streams.clear();
		waiting.clear();
	}

	/**
	 * 首次使用时加载并缓存声音id
	 */
	private int loadSound(String name) {
		if (pool == null) {
			// At most eight streams play at once.
			pool = new SoundPool.Builder().setMaxStreams(8).build();
			pool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
				@Override
				public void onLoadComplete(SoundPool p, int id, int status) {
					onLoaded(p, id, status);
				}
			});
		}
		Integer id = soundIds.get(name);
		if (id == null) {
			id = 0;
			try {
				AssetFileDescriptor fd = LSystem.getActivity().getAssets()
						.openFd(SOUND_PATH + name);
				id = pool.load(fd, 1);
				fd.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			soundIds.put(name, id);
		}
		return id;
	}

	private synchronized void onLoaded(SoundPool p, int id, int status) {
		Boolean loop = waiting.remove(id);
		// Skips loads from a disposed pool, ids nobody is waiting for, and failed loads (status
		// not 0).
		if (p != pool || loop == null || status != 0) {
			return;
		}
		// Reverse lookup of the name by sample id; the Integer unboxes, so values are compared,
		// and only the first match plays.
		for (String name : soundIds.keySet()) {
			if (soundIds.get(name) == id) {
				int stream = p.play(id, 1f, 1f, 1, loop ? -1 : 0, 1f);
				if (stream != 0) {
					streams.put(name, stream);
				}
				return;
			}
		}
	}
}
