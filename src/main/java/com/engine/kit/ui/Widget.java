package com.engine.kit.ui;

import com.engine.core.layer.NumberSprite;
import com.engine.kit.util.GfxUtils;

import java.util.ArrayList;
import java.util.List;

import org.loon.framework.android.game.core.geom.RectBox;
import org.loon.framework.android.game.core.graphics.opengl.GLEx;
import org.loon.framework.android.game.core.graphics.opengl.LTexture;

/**
 * A widget of a {@link Stage}: a box in game coordinates with an image, an optional second image
 * (a label strip, or a toggle's off/on strip), children, a tag and a type. A number label draws
 * its text from a digits strip of 12 glyph cells, {@link NumberSprite#DIGITS}. Children use the same
 * (screen) coordinates as their parent. Only buttons (made with a second image, even a null one)
 * take taps; plain images, number labels and containers let taps through to what lies beneath.
 */
public class Widget {

	public float x, y, width, height;
	/** A number the caller gives the widget (an index, a slot); tag queries may match it. */
	public int type;

	private String tag = "";
	private final List<Widget> children = new ArrayList<Widget>();

	private String imagePath, labelPath, overlayPath;
	private LTexture image, label, overlay;
	/**
	 * frames starts at 1, so the whole image is drawn until setFrame(frame, count, vertical) cuts
	 * it into cells.
	 */
	private int frame, frames = 1;
	private boolean vertical;

	/** Number label: the digits strip is the image, glyphs are width x height times scale. */
	private boolean numeric;
	private String text = "";
	private float scale = 1f;
	private int align;

	private boolean button, visible = true, selected, toggle, masked;
	private boolean focusable = true, pressEffect, bordered = true, fixed;
	private int padding;

	/** An empty container. */
	public Widget() {
	}

	/** A plain image (an asset path; null for none). */
	public Widget(float x, float y, float w, float h, String image) {
		// The cast selects the image-and-label constructor.
		this(x, y, w, h, image, (String) null);
		// That constructor marks the widget as a button; clearing the flag lets taps through plain
		// images.
		button = false;
	}

	/** A button showing an image with a label strip's cell drawn over it (either may be null). */
	public Widget(float x, float y, float w, float h, String image, String label) {
		this.x = x;
		this.y = y;
		this.width = w;
		this.height = h;
		this.imagePath = image;
		this.labelPath = label;
		this.button = true;
	}

	/** As {@link #Widget(float, float, float, float, String, String)}; the style code is not used. */
	public Widget(float x, float y, float w, float h, String image, String label, int style) {
		this(x, y, w, h, image, label);
	}

	/**
	 * A number label: its text is drawn with glyphs of the digits strip, each w x h (times the
	 * scale of {@link #setText(String, float)}); the style code is not used.
	 */
	public Widget(float x, float y, float w, float h, String digits, int style) {
		// Number labels take no taps either.
		this(x, y, w, h, digits, (String) null);
		numeric = true;
		button = false;
	}

	public void add(Widget child) {
		children.add(child);
	}

	/**
	 * Package-private, so Stage can walk and clear the tree; this is the live list, not a copy.
	 */
	List<Widget> getChildren() {
		return children;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String t) {
		// null is stored as "", so Stage's tag compare never meets null.
		tag = t == null ? "" : t;
	}

	public void setType(int t) {
		type = t;
	}

	public float getRight() {
		return x + width;
	}

	public float getBottom() {
		return y + height;
	}

	public RectBox getBounds() {
		return new RectBox(x, y, width, height);
	}

	public void setVisible(boolean v) {
		visible = v;
	}

	/** Selected widgets draw their overlay image; for toggles, selected is the checked state. */
	public void setSelected(boolean b) {
		selected = b;
	}

	/** A toggle draws cell 1 (on) of its strip while checked, else cell 0 (off). */
	public void setToggle(boolean b) {
		toggle = b;
	}

	/**
	 * Sets the same field as setSelected(), so a checked toggle also draws its overlay.
	 */
	public void setChecked(boolean b) {
		selected = b;
	}

	/** Picks cell {@code frame} of the strip cut into {@code count} cells. */
	public void setFrame(int frame, int count, boolean vertical) {
		this.frame = frame;
		this.frames = count;
		this.vertical = vertical;
	}

	public void setFrame(int frame) {
		this.frame = frame;
	}

	public void setImage(String path) {
		// Only a changed path drops the texture; setting the same path keeps the loaded one. The
		// compare handles null on either side.
		if (path == null ? imagePath != null : !path.equals(imagePath)) {
			imagePath = path;
			image = null;
		}
	}

	/** The texture drawn over the widget while it is selected. */
	public void setOverlayImage(String path) {
		overlayPath = path;
		// The texture is dropped even for the same path; the next draw while selected loads it
		// again.
		overlay = null;
	}

