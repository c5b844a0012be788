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
 * Type definitions as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in: a type created from a base type with suffixes, listed, shown, changed
 * (description, suffixes, inactive), shown again and exported to XML; a keyword expansion range
 * set, then inherited; and "dir" as a super type and a range that is no number nor "inherit",
 * refused with the code's own messages and exit codes. The session's user holds the ccm_admin role
 * (an etc/standin.properties line of the test), which type definitions need.
 */
public class TypeDefJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.home.properties.add("user." + ccm.home.user + ".roles=ccm_admin");
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password);
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	private CcmFrontEnd.Result ok(String... args) throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, args);
		assertEquals(String.join(" ", args) + "\n" + r, 0, r.exitCode);
		return r;
	}

	@Test(timeout = 60000)
	public void typeIsCreatedChangedShownAndExported() throws Exception {
		ok("typedef", "-create", "-super_type", "ascii", "-description", "Notes", "-suffix", ".nt", "-suffix", ".ntx", "notes");
		CcmFrontEnd.Result r = ok("typedef", "-list");
		assertTrue(r.toString(), r.out.matches("(?s).*notes: +Notes\n.*"));
		r = ok("typedef", "-show_info", "notes");
		assertTrue(r.toString(), r.out.matches("(?s).*Super Type: +ascii\n.*"));
		assertTrue(r.toString(), r.out.contains(".*\\.nt$ .*\\.ntx$"));

		ok("typedef", "-modify", "-description", "Plain notes", "-add_suffix", ".n2", "-remove_suffix", ".ntx", "-inactive", "notes");
		r = ok("typedef", "-show", "description", "notes");
		assertEquals(r.toString(), "Plain notes\n", r.out);
		r = ok("typedef", "-show", "unix_match", "notes");
		assertEquals(r.toString(), ".*\\.nt$\n.*\\.n2$\n", r.out);
		r = ok("typedef", "-list", "-inactive");
		assertTrue(r.toString(), r.out.contains("notes"));
		r = ok("typedef", "-list", "-active");
		assertFalse(r.toString(), r.out.contains("notes"));

		ok("typedef", "-export", "notes");
		String xml = new String(Files.readAllBytes(new File(ccm.home.userHome, "notes.xml").toPath()), StandardCharsets.UTF_8);
		assertTrue(xml, xml.contains("Plain notes"));
	}

	@Test(timeout = 60000)
	public void keywordExpansionRangeIsSetOrInherited() throws Exception {
		ok("typedef", "-create", "-super_type", "ascii", "-description", "Notes", "-range_keyword_expand", "7", "notes");
		assertEquals("7\n", ok("typedef", "-show", "range_expand", "notes").out);
		ok("typedef", "-modify", "-range_keyword_expand", "inherit", "notes");
		assertEquals("inherit\n", ok("typedef", "-show", "range_expand", "notes").out);
		CcmFrontEnd.Result r = ccm.ccm(null, "typedef", "-modify", "-range_keyword_expand", "all", "notes");
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Invalid value 'all' for the -range_keyword_expand option."));
	}

	@Test(timeout = 60000)
	public void dirAsSuperTypeIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "typedef", "-create", "-super_type", "dir", "-description", "x", "folderish");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Type 'dir' cannot be a super type."));
		r = ok("typedef", "-list");
		assertFalse(r.toString(), r.out.contains("folderish"));
	}
}
