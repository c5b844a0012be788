package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Process rules, releases and purposes as `ccm <command>` through the front end and
 * CliClient, against the router/engine stand-in (standin/engine/ReleaseFunctions): a purpose is
 * created (with its generic process rule), shown, changed and deleted; a release is created with
 * that rule, shown, changed and listed with its release-specific rule; a process is made of generic rules and a
 * release from it; folders added to and removed from a release's rule; a rename previewed; a description read from a
 * file that starts with a byte order mark; and a purpose, and a
 * folder, that do not exist are refused with the code's own messages and exit codes.
 */
public class ReleaseJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password);
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	@Test(timeout = 60000)
	public void purposesReleasesAndRules() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "project_purpose", "-create", "-name", "Sandbox Dev", "-member_status", "working", "-status", "prep");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "project_purpose", "-show");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.matches("(?s).*Sandbox Dev +working +prep.*"));

		r = ccm.ccm(null, "project_purpose", "-modify", "-name", "Sandbox", "-member_status", "integrate", "Sandbox Dev");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "project_purpose", "-show");
		assertTrue(r.toString(), r.out.matches("(?s).*Sandbox +integrate +prep.*"));
		assertFalse(r.toString(), r.out.contains("Sandbox Dev"));

		// A release with the purpose's generic rule gets its own rule for that purpose.
		r = ccm.ccm(null, "release", "-create", "-active", "-manager", "bob", "-phase", "alpha", "-description", "first release",
				"-rule", "Sandbox", "3.0");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "release", "-show", "manager", "3.0");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Release 3.0: bob"));
		r = ccm.ccm(null, "release", "-modify", "-phase", "beta", "-inactive", "3.0");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "release", "-show", "phase", "3.0");
		assertTrue(r.toString(), r.out.contains("Release 3.0: beta"));
		r = ccm.ccm(null, "release", "-show", "active", "3.0");
		assertTrue(r.toString(), r.out.contains("Release 3.0: No"));
		r = ccm.ccm(null, "release", "-show", "description", "3.0");
		assertTrue(r.toString(), r.out.contains("first release"));
		r = ccm.ccm(null, "release", "-show", "rules", "3.0");
		assertTrue(r.toString(), r.out.contains("3.0:Sandbox"));
		r = ccm.ccm(null, "release", "-list", "-inactive");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("3.0"));
		r = ccm.ccm(null, "process_rule", "-list");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("3.0:Sandbox"));
		r = ccm.ccm(null, "release", "-create", "3.0");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Release already exists in database."));

		// A process groups generic rules; a release made from it gets a rule per purpose.
		r = ccm.ccm(null, "project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate", "-status", "prep");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "process", "-create", "-generic_process_rules", "Sandbox", "Dev process");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "process", "-modify", "-add_process_rules", "Integration Testing", "Dev process");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "process", "-list");
		assertTrue(r.toString(), r.out.contains("Dev process"));
		r = ccm.ccm(null, "release", "-create", "-process", "Dev process", "4.0");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "process_rule", "-list");
		assertTrue(r.toString(), r.out.contains("4.0:Integration Testing"));
		assertTrue(r.toString(), r.out.contains("4.0:Sandbox"));

		// A purpose without a release is deleted.
		r = ccm.ccm(null, "project_purpose", "-create", "-name", "Scratch", "-member_status", "working", "-status", "prep");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "project_purpose", "-delete", "Scratch");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "project_purpose", "-show");
		assertFalse(r.toString(), r.out.contains("Scratch"));
	}

	@Test(timeout = 60000)
	public void foldersAreAddedToAndRemovedFromARule() throws Exception {
		String rule = "2.0:Integration Testing";
		for (String[] args : new String[][] {
				{ "project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate", "-status", "prep" },
				{ "release", "-create", "-active", "-rule", "Integration Testing", "2.0" }, { "folder", "-create", "-name", "F1" },
				{ "folder", "-create", "-name", "F2" }, { "process_rule", "-add", "-folder", "1", "-folder", "2", rule },
				{ "process_rule", "-remove", "-folder", "1", rule } }) {
			CcmFrontEnd.Result r = ccm.ccm(null, args);
			assertEquals(r.toString(), 0, r.exitCode);
		}
		CcmFrontEnd.Result r = ccm.ccm(null, "process_rule", "-show", "folders", rule);
		assertTrue(r.toString(), r.out.contains("Folder: 2"));
		assertFalse(r.toString(), r.out.contains("Folder: 1"));
		r = ccm.ccm(null, "process_rule", "-add", "-folder", "9", rule);
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("No folder is found with the given name."));
	}

	@Test(timeout = 60000)
	public void renamePreviewCountsTheReleasesObjects() throws Exception {
		for (String[] args : new String[][] {
				{ "project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate", "-status", "prep" },
				{ "release", "-create", "-active", "-rule", "Integration Testing", "2.0" }, { "release", "-create", "3.0" },
				{ "task", "-create", "-synopsis", "for 2.0", "-release", "2.0" } }) {
			CcmFrontEnd.Result r = ccm.ccm(null, args);
			assertEquals(r.toString(), 0, r.exitCode);
		}
		CcmFrontEnd.Result r = ccm.ccm(null, "release", "-rename", "-preview", "2.0", "2.1");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.matches("(?s)3 objects would be renamed.*Releases: 1\n.*Process rules: 1\n.*Other tasks: 1\n.*"));
		r = ccm.ccm(null, "release", "-show", "rules", "2.0");
		assertTrue(r.toString(), r.out.contains("2.0:Integration Testing"));
		r = ccm.ccm(null, "release", "-rename", "-preview", "2.0", "3.0");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Release 3.0 already exists."));
	}

	/** A description file saved with a byte order mark (as some editors write UTF-8) is read without it. */
	@Test(timeout = 60000)
	public void descriptionFileDropsItsByteOrderMark() throws Exception {
		File file = tmp.newFile("description.txt");
		Files.write(file.toPath(), "\uFEFFfrom a file".getBytes(StandardCharsets.UTF_8));
		CcmFrontEnd.Result r = ccm.ccm(null, "release", "-create", "-description_file", file.getAbsolutePath(), "2.0");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "release", "-show", "description", "2.0");
		assertTrue(r.toString(), r.out.contains("Release 2.0:\nfrom a file"));
	}

	@Test(timeout = 60000)
	public void unknownPurposeIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "project_purpose", "-delete", "Nope");
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Purpose 'Nope' does not exist."));
	}
}
