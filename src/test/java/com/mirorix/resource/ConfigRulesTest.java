/*
 * Calls ChannelConfig's static flag helpers with short digit strings and null, pinning down how
 * each one reads them.
 */
package com.mirorix.resource;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** ChannelConfig's flag string rules, as AdController.loadAdConfig reads them. */
public class ConfigRulesTest {

	@Test
	public void resolveFlagLetsTwoWinOverThreeAndFallsBackOtherwise() {
		// A 2 anywhere gives true even beside a 3, and a 3 without a 2 gives false. Any other
		// string, or null, returns the given default.
		assertTrue("2 wins over 3", ChannelConfig.resolveFlag(false, "32"));
		assertFalse("3 turns the flag off", ChannelConfig.resolveFlag(true, "13"));
		assertTrue("no 2 or 3 keeps the default", ChannelConfig.resolveFlag(true, "1"));
		assertFalse(ChannelConfig.resolveFlag(false, "1"));
		assertTrue("null keeps the default", ChannelConfig.resolveFlag(true, null));
	}

	@Test
	public void digitFlagsMatchAnywhereAndNullMatchesNothing() {
		assertTrue(ChannelConfig.containsTwo("120"));
		assertTrue(ChannelConfig.containsThree("13"));
		assertTrue(ChannelConfig.containsFour("41"));
		assertFalse(ChannelConfig.containsFour("13"));
		assertFalse(ChannelConfig.containsTwo(null));
		assertFalse(ChannelConfig.containsThree(null));
		assertFalse(ChannelConfig.containsFour(null));

		// isFlagOne compares the whole value, unlike the contains checks, so 13 is not flag one.
		assertTrue("only the whole value 1 is flag one", ChannelConfig.isFlagOne("1"));
		assertFalse(ChannelConfig.isFlagOne("13"));
		assertFalse(ChannelConfig.isFlagOne(null));
	}
}
