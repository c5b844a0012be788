package com.torlavex.cm.migrate.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

import com.torlavex.cm.migrate.plugin.plain.PlainSourceMigrate;
import com.torlavex.cm.migrate.plugin.subversion.SubversionMigrate;
import com.torlavex.cm.testutil.ToolRun;

/**
 * The migrate harness mains, run as their user runs them: a source location that is not
 * there (plain) or not a URI (Subversion) is reported before anything is read.
 */
public class MigrateHarnessToolTest {
	private static final List<String> NONE = Collections.emptyList();

	@Test
	public void badSourceLocationIsReported() throws Exception {
		File missing = new File(Files.createTempDirectory("harness").toFile(), "no-such-folder");
		ToolRun plain = ToolRun.run(PlainSourceMigrate.class, NONE, null, null, null, "-s", missing.getPath());
		assertEquals(plain.err, 0, plain.exitCode);
		assertTrue(plain.err, plain.err.contains("Migrate test failed!"));
		assertTrue(plain.err, plain.err.contains("The source location " + missing.getPath() + " does not exist, or is not a directory"));

		ToolRun svn = ToolRun.run(SubversionMigrate.class, NONE, null, null, null, "-s", "svn://host/repo with space");
		assertTrue(svn.err, svn.err.contains("URI syntax is invalid for svn://host/repo with space"));
	}
}
