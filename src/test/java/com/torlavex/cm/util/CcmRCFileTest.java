/*
 * Runs CcmRCFile's main with a temporary folder as the home: two entries are written, then read
 * back by key.
 */
package com.torlavex.cm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.torlavex.cm.testutil.ToolRun;

/**
 * The password file tool, run as the native client runs it, in a temporary home.
 */
public class CcmRCFileTest {
	/**
	 * No extra JVM options for the child.
	 */
	private static final List<String> NONE = Collections.emptyList();

	@Test
	public void writesThenReadsPasswordEntries() throws Exception {
		File home = Files.createTempDirectory("ccmrc").toFile();
		assertEquals(0, ToolRun.run(CcmRCFile.class, NONE, null, home, ToolRun.fields("db1", "pw-one"),
				"0", "ccmrc_write").exitCode);
		// An empty key stores the default password that is used for unknown keys.
		assertEquals(0, ToolRun.run(CcmRCFile.class, NONE, null, home, ToolRun.fields("", "pw-default"),
				"0", "ccmrc_write").exitCode);
		assertTrue(new File(home, ".ccmrc").isFile());
		// ISO-8859-1 decodes any byte, so the stored file can be searched for the plain password
		// whatever it holds.
		assertTrue(!new String(Files.readAllBytes(new File(home, ".ccmrc").toPath()), "ISO-8859-1").contains("pw-one"));

		// Output is a five-digit length and then the text: "pw-one" has 6 characters, so
		// "00006pw-one".
		assertEquals("00006pw-one", ToolRun.run(CcmRCFile.class, NONE, null, home, ToolRun.fields("db1"),
				"0", "ccmrc_read").outText());
		// an unknown key falls back to the default password
		assertEquals("00010pw-default", ToolRun.run(CcmRCFile.class, NONE, null, home, ToolRun.fields("db2"),
				"0", "ccmrc_read").outText());
	}

	@Test
	public void readsNothingWithoutAFile() throws Exception {
		File home = Files.createTempDirectory("ccmrc").toFile();
		ToolRun r = ToolRun.run(CcmRCFile.class, NONE, null, home, ToolRun.fields("db1"), "0", "ccmrc_read");
		// With no .ccmrc the tool prints nothing at all, not even "00000".
		assertEquals(0, r.out.length);
	}
}
