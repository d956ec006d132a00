/*
 * Robolectric tests pinning engine behaviour the pages depend on: how a Stage hides and hit-tests
 * widgets by tag and type, how a plain image lets taps through to what lies beneath, and how
 * GfxUtils resolves and caches texture paths. Each Stage test builds its own stage; the texture
 * test first starts a GameDriver.
 */
package com.engine.kit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.engine.kit.ui.Stage;
import com.engine.kit.ui.Widget;
import com.engine.kit.util.GfxUtils;
import com.mirorix.popstardj.GameDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.loon.framework.android.game.core.graphics.opengl.LTexture;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The framework's rules the game's pages rely on. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class FrameworkRulesTest {

	/**
	 * Built with the six-argument constructor and no images, the widget counts as a button for
	 * pick within its 50 by 50 square.
	 */
	private static Widget button(float x, float y, String tag, int type) {
		Widget w = new Widget(x, y, 50, 50, null, null);
		w.setTag(tag);
		w.setType(type);
		return w;
	}

	@Test
	public void stageTagOperationsTouchOnlyTheirTagAndType() {
		Stage stage = new Stage(320, 480);
		Widget lock1 = button(0, 0, "lock", 1), lock2 = button(100, 0, "lock", 2), other1 = button(200, 0, "other", 1);
		stage.add(lock1);
		stage.add(lock2);
		stage.add(other1);

		// Only lock1 matches both the tag and the type; lock2 shares just the tag and other1 just
		// the type, so both stay pickable.
		stage.setVisible("lock", 1, false);
		assertNull("hidden", stage.pick(10, 10));
		assertSame("another type of the tag", lock2, stage.pick(110, 10));
		assertSame("another tag of the type", other1, stage.pick(210, 10));

		// Both forms of setVisible on an unknown tag must leave the stage as it was.
		stage.setVisible("missing", false);
		stage.setVisible("missing", 2, false);
		assertSame("a missing tag does nothing", lock2, stage.pick(110, 10));
	}

	@Test
	public void pickFindsTheTopmostVisibleButtonChildrenIncluded() {
		Stage stage = new Stage(320, 480);
		Widget under = new Widget(0, 100, 320, 200, null, null);
		stage.add(under);
		// a plain image over it, holding a button
		Widget panel = new Widget(0, 100, 320, 200, "ui/map/black");
		panel.setTag("panel");
		Widget child = button(50, 150, "child", 0);
		panel.add(child);
		stage.add(panel);

		// (60,160) lies inside both the child (50..100, 150..200) and under; the child wins as the
		// topmost.
		assertSame("the child over the button beneath", child, stage.pick(60, 160));
		assertSame("a plain image lets the tap through", under, stage.pick(10, 110));
		stage.setVisible("child", false);
		assertSame("tags are found among children", under, stage.pick(60, 160));
		stage.setVisible("child", true);
		stage.setVisible("panel", false);
		// Showing the child again is not enough while its parent panel is hidden.
		assertSame("a hidden parent hides its children", under, stage.pick(60, 160));
		// y 350 is below under's box, which spans y 100 to 300.
		assertNull("outside every button", stage.pick(10, 350));
		stage.setHidden(true);
		assertNull("a hidden stage picks nothing", stage.pick(10, 110));
	}

	@Test
	public void texturesGetPngAndAreCachedByPath() {
		// Starting the game first lets textures be loaded.
		new GameDriver();
		LTexture lock = GfxUtils.loadTexture("ui/map/lock");
		assertNotNull("ui/map/lock.png", lock);
		assertSame(lock, GfxUtils.loadTexture("ui/map/lock"));
		// A path without an extension gets .png added; one with an extension is used as given.
		assertNotNull("an extension is kept", GfxUtils.loadTexture("ui/backgroud.jpg"));
		assertNull("a missing image is none", GfxUtils.loadTexture("ui/map/none"));
	}
}
