package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * SOAD scopes as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in: two type definitions made to have objects to delete; a scope created
 * (query with an exclusion query), listed, shown, changed; its preview; its execution, which
 * deletes the one type it selects; the scope removed; and a scope without object or query,
 * refused with the code's own message and exit code. The session's user holds the ccm_admin
 * role (an etc/standin.properties line of the test), which type definitions need.
 */
public class SoadJobTest {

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
	public void scopeIsCreatedPreviewedAndExecuted() throws Exception {
		ok("typedef", "-create", "-super_type", "ascii", "-description", "Old notes", "oldnotes");
		ok("typedef", "-create", "-super_type", "ascii", "-description", "Kept notes", "keptnotes");

		ok("soad_scope", "-create", "-soadscope_query", "cvtype='cvtype'", "-soadscope_roles", "ccm_admin", "oldtypes");
		CcmFrontEnd.Result r = ok("soad_scope", "-list", "-scope");
		assertEquals(r.toString(), "oldtypes\n", r.out);
		ok("soad_scope", "-modify", "-soadscope_exclude_query", "name='keptnotes'", "oldtypes");
		r = ok("soad_scope", "-show", "oldtypes");
		assertTrue(r.toString(), r.out.matches("(?s).*Roles: +ccm_admin\n.*"));
		assertTrue(r.toString(), r.out.matches("(?s).*Exclusion Query: +name='keptnotes'\n.*"));

		r = ok("soad", "-preview", "-scope", "oldtypes");
		assertTrue(r.toString(), r.out.contains("oldnotes-1:cvtype:base"));
		assertFalse(r.toString(), r.out.contains("keptnotes"));

		ok("soad", "-delete_using_scope", "-scope", "oldtypes");
		r = ok("typedef", "-list");
		assertFalse(r.toString(), r.out.contains("oldnotes"));
		assertTrue(r.toString(), r.out.contains("keptnotes"));

		ok("soad_scope", "-delete", "oldtypes");
		r = ok("soad_scope", "-list", "-scope");
		assertEquals(r.toString(), "", r.out);
	}

	@Test(timeout = 60000)
	public void scopeWithoutObjectOrQueryIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "soad_scope", "-create", "empty");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Cannot create soad scope without object spec or query."));
		r = ok("soad_scope", "-list", "-scope");
		assertEquals(r.toString(), "", r.out);
	}

	/** -save_offline -path writes the deleted objects' package there first; a path that cannot be made deletes nothing. */
	@Test(timeout = 60000)
	public void deletedObjectsAreSavedOffline() throws Exception {
		ok("typedef", "-create", "-super_type", "ascii", "-description", "Old notes", "oldnotes");
		ok("typedef", "-create", "-super_type", "ascii", "-description", "Old memos", "oldmemos");
		ok("soad_scope", "-create", "-soadscope_query", "cvtype='cvtype'", "s1");
		File file = tmp.newFile("file");
		CcmFrontEnd.Result r = ccm.ccm(null, "soad", "-delete_using_scope", "-scope", "s1", "-save_offline", "-path", new File(file, "x").getPath());
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(ok("typedef", "-list").out.contains("oldnotes"));
		File dir = new File(tmp.getRoot(), "packages");
		r = ok("soad", "-delete_using_scope", "-scope", "s1", "-save_offline", "-path", dir.getPath(), "-verbose");
		assertTrue(r.toString(), (r.out + r.err).contains("Saved oldmemos-1:cvtype:base in"));
		String xml = new String(java.nio.file.Files.readAllBytes(dir.listFiles()[0].toPath()), "UTF-8");
		assertTrue(xml, xml.contains("objectname=\"oldnotes-1:cvtype:base\"") && xml.contains("objectname=\"oldmemos-1:cvtype:base\""));
		assertFalse(ok("typedef", "-list").out.contains("oldnotes"));
	}
}
