/*
 * Sets the energy field of the driver's model and checks that Strings answers each query in the
 * matching language at once, with no reload in between. assertSame compares identity, so Strings
 * must return its own dialog arrays, not copies.
 */
package com.mirorix.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.engine.kit.util.GfxUtils;
import com.mirorix.popstardj.GameDriver;
import com.mirorix.tile.GameData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The language is the save data's energy: 2 English, 1 traditional, else simplified Chinese. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w320dp-h480dp-mdpi")
public class LanguageRulesTest {

	@Test
	public void energyChoosesTheTextsAndTheEnglishArt() {
		// The driver provides a launched game whose model holds the language that Strings answers
		// from.
		GameData data = new GameDriver().model();
		data.energy = 2;
		assertSame(Strings.ENGLISH_DIALOGS, Strings.getDialogs());
		assertEquals("Confirm", Strings.getConfirmText());
		assertEquals("ui/menu/menutxt_en", Strings.getMenuTxtPath());
		assertEquals("Congratulations, you get 30 gold!", Strings.getRewardText(30));
		assertPathsShip();

		data.energy = 1;
		assertSame(Strings.CHINESE_TRAD_DIALOGS, Strings.getDialogs());
		assertEquals("Chinese art has no _en", "ui/menu/menutxt", Strings.getMenuTxtPath());

		// Simplified Chinese has all its image paths checked again. Traditional is checked only
		// for its menu path.
		data.energy = 0;
		assertSame(Strings.CHINESE_SIMPLIFIED_DIALOGS, Strings.getDialogs());
		assertPathsShip();
	}

	/** Every path of the language names an image that ships. */
	private static void assertPathsShip() {
		// Each path is loaded through GfxUtils.loadTexture, and a null result fails with the
		// missing path as the message.
		String[] paths = {Strings.getMenuTxtPath(), Strings.getNextPath(), Strings.getReplayPath(),
				Strings.getTitle1Path(), Strings.getTitle2Path(), Strings.getHelpPath(),
				Strings.getPtitlePath()};
		for (String path : paths) {
			assertNotNull(path, GfxUtils.loadTexture(path));
		}
	}
}
