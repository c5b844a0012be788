package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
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
 * Work areas as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in (standin/engine/WorkAreaFunctions), with the work areas in a folder of
 * the test: show a project's work area, sync it (a file removed from it comes back, a checked-out
 * file's changes go to the database), reconcile it both ways, and use a new version in another
 * project's work area; a work area moved to another folder with its files and made link based, its
 * project checked in with its sources, and checked in again, refused; work area paths found and
 * replaced; and a work area shown for a
 * project that does not exist, with the code's own message and exit code.
 */
public class WorkAreaJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;
	private File wa;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		wa = tmp.newFolder("wa");
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password, "-q");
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

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	private static void write(File f, String text) throws Exception {
		f.setWritable(true);
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	@Test(timeout = 60000)
	public void workAreaIsShownSyncedReconciledAndUsed() throws Exception {
		String user = System.getProperty("user.name");
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		CcmFrontEnd.Result r = ok("work_area", "-show", "proj1-1");
		assertTrue(r.toString(), r.out.contains("proj1-1 TRUE"));
		assertTrue(r.toString(), r.out.contains("'" + new File(wa1, "proj1").getPath() + "'"));

		ok("task", "-create", "-synopsis", "add a", "-resolver", user, "-default");
		File a = new File(wa1, "proj1/proj1/a.txt");
		write(a, "first\n");
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		// sync takes the checked-out file's contents into the database and writes it back
		write(a, "edited\n");
		ok("sync", "proj1-1");
		assertTrue(a.delete());
		ok("sync", "proj1-1");
		assertEquals("edited\n", read(a));

		// reconcile -update_wa puts the database's contents back, reconcile (-update_db) takes the file's
		write(a, "scratch\n");
		ok("reconcile", "-update_wa", "proj1-1:project:1");
		assertEquals("edited\n", read(a));
		write(a, "kept\n");
		ok("reconcile", "proj1-1:project:1");
		assertTrue(a.delete());
		ok("reconcile", "-update_wa", "proj1-1:project:1");
		assertEquals("kept\n", read(a));
		ok("ci", "-task", "default");

		// use: a new version in a second project's work area
		File wa2 = new File(wa, "proj1-2");
		ok("co", "-project", "proj1-1", "-to", "2", "-path", wa2.getPath());
		ok("task", "-create", "-synopsis", "change a", "-resolver", user, "-default");
		ok("co", "proj1/a.txt::proj1-1");
		write(a, "second\n");
		ok("ci", "-task", "default");
		assertEquals("kept\n", read(new File(wa2, "proj1/a.txt")));
		ok("use", "-dir", "proj1::proj1-2", "a.txt-2:ascii:1");
		assertEquals("second\n", read(new File(wa2, "proj1/a.txt")));
	}

	@Test(timeout = 60000)
	public void workAreaIsMovedAndItsProjectCheckedIn() throws Exception {
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add a", "-default");
		File a = new File(wa1, "proj1/proj1/a.txt");
		write(a, "first\n");
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");

		File moved = new File(wa, "moved");
		ok("work_area", "-path", moved.getPath(), "-not_copy_based", "proj1-1:project:1");
		CcmFrontEnd.Result r = ok("work_area", "-show", "proj1-1");
		assertTrue(r.toString(), r.out.contains("'" + new File(moved, "proj1").getPath() + "'"));
		assertTrue(r.toString(), r.out.matches("(?s).*proj1-1 +TRUE +FALSE.*"));
		File b = new File(moved, "proj1/proj1/a.txt");
		assertEquals("first\n", read(b));
		assertTrue(!a.exists());

		write(b, "moved\n");
		ok("ci", "-project", "-sources", "-comment", "done", "proj1-1:project:1");
		r = ok("query", "-format", "%objectname %status", "name='a.txt' or cvtype='project'");
		assertTrue(r.toString(), r.out.matches("(?s).*a\\.txt-1:ascii:1 +integrate.*proj1-1:project:1 +integrate.*"));
		assertEquals("moved\n", ok("cat", "a.txt-1:ascii:1").out);
		r = ccm.ccm(null, "ci", "-project", "-nocomment", "proj1-1:project:1");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("it is not a working version (integrate)"));
	}

	@Test(timeout = 60000)
	public void workAreaPathsAreFoundAndReplaced() throws Exception {
		ok("create", "-project", "proj1-1", "-path", new File(wa, "proj1-1").getPath());
		ok("create", "-project", "proj2-1", "-path", tmp.newFolder("other", "proj2-1").getPath());
		CcmFrontEnd.Result r = ok("work_area", "-find", "/wa/", "-show", "proj1-1:project:1", "proj2-1:project:1");
		assertTrue(r.toString(), r.out.matches("(?s).*proj1-1 .*/wa/proj1-1 +Matching\n.*proj2-1 .*/other/proj2-1 +Not matching\n"));
		File moved = tmp.newFolder("wb", "proj1-1");
		ok("work_area", "-find", "/wa/", "-replace", "/wb/", "proj1-1:project:1");
		r = ok("work_area", "-show", "proj1-1");
		assertTrue(r.toString(), r.out.contains("'" + new File(moved, "proj1").getPath() + "'"));
	}

	@Test(timeout = 60000)
	public void unknownProjectIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "work_area", "-show", "nosuch-1");
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Invalid value 'nosuch-1' for the argument argument."));
	}
}
