package com.gamekit.core.util;

import android.content.Context;

import com.game.ui.util.GameLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.loon.framework.android.game.core.LSystem;

/**
 * Saves an object's public instance fields (ints, booleans, Strings, arrays, maps: serializable
 * values) as a name -> value map in a file of the app's files dir, and reads them back.
 */
public final class SaveStore {

	private SaveStore() {
	}

	public static void save(Object obj, String name) {
		// With no activity, nothing is saved and an error is logged.
		saveWithContext(LSystem.getActivity(), obj, name);
	}

	public static void saveWithContext(Context ctx, Object obj, String name) {
		if (ctx == null) {
			GameLog.error("save " + name + ": no context");
			return;
		}
		HashMap<String, Object> values = new HashMap<String, Object>();
		try {
			// Any failure (field access, I/O, a value that is not serializable) is logged, not
			// thrown.
			for (Field f : fields(obj)) {
				values.put(f.getName(), f.get(obj));
			}
			// The file in the app's files dir is replaced on each save.
			ObjectOutputStream out = new ObjectOutputStream(
					new FileOutputStream(new File(ctx.getFilesDir(), name)));
			try {
				out.writeObject(values);
			} finally {
				// Closed in finally, so a failed write still releases the file.
				out.close();
			}
		} catch (Exception e) {
			GameLog.error("save " + name + ": " + e);
		}
	}

	/** Reads the saved fields back into the object when the file exists. */
	public static void load(Object obj, String name) {
		Context ctx = LSystem.getActivity();
		if (ctx == null) {
			return;
		}
		File file = new File(ctx.getFilesDir(), name);
		// With no file (a first run), the object keeps its current values.
		if (!file.exists()) {
			return;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
			Map<?, ?> values;
			try {
				// A file that holds no map fails here with ClassCastException, which is caught
				// below.
				values = (Map<?, ?>) in.readObject();
			} finally {
				in.close();
			}
			for (Field f : fields(obj)) {
				// Only names found in the file are set: newer fields keep their values, and saved
				// names with no field are ignored.
				if (values.containsKey(f.getName())) {
					try {
						// A value whose type does not fit the field is logged and skipped; the
						// other fields still load.
						f.set(obj, values.get(f.getName()));
					} catch (IllegalArgumentException e) {
						GameLog.error("load " + name + ": field " + f.getName() + ": " + e);
					}
				}
			}
		} catch (Exception e) {
			GameLog.error("load " + name + ": " + e);
		}
	}

	/** The object's public, non-static, non-final fields. */
	private static List<Field> fields(Object obj) {
		List<Field> list = new ArrayList<Field>();
		// getFields() also returns public fields inherited from superclasses.
		for (Field f : obj.getClass().getFields()) {
			int m = f.getModifiers();
			if (!Modifier.isStatic(m) && !Modifier.isFinal(m)) {
				list.add(f);
			}
		}
		return list;
	}
}
