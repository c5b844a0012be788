/*
 * Runs object workflows through the front end, each test against a new database started in setUp
 * with the front end's generated password. Each step goes through ok, which fails the test on any
 * nonzero exit code, or through ccm.ccm directly where a refusal and its exit code are expected.
 * The version numbers asserted (a.txt-2, a.txt-3, a.txt-5) follow from the order of the check-outs
 * within each test. Every project's work area is a folder below wa, and files are written there
 * before `ccm create` turns them into objects.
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
 * Objects as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in (its object store, standin/engine/ObjectFunctions): in a project with its
 * work area in a folder of the test, create an object from a file and check it in, check it out
 * and in again with new contents, cat both versions, create, modify, show and delete an
 * attribute, change the type of a working version, delete it, and refuse to delete the version
 * that has a successor; check out to a given version, list its attributes and compare it with its
 * predecessor; an unknown object specification, and an attribute created without its type, give
 * the code's own messages and exit codes.
 */
public class ObjectJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Started in setUp and stopped in tearDown, so every test gets its own front end and database.
	 */
	private CcmFrontEnd ccm;
	/**
	 * Parent folder of the project work areas, made fresh by the TemporaryFolder rule for each
	 * test.
	 */
	private File wa;

	@Before
	public void setUp() throws Exception {
		// The password ends in the current nanoTime in hex, and `ccm start` below passes it back
		// as ccm.home.password.
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		String db = tmp.newFolder("db1").getAbsolutePath();
		wa = tmp.newFolder("wa");
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password, "-q");
		// The front end's log is added to the failure message, so a session that does not start
		// shows its reason.
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	/**
	 * Returns the result so that callers can check its output; the failure message holds the
	 * command line and the whole result.
	 */
	private CcmFrontEnd.Result ok(String... args) throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, args);
		assertEquals(String.join(" ", args) + "\n" + r, 0, r.exitCode);
		return r;
	}

	@Test(timeout = 60000)
	public void objectIsCreatedCheckedOutInAndShown() throws Exception {
		String user = System.getProperty("user.name");
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add a", "-resolver", user, "-default");
		// A work area at wa1 puts the project's root directory at proj1/proj1, so this file is
		// what the object proj1/a.txt::proj1-1 is created from.
		File a = new File(wa1, "proj1/proj1/a.txt");
		Files.write(a.toPath(), "first\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		ok("ci", "-task", "default");
		assertEquals("first\n", ok("cat", "a.txt-1:ascii:1").out);

		ok("task", "-create", "-synopsis", "change a", "-resolver", user, "-default");
		// Checking out by project path makes a.txt-2, a successor of a.txt-1, under the new
		// default task.
		CcmFrontEnd.Result r = ok("co", "proj1/a.txt::proj1-1");
		assertTrue(r.toString(), r.out.contains("Checked out new version 'a.txt-2' from 'a.txt-1'"));
		Files.write(a.toPath(), "second\n".getBytes(StandardCharsets.UTF_8));
		ok("ci", "-task", "default");
		assertEquals("second\n", ok("cat", "a.txt-2:ascii:1").out);
		// a.txt-1 keeps its first contents after a.txt-2 is checked in.
		assertEquals("first\n", ok("cat", "a.txt-1:ascii:1").out);

		ok("attribute", "-create", "reviewer", "-type", "string", "-value", "ann", "a.txt-2:ascii:1");
		assertEquals("ann", ok("attribute", "-show", "reviewer", "a.txt-2:ascii:1").out.trim());
		ok("attribute", "-modify", "reviewer", "-value", "bob", "a.txt-2:ascii:1");
		assertEquals("bob", ok("attribute", "-show", "reviewer", "a.txt-2:ascii:1").out.trim());
		ok("attribute", "-delete", "reviewer", "a.txt-2:ascii:1");
		// Called without ok because, once the attribute is deleted, showing it must fail.
		r = ccm.ccm(null, "attribute", "-show", "reviewer", "a.txt-2:ascii:1");
		assertTrue(r.toString(), r.exitCode != 0 && (r.out + r.err).contains("Attribute reviewer does not exist"));

		ok("task", "-create", "-synopsis", "try xml", "-resolver", user, "-default");
		ok("co", "proj1/a.txt::proj1-1");
		// This third check-out made a.txt-3, and changing its type changes its four-part name, so
		// the delete below names a.txt-3:xml:1.
		ok("change_type", "-type", "xml", "a.txt-3:ascii:1");
		assertTrue(ok("query", "name='a.txt' and type='xml'").out.contains("a.txt-3"));
		ok("delete", "a.txt-3:xml:1");
		// a.txt-1 has the successor a.txt-2, so the delete is refused with exit code 4.
		r = ccm.ccm(null, "delete", "a.txt-1:ascii:1");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Cannot delete a.txt-1:ascii:1: it is in use"));
	}

	@Test(timeout = 60000)
	public void versionIsCheckedOutToAVersionComparedAndItsAttributesListed() throws Exception {
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add a", "-default");
		Files.write(new File(wa1, "proj1/proj1/a.txt").toPath(), "first\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		ok("ci", "-task", "default");

		ok("task", "-create", "-synopsis", "change a", "-default");
		// With -to 5 the new version is named 5 instead of taking the next number.
		CcmFrontEnd.Result r = ok("co", "-to", "5", "a.txt-1:ascii:1");
		assertTrue(r.toString(), r.out.contains("Checked out new version 'a.txt-5' from 'a.txt-1'"));
		ok("attribute", "-create", "reviewer", "-type", "string", "-value", "ann", "a.txt-5:ascii:1");
		r = ok("attribute", "-list", "-list_all", "a.txt-5:ascii:1");
		// -list_all lists the status attribute that every object has, beside the reviewer
		// attribute created here.
		assertTrue(r.toString(), r.out.matches("(?s).*reviewer +string.*status +string.*"));
		r = ok("diff", "-vc", "a.txt-1:ascii:1", "a.txt-5:ascii:1");
		// The -vc comparison prints a version row with both version numbers, then the tasks found
		// only in the newer one; task 2 is the second task created in this test.
		assertTrue(r.toString(), r.out.matches("(?s).*version +1 +5\n.*"));
		assertTrue(r.toString(), r.out.contains("Tasks only in a.txt-5:\nTask 2: change a"));

		// Without -type the front end refuses with exit code 1, and its message names the missing
		// option.
		r = ccm.ccm(null, "attribute", "-create", "note", "a.txt-5:ascii:1");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("the following option is specified: -type"));
	}

	@Test(timeout = 60000)
	public void promptedCommentKeepsItsLines() throws Exception {
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add a", "-default");
		Files.write(new File(wa1, "proj1/proj1/a.txt").toPath(), "first\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		// The first argument is fed to the comment prompt: two lines, then a line holding only a
		// dot, which ends the comment; the stored comment keeps both lines without the dot.
		CcmFrontEnd.Result r = ccm.ccm("first line\nsecond line\n.\n", "ci", "a.txt-1:ascii:1");
		assertEquals(r.toString(), 0, r.exitCode);
		assertEquals("first line\nsecond line", ok("attribute", "-show", "comment", "a.txt-1:ascii:1").out.trim());
	}

	@Test(timeout = 60000)
	public void checkpointChecksOutOnlyWhatWasCheckedIn() throws Exception {
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add", "-default");
		Files.write(new File(wa1, "proj1/proj1/a.txt").toPath(), "a\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(wa1, "proj1/proj1/b.txt").toPath(), "b\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1", "proj1/b.txt::proj1-1");
		ok("ci", "-task", "default");
		// Only a.txt is checked out here (a.txt-2); b.txt stays at b.txt-1 with no working
		// version.
		ok("co", "proj1/a.txt::proj1-1");

		// The checkpoint fails as a whole, yet the queries show that a.txt was still checkpointed
		// and checked out again as a.txt-3, while no b.txt-2 was made.
		CcmFrontEnd.Result r = ccm.ccm(null, "checkpoint", "-nocomment", "proj1/a.txt::proj1-1", "proj1/b.txt::proj1-1");
		assertTrue(r.toString(), r.exitCode != 0);
		String qa = ok("query", "name='a.txt'").out, qb = ok("query", "name='b.txt'").out;
		assertTrue(r + qa + qb, qa.contains("a.txt-3"));
		assertTrue(r + qa + qb, !qb.contains("b.txt-2"));
	}

	@Test(timeout = 60000)
	public void unknownObjectIsRefused() throws Exception {
		// An object that cannot be identified gives exit code 2.
		CcmFrontEnd.Result r = ccm.ccm(null, "cat", "nosuch-1:ascii:1");
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Object could not be identified from the given four-part object form."));
	}
}
