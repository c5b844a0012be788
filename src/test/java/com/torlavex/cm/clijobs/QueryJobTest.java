/*
 * Builds objects in a project through the front end and then reads them back with `ccm query`,
 * history, properties and ls, each test against a new database started in setUp. Tests create a
 * task, write files into the work area at proj1/proj1, create objects from them and check in, so
 * that the objects have the integrate status and belong to proj1-1. Query rows are compared after
 * runs of spaces are collapsed to one, so the assertions do not depend on column widths. Refusals
 * are run through ccm.ccm directly so that their exit codes can be checked.
 */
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
 * Queries and history as `ccm <command>` through the front end and CliClient, against
 * the router/engine stand-in, whose query language (standin/engine/QueryFunctions) the queries
 * run in: two objects of a project queried back by type, by status and by their option form, a
 * checked-out version found by is_successor_of and shown in the history, an object's properties
 * with its task; uncontrolled files listed beside controlled ones, the properties of two objects;
 * a query with a syntax
 * error and one that finds nothing, each with the code's own message and exit code.
 */
public class QueryJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;
	/**
	 * Parent folder of the project work areas, made fresh for each test.
	 */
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

	/**
	 * Fails the test on any nonzero exit code, naming the command line, and returns the result so
	 * that callers can check its output.
	 */
	private CcmFrontEnd.Result ok(String... args) throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, args);
		assertEquals(String.join(" ", args) + "\n" + r, 0, r.exitCode);
		return r;
	}

	@Test(timeout = 60000)
	public void objectsAreQueriedBackAndShownInHistory() throws Exception {
		String user = System.getProperty("user.name");
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add files", "-resolver", user, "-default");
		Files.write(new File(wa1, "proj1/proj1/a.txt").toPath(), "a\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(wa1, "proj1/proj1/b.c").toPath(), "int b;\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		ok("create", "-type", "csrc", "proj1/b.c::proj1-1");
		ok("ci", "-task", "default");

		CcmFrontEnd.Result r = ok("query", "type='ascii' or type='csrc'");
		String rows = r.out.replaceAll(" +", " ");
		// Each row is a number, the name and version, the status, the owner (the user running the
		// test), the type and the project.
		assertTrue(r.toString(), rows.contains("1) a.txt-1 integrate " + user + " ascii proj1-1"));
		assertTrue(r.toString(), rows.contains("2) b.c-1 integrate " + user + " csrc proj1-1"));
		// The -type option form finds only the csrc object, the same as the expression
		// type='csrc'.
		r = ok("query", "-type", "csrc");
		assertTrue(r.toString(), r.out.contains("b.c-1") && !r.out.contains("a.txt"));

		ok("task", "-create", "-synopsis", "change a", "-resolver", user, "-default");
		ok("co", "proj1/a.txt::proj1-1");
		// Only a.txt was checked out, so a.txt-2 is the only working object.
		r = ok("query", "status='working'");
		assertTrue(r.toString(), r.out.replaceAll(" +", " ").contains("a.txt-2 working") && !r.out.contains("b.c"));
		// is_successor_of matches the successor a.txt-2 and not the version named in its argument.
		r = ok("query", "is_successor_of('a.txt-1:ascii:1')");
		assertTrue(r.toString(), r.out.contains("a.txt-2") && !r.out.contains("a.txt-1 "));
		// Leaving out the system types and matching names by wildcard finds both versions of a.txt
		// and nothing of b.c.
		r = ok("query", "not (type='task' or type='model' or type='project' or type='dir' or type='admin' or type='preference') and name match '*.txt'");
		assertTrue(r.toString(), r.out.contains("a.txt-1") && r.out.contains("a.txt-2"));
		assertFalse(r.toString(), r.out.contains("b.c"));

		// The history shows a.txt-2 under Successors and a.txt-1 under Predecessors.
		r = ok("history", "a.txt-1:ascii:1");
		assertTrue(r.toString(), r.out.contains("Object:  a.txt-1 (ascii:1)"));
		assertTrue(r.toString(), r.out.contains("Successors:\n\ta.txt-2:ascii:1"));
		assertTrue(r.toString(), r.out.contains("Predecessors:\n\ta.txt-1:ascii:1"));

		// The properties show the object's status and its tasks as number and synopsis; task 1 is
		// "add files".
		r = ok("properties", "-for_identified_controlled_objects", "b.c-1:csrc:1");
		assertTrue(r.toString(), r.out.contains("Object b.c-1:csrc:1:"));
		assertTrue(r.toString(), r.out.replaceAll(" +", " ").contains("Status: integrate"));
		assertTrue(r.toString(), r.out.contains("1: add files"));
	}

	@Test(timeout = 60000)
	public void uncontrolledFilesAndPropertiesAreListed() throws Exception {
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add files", "-default");
		Files.write(new File(wa1, "proj1/proj1/a.txt").toPath(), "a\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(wa1, "proj1/proj1/b.txt").toPath(), "b\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1", "proj1/b.txt::proj1-1");
		ok("ci", "-task", "default");
		// c.txt is written after the check-in and is never created as an object, so it stays
		// uncontrolled.
		Files.write(new File(wa1, "proj1/proj1/c.txt").toPath(), "c\n".getBytes(StandardCharsets.UTF_8));

		// With -u the listing adds the uncontrolled c.txt, marked (UC), to the controlled a.txt-1
		// and b.txt-1.
		CcmFrontEnd.Result r = ok("ls", "-u", "proj1::proj1-1");
		assertTrue(r.toString(), r.out.contains("a.txt-1") && r.out.contains("b.txt-1"));
		assertTrue(r.toString(), r.out.matches("(?s).*\\(UC\\) +c\\.txt.*"));

		// With two objects named, one "Object ...:" block is printed for each.
		r = ok("properties", "-for_controlled_objects", "a.txt-1:ascii:1", "b.txt-1:ascii:1");
		assertTrue(r.toString(), r.out.contains("Object a.txt-1:ascii:1:") && r.out.contains("Object b.txt-1:ascii:1:"));
	}

	@Test(timeout = 60000)
	public void badQueriesAreRefused() throws Exception {
		// The trailing "and" leaves the expression incomplete, which gives exit code 4 and both
		// syntax messages.
		CcmFrontEnd.Result r = ccm.ccm(null, "query", "name='x' and");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Malformed query syntax."));
		assertTrue(r.toString(), (r.out + r.err).contains("Syntax error in query"));

		// A query that finds nothing exits with code 6 and prints nothing to standard output.
		r = ccm.ccm(null, "query", "name='nothing'");
		assertEquals(r.toString(), 6, r.exitCode);
		assertEquals(r.toString(), "", r.out);
	}
}
