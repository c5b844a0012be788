/*
 * Drives the selection-set commands of `ccm` end to end: each test starts a front end over a
 * temporary folder, opens a session on a fresh database, issues commands through ok, which fails
 * on any nonzero exit code, and reads sizes through count. A query result or named objects form
 * the active set, `select -push` saves it on the stack, and a set operation combines the saved set
 * with the next active one. Refusals run through ccm.ccm directly so that their exit code 4 and
 * message can be checked.
 */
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
 * Selection-set algebra as `ccm <command>` through the front end and CliClient, against
 * the router/engine stand-in: query results put on the selection-set stack and combined (union,
 * intersection, symmetric difference), counted, an object of the last result used by its
 * selection-set reference (@1); objects set, added and removed by name and a selection set of
 * the stack shown by its index; and popping an empty stack, refused with the code's own message
 * and exit code, the active set left as it was.
 */
public class SelectionSetJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;
	private File wa;

	@Before
	public void setUp() throws Exception {
		// The password gets a nanoTime suffix, so each run uses a new one; the session start
		// passes it back through ccm.home.password.
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		wa = tmp.newFolder("wa");
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password, "-q");
		// The front end's log is added to the message, so a failed session start shows the server
		// side.
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	private CcmFrontEnd.Result ok(String... args) throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, args);
		// The joined command line leads the failure message, so a failing step among many names
		// itself.
		assertEquals(String.join(" ", args) + "\n" + r, 0, r.exitCode);
		return r;
	}

	private String count() throws Exception {
		return ok("select", "-count").out.trim();
	}

	@Test(timeout = 60000)
	public void queryResultsAreCombined() throws Exception {
		String user = System.getProperty("user.name");
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add a", "-resolver", user, "-default");
		ok("task", "-create", "-synopsis", "later", "-resolver", user);
		// The file is written in the project's folder of the work area before create registers it
		// and ci checks it in under the default task.
		Files.write(new File(wa1, "proj1/proj1/a.txt").toPath(), "a\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		ok("ci", "-task", "default");

		ok("query", "cvtype='task'");
		// Two tasks exist, 'add a' and 'later'; adding the one ascii file by union makes 3.
		assertEquals("2", count());
		ok("select", "-push");
		ok("query", "type='ascii'");
		ok("select", "-union");
		assertEquals("3", count());

		ok("query", "cvtype='task'");
		ok("select", "-push");
		ok("query", "task_synopsis='later' or type='ascii'");
		ok("select", "-intersection");
		// Tasks {add a, later} meet {later, a.txt} only in 'later', so 1 is left.
		assertEquals("1", count());

		ok("query", "cvtype='task'");
		ok("select", "-push");
		ok("query", "task_synopsis='later' or type='ascii'");
		ok("select", "-sym_diff");
		// The same two sets: the symmetric difference keeps 'add a' and a.txt, so 2.
		assertEquals("2", count());

		ok("query", "type='ascii'");
		// @1 names the first object of the last query, the only ascii file, so cat prints its
		// contents.
		assertEquals("a\n", ok("cat", "@1").out);
	}

	@Test(timeout = 60000)
	public void objectsAreSetAddedRemovedAndShownFromTheStack() throws Exception {
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add", "-default");
		Files.write(new File(wa1, "proj1/proj1/a.txt").toPath(), "a\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(wa1, "proj1/proj1/b.txt").toPath(), "b\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1", "proj1/b.txt::proj1-1");
		ok("ci", "-task", "default");

		ok("select", "-set", "a.txt-1:ascii:1");
		ok("select", "-add", "b.txt-1:ascii:1");
		assertEquals("2", count());
		ok("select", "-push");
		ok("select", "-remove", "a.txt-1:ascii:1");
		assertEquals("1", count());
		// Index 0 is the set pushed before -remove, so it still holds both files; the removal
		// changed only the active set.
		String shown = ok("select", "-show_stack", "0").out;
		assertTrue(shown, shown.contains("a.txt-1") && shown.contains("b.txt-1"));

		// Only one set was pushed, so index 1 is out of range and the command exits with 4.
		CcmFrontEnd.Result r = ccm.ccm(null, "select", "-show_stack", "1");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The specified stack index is out of range."));
	}

	@Test(timeout = 60000)
	public void symmetricDifferenceDropsEveryCopyOfASharedObject() throws Exception {
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add", "-default");
		Files.write(new File(wa1, "proj1/proj1/a.txt").toPath(), "a\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		ok("ci", "-task", "default");

		ok("select", "-set", "a.txt-1:ascii:1");
		ok("select", "-push");
		// The active set names a.txt twice; against the pushed {a.txt}, both copies must go,
		// leaving 0 rather than 1.
		ok("select", "-set", "a.txt-1:ascii:1", "a.txt-1:ascii:1");
		ok("select", "-sym_diff");
		assertEquals("0", count());
	}

	@Test(timeout = 60000)
	public void emptyStackIsRefused() throws Exception {
		ok("task", "-create", "-synopsis", "kept");
		ok("query", "cvtype='task'");
		// Nothing was pushed in this test, so the pop fails with exit code 4 and the active set
		// keeps its one task.
		CcmFrontEnd.Result r = ccm.ccm(null, "select", "-pop");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The selection set stack is empty."));
		assertEquals("the refused pop keeps the active set", "1", count());
	}
}
