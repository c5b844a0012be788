/*
 * Runs ErrorDatabaseImpl's main through ToolRun with -f and an error-def class name, then loads
 * the written properties file to check one error's id and synopsis entries. A second test checks
 * that a missing -f is reported and that an unknown class exits with 1 without creating the file.
 */
package com.torlavex.cm.errorapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.junit.Test;

import com.torlavex.cm.testutil.ToolRun;

/**
 * ErrorDatabaseImpl's main writes the properties file of an error-def class.
 */
public class ErrorDatabaseImplTest {
	private static final List<String> NONE = Collections.emptyList();

	@Test
	public void writesThePropertiesOfAnErrorDefClass() throws Exception {
		// The -f value is a base path without an extension, and the test reads it back with
		// .properties appended.
		File base = new File(Files.createTempDirectory("edb").toFile(), "errors");
		ToolRun r = ToolRun.run(ErrorDatabaseImpl.class, NONE, null, null, null,
				"-f", base.getPath(), ErrorAPIErrors.class.getName());
		assertEquals(r.err, 0, r.exitCode);
		Properties p = new Properties();
		try (FileInputStream in = new FileInputStream(base.getPath() + ".properties")) {
			p.load(in);
		}
		// Property keys are prefixed with the numeric error id, so the .id entry holds that same
		// id as text.
		String id = String.valueOf(ErrorAPIErrors.DB_READ_FAILED.getErrorID());
		assertEquals(id, p.getProperty(id + ".id"));
		assertEquals(ErrorAPIErrors.DB_READ_FAILED.getSynopsis(), p.getProperty(id + ".synopsis"));
	}

	@Test
	public void refusesAMissingFileOptionAndAnUnknownClass() throws Exception {
		ToolRun r = ToolRun.run(ErrorDatabaseImpl.class, NONE, null, null, null, "-x", "a", "b");
		assertTrue(r.err, r.err.contains("-f option required."));
		File base = new File(Files.createTempDirectory("edb").toFile(), "errors");
		r = ToolRun.run(ErrorDatabaseImpl.class, NONE, null, null, null, "-f", base.getPath(), "no.Such");
		assertEquals(1, r.exitCode);
		assertTrue(!new File(base.getPath() + ".properties").exists());
	}
}
