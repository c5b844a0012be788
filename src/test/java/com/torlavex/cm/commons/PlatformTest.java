/*
 * Checks that Platform.getPlatform maps os.name-style strings, regardless of case and surrounding
 * spaces, to platform constants, that the Windows and Unix queries agree, that the no-argument
 * form equals the lookup of the current os.name, and that an unrecognized, empty or null name
 * throws UnknownPlatformException.
 */
package com.torlavex.cm.commons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

/**
 * Platform names as the tools and the CLI give them: os.name values and platform names (MifGenerator -p).
 */
public class PlatformTest {

	@Test
	public void namesMapToPlatforms() throws Exception {
		String[][] cases = {{"Windows 10", "Windows"}, {"windows", "Windows"}, {"SunOS", "Solaris"}, {"solaris", "Solaris"},
				{"Linux", "Linux"}, {" LINUX ", "Linux"}, {"HP-UX", "Hpux"}, {"hpux", "Hpux"}, {"AIX", "Aix"}};
		for (String[] c : cases) {
			// Each case pairs an input with its expected constant name, and the input doubles as
			// the assertion message.
			assertEquals(c[0], c[1], Platform.getPlatform(c[0]).name());
		}
		assertTrue(Platform.getPlatform("Windows Server 2019").isWindows());
		assertTrue(Platform.getPlatform("SunOS").isUnix() && !Platform.getPlatform("SunOS").isWindows());
		assertEquals(Platform.getPlatform(System.getProperty("os.name")), Platform.getPlatform());
		for (String bad : new String[] {"Mac OS X", "", null}) {
			try {
				Platform.getPlatform(bad);
				fail(bad);
			} catch (Platform.UnknownPlatformException expected) {
				// no such platform
			}
		}
	}
}
