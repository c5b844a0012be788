/*
 * Runs ConfigureLogging as a separate JVM three times, with -show, -save and -clear in that order.
 * Each run is pointed by system properties at the temporary logging.properties and at a private
 * preferences root, and the test checks the messages and the preferences file left behind. The
 * order matters, because -clear is checked against what -save stored. A misspelled option must
 * give exit code 1 and the usage on standard error.
 */
package com.torlavex.cm.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.torlavex.cm.logging.ConfigureLogging;

/**
 * ConfigureLogging shows the logging configuration file in use, saves it to and clears it
 * from the user's Java preferences (kept in a folder of the test). The mistake: an unknown option,
 * answered with the usage and exit code 1.
 */
public class ConfigureLoggingToolTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File prefs;
	private File config;

	@Before
	public void setUp() throws Exception {
		prefs = tmp.newFolder("prefs");
		config = tmp.newFile("logging.properties");
		// The file's contents are not checked; only its path appears in the tool's messages.
		Files.write(config.toPath(), ".level=INFO\n".getBytes(StandardCharsets.ISO_8859_1));
	}

	/**
	 * Each call builds a new ToolProcess with user.home and java.util.prefs.userRoot inside the
	 * temporary folder, so saving writes there. java.util.logging.config.file is also set, which
	 * is why each message says "set from system property".
	 */
	private ToolProcess tool() {
		return new ToolProcess(ConfigureLogging.class).in(tmp.getRoot())
				.jvm("-Duser.home=" + tmp.getRoot(), "-Djava.util.prefs.userRoot=" + prefs,
						"-Djava.util.logging.config.file=" + config);
	}

	/**
	 * Accepts either of two layouts below the preferences root and returns "" when neither file
	 * exists, so a removed file also passes the check after -clear.
	 */
	private String savedPrefs() throws Exception {
		File f = new File(prefs, ".java/.userPrefs/prefs.xml");
		if (!f.isFile()) {
			f = new File(prefs, ".userPrefs/prefs.xml");
		}
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	@Test(timeout = 120000)
	public void showSaveAndClear() throws Exception {
		ToolProcess.Result show = tool().run(null, "-show");
		assertEquals(show.toString(), 0, show.exitCode);
		assertTrue(show.out, show.out.contains("Current logging config file = " + config + ", set from system property"));

		ToolProcess.Result save = tool().run(null, "-save");
		assertEquals(save.toString(), 0, save.exitCode);
		assertTrue(save.out, save.out.contains("Logging config file " + config + ", set from system property, saved in user preferences"));
		assertTrue(savedPrefs(), savedPrefs().contains("value=\"" + config + "\""));

		ToolProcess.Result clear = tool().run(null, "-clear");
		assertEquals(clear.toString(), 0, clear.exitCode);
		assertTrue(clear.out, clear.out.contains("Logging config file cleared from user preferences"));
		assertFalse(savedPrefs(), savedPrefs().contains(config.toString()));
	}

	@Test(timeout = 120000)
	public void unknownOptionGetsTheUsage() throws Exception {
		// "-shwo" is a misspelled -show, which must be refused with the usage rather than taken as
		// -show.
		ToolProcess.Result r = tool().run(null, "-shwo");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.err, r.err.contains("Usage: ConfigureLogging [-show | -save | -clear]"));
	}
}
