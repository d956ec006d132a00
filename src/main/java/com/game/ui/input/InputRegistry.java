/*
 * Holds one shared list of input managers, each added at most once; both methods lock the
 * registry, so registration and teardown never interleave.
 */
package com.game.ui.input;

import java.util.ArrayList;
import java.util.List;

/**
 * The input managers in use; {@link #destroy()} disposes their listeners.
 */
public final class InputRegistry {

	private static final InputRegistry instance = new InputRegistry();

	private final List<InputManager> managers = new ArrayList<InputManager>();

	private InputRegistry() {
	}

	public static InputRegistry getInstance() {
		return instance;
	}

	public synchronized void register(InputManager m) {
		if (!managers.contains(m)) {
			managers.add(m);
		}
	}

	public synchronized void destroy() {
		for (InputManager m : managers) {
			if (m.getListener() != null) {
				m.getListener().dispose();
			}
		}
		// Clearing after disposal means a second destroy disposes nothing more until managers
		// register again.
		managers.clear();
	}
}
