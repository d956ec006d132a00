package com.engine.kit.ui;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.graphics.opengl.GLEx;

/**
 * The root container of a page's or frame's widgets, in game coordinates, with operations on the
 * widgets of a tag (anywhere in the tree; a tag that no widget has does nothing).
 */
public class Stage {

	private final Widget root;
	private boolean hidden;

	public Stage(int width, int height) {
		// The root is a plain image with no path: it draws nothing, is never picked, and its box
		// is the stage size.
		root = new Widget(0, 0, width, height, null);
	}

	public int getWidth() {
		return (int) root.width;
	}

	public int getHeight() {
		return (int) root.height;
	}

	public Widget getRoot() {
		return root;
	}

	public void add(Widget w) {
		root.add(w);
	}

	/** Removes every widget. */
	public void clear() {
		// Widgets are dropped without release(); call release() first to drop their textures.
		root.getChildren().clear();
	}

	/** Resolves the widgets' textures. */
	public void load() {
		root.load();
	}

	/** Drops the widgets' hold on their textures. */
	public void release() {
		root.release();
	}

	/** A hidden stage draws nothing and picks nothing. */
	public void setHidden(boolean b) {
		hidden = b;
	}

	public boolean isHidden() {
		return hidden;
	}

	public void draw(GLEx g) {
		if (!hidden) {
			root.draw(g);
		}
	}

	/** Widgets are still images; there is nothing to advance. */
	public void update(long elapsed) {
	}

	/** The topmost visible button at (x, y), or null. */
	public Widget pick(float x, float y) {
		// A hidden stage picks nothing.
		return hidden ? null : root.pick(x, y);
	}

	/** Every widget with the tag, in tree order (an empty list when none). */
	public List<Widget> findAll(String tag) {
		List<Widget> out = new ArrayList<Widget>();
		collect(root, tag, out);
		return out;
	}

	private static void collect(Widget w, String tag, List<Widget> out) {
		for (Widget c : w.getChildren()) {
			// getTag() never returns null, so the compare is safe; a null tag matches nothing, and
			// "" matches every untagged widget.
			if (c.getTag().equals(tag)) {
				out.add(c);
			}
			// The parent is added before its children are walked, so results are in pre-order; the
			// root itself is never matched.
			collect(c, tag, out);
		}
	}

	public boolean hasTag(String tag) {
		// Builds the whole match list just to test it for emptiness.
		return !findAll(tag).isEmpty();
	}

	public void setVisible(String tag, boolean b) {
		for (Widget w : findAll(tag)) {
			w.setVisible(b);
		}
	}

	/** Shows or hides the widgets with the tag and the type. */
	public void setVisible(String tag, int type, boolean b) {
		for (Widget w : findAll(tag)) {
			if (w.type == type) {
				w.setVisible(b);
			}
		}
	}

	/** Selects or deselects the widgets with the tag and the type. */
	public void setSelected(String tag, int type, boolean b) {
		for (Widget w : findAll(tag)) {
			if (w.type == type) {
				w.setSelected(b);
			}
		}
	}

	/** Selects the widget of the tag with the type; the others of the tag are deselected. */
	public void select(String tag, int type) {
		for (Widget w : findAll(tag)) {
			// When no widget of the tag has the type, every widget of the tag ends up deselected.
			w.setSelected(w.type == type);
		}
	}

	public void deselect(String tag) {
		for (Widget w : findAll(tag)) {
			w.setSelected(false);
		}
	}

	/** Sets the text of the number labels with the tag. */
	public void setText(String tag, String text) {
		// Widgets that are not number labels store the text but never draw it.
		for (Widget w : findAll(tag)) {
			w.setValue(text);
		}
	}

	/** Sets the text of the widget of the tag whose type is the index. */
	public void setTextAt(String tag, int index, String text) {
		for (Widget w : findAll(tag)) {
			if (w.type == index) {
				w.setValue(text);
			}
		}
	}

	/** Picks the frame of the strips of the widgets with the tag. */
	public void setFrame(String tag, int frame) {
		// The strip's cell count and direction are kept from the three-argument setFrame.
		for (Widget w : findAll(tag)) {
			w.setFrame(frame);
		}
	}

	public void setImage(String tag, String path) {
		for (Widget w : findAll(tag)) {
			w.setImage(path);
		}
	}
}
