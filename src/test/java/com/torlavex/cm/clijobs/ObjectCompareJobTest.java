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
 * Objects (compare) as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in: two versions of an object checked in with different contents are
 * compared with `ccm diff`, which runs the compare tool ($CCM_HOME/bin/util/bsddff) through the
 * front end's spawn callback and prints the differences; `ccm finduse` shows the object's path in
 * its project; `ccm ls` and `ccm dir` list the project's directory; `ccm merge` of two parallel
 * versions runs the merge tool (bsdmerge) and makes the merged version; `ccm move` to a new name
 * in the same directory renames a working member.
 */
public class ObjectCompareJobTest {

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

	@Test(timeout = 60000)
	public void twoVersionsAreCompared() throws Exception {
		String user = System.getProperty("user.name");
		File wa1 = new File(wa, "proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa1.getPath());
		ok("task", "-create", "-synopsis", "add a", "-resolver", user, "-default");
		File a = new File(wa1, "proj1/proj1/a.txt");
		Files.write(a.toPath(), "one\ntwo\nthree\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		ok("ci", "-task", "default");
		ok("task", "-create", "-synopsis", "change a", "-resolver", user, "-default");
		ok("co", "proj1/a.txt::proj1-1");
		Files.write(a.toPath(), "one\nTWO\nthree\n".getBytes(StandardCharsets.UTF_8));
		ok("ci", "-task", "default");

		CcmFrontEnd.Result r = ok("diff", "a.txt-1:ascii:1", "a.txt-2:ascii:1");
		assertTrue(r.toString(), r.out.contains("< two") && r.out.contains("> TWO"));

		r = ok("finduse", "a.txt-2:ascii:1");
		assertTrue(r.toString(), r.out.contains("proj1/a.txt-2@proj1-1"));
		r = ok("ls", "proj1::proj1-1");
		assertEquals(r.toString(), "a.txt-2", r.out.trim());
		r = ok("dir", "proj1::proj1-1");
		assertTrue(r.toString(), r.out.contains("a.txt-2") && r.out.contains("ascii"));

		ok("task", "-create", "-synopsis", "other a", "-resolver", user, "-default");
		ok("co", "a.txt-1:ascii:1");
		r = ok("merge", "a.txt-2:ascii:1", "a.txt-3:ascii:1");
		assertTrue(r.toString(), ok("query", "name='a.txt' and status='working'").out.contains("a.txt-4"));
		assertEquals("one\nTWO\nthree\n", ok("cat", "a.txt-4:ascii:1").out);

		ok("co", "proj1/a.txt::proj1-1");
		ok("move", "proj1/a.txt::proj1-1", "proj1/b.txt::proj1-1");
		assertEquals("b.txt-5", ok("ls", "proj1::proj1-1").out.trim());
	}
}