	/** A masked widget only marks an area: its own image is not drawn, its children are. */
	public void setMasked(boolean b) {
		masked = b;
	}

	/** Sets a number label's text and glyph scale. */
	public void setText(String t, float s) {
		text = t == null ? "" : t;
		scale = s;
	}

	/** Sets a number label's text, keeping its scale. */
	public void setValue(String t) {
		text = t == null ? "" : t;
	}

	/** 0: the text starts at x; 1: it is centred on the widget. */
	public void setAlign(int a) {
		align = a;
	}

	public void setFocusable(boolean b) {
		focusable = b;
	}

	/** Whether the widget reacts visibly to a press (kept as a flag). */
	public void setPressEffect(boolean b) {
		pressEffect = b;
	}

	public void setBordered(boolean b) {
		bordered = b;
	}

	/** A fixed widget does not move with the content (kept as a flag). */
	public void setFixed(boolean b) {
		fixed = b;
	}

	public void setPadding(int p) {
		padding = p;
	}

	/** The topmost visible button at (px, py): children first, last added first. */
	public Widget pick(float px, float py) {
		if (!visible) {
			return null;
		}
		// The last child is drawn last and lies on top, so it is tested first; an invisible widget
		// hides its whole subtree from picks.
		for (int i = children.size() - 1; i >= 0; i--) {
			Widget w = children.get(i).pick(px, py);
			if (w != null) {
				return w;
			}
		}
		// Children can be picked even when this widget is not a button. Right and bottom edges are
		// exclusive: a box at x 0 that is 10 wide takes x in 0 .. 9.99.
		if (button && px >= x && px < x + width && py >= y && py < y + height) {
			return this;
		}
		return null;
	}

	/** Resolves the widget's textures (and its children's). */
	public void load() {
		// The overlay is loaded here too, though draw() loads it only while the widget is
		// selected.
		image = tex(image, imagePath);
		label = tex(label, labelPath);
		overlay = tex(overlay, overlayPath);
		for (Widget w : children) {
			w.load();
		}
	}

	/** Drops the widget's hold on its textures; they come back from the cache when drawn. */
	public void release() {
		image = label = overlay = null;
		for (Widget w : children) {
			w.release();
		}
	}

	public void draw(GLEx g) {
		if (!visible) {
			return;
		}
		// A texture that is missing or closed is loaded again, so released or disposed textures
		// come back on the next draw.
		image = tex(image, imagePath);
		label = tex(label, labelPath);
		if (numeric) {
			drawText(g);
		} else if (!masked) {
			// Toggles ignore frame, frames and vertical: they always use two horizontal cells.
			int cell = toggle ? (selected ? 1 : 0) : frame;
			int cells = toggle ? 2 : frames;
			boolean vert = !toggle && vertical;
			if (label != null) {
				// With a label, the base image is drawn whole and only the label strip is cut into
				// cells.
				GfxUtils.drawCell(g, image, x, y, width, height, 0, 1, false);
				GfxUtils.drawCell(g, label, x, y, width, height, cell, cells, vert);
			} else {
				GfxUtils.drawCell(g, image, x, y, width, height, cell, cells, vert);
			}
			if (selected && overlayPath != null) {
				overlay = tex(overlay, overlayPath);
				GfxUtils.drawCell(g, overlay, x, y, width, height, 0, 1, false);
			}
		}
		// Children are drawn even when the widget is masked or numeric, and after it, so they
		// appear on top.
		for (Widget w : children) {
			w.draw(g);
		}
	}

	private void drawText(GLEx g) {
		// A box of 10 x 14 at scale 1.5 gives glyphs of 15 x 21.
		float gw = width * scale, gh = height * scale;
		int n = 0;
		for (int i = 0; i < text.length(); i++) {
			if (NumberSprite.DIGITS.indexOf(text.charAt(i)) >= 0) {
				n++;
			}
		}
		// Only strip characters count toward the width: "12" with 15-wide glyphs in a 60-wide box
		// starts at x + 15. Any align other than 1 starts at x.
		float tx = align == 1 ? x + (width - n * gw) / 2 : x;
		for (int i = 0; i < text.length(); i++) {
			int c = NumberSprite.DIGITS.indexOf(text.charAt(i));
			if (c >= 0) {
				// Always cut into 12 cells, the length of DIGITS, whatever the strip's real cell
				// count.
				GfxUtils.drawCell(g, image, tx, y, gw, gh, c, NumberSprite.DIGITS.length(), false);
				tx += gw;
			}
		}
	}

	private static LTexture tex(LTexture t, String path) {
		if (path == null) {
			return null;
		}
		// A closed texture is replaced by a fresh load.
		return t != null && !t.isClosed() ? t : GfxUtils.loadTexture(path);
	}
}
