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
 * Project groupings as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in (standin/engine/GroupingFunctions): the grouping of a project's release
 * and purpose is listed and shown, refreshed (taking the release's newest baseline), its members
 * updated, its tasks compared with another grouping's; and a grouping that does not exist is
 * refused with the code's own message and exit code.
 */
public class GroupingJobTest {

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

	private CcmFrontEnd.Result ok(String... args) throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, args);
		assertEquals(String.join(" ", args) + "\n" + r, 0, r.exitCode);
		return r;
	}

	/** Release 2.0 with a rule for purpose Integration Testing, and project p1-1 of that release and purpose. */
	private void releaseAndProject() throws Exception {
		ok("project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate", "-status", "prep");
		ok("release", "-create", "-active", "-rule", "Integration Testing", "2.0");
		File wa = tmp.newFolder("wa");
		ok("create", "-project", "-release", "2.0", "-purpose", "Integration Testing", "-path", new File(wa, "p1-1").getPath(), "p1-1");
	}

	@Test(timeout = 60000)
	public void groupingIsShownRefreshedAndCompared() throws Exception {
		releaseAndProject();
		String pg = "Integration Testing for 2.0";
		CcmFrontEnd.Result r = ok("project_grouping", "-show", "projects", pg);
		assertTrue(r.toString(), r.out.contains("p1-1"));
		r = ok("project_grouping", "-list");
		assertTrue(r.toString(), r.out.contains(pg));

		ok("baseline", "-create", "-release", "2.0", "-purpose", "Integration Testing", "-grouping", pg, "bl1");
		r = ok("project_grouping", "-show", "baseline", pg);
		assertFalse(r.toString(), r.out.contains("bl1"));
		ok("project_grouping", "-refresh", pg);
		r = ok("project_grouping", "-show", "baseline", pg);
		assertTrue(r.toString(), r.out.contains("bl1"));
		ok("reconfigure", "-pg", pg);

		// A second grouping (another purpose of the release) to compare with.
		ok("project_purpose", "-create", "-name", "System Testing", "-member_status", "sqa", "-status", "prep");
		ok("release", "-modify", "-add_process_rule", "System Testing", "2.0");
		File wa = tmp.newFolder("wa2");
		ok("create", "-project", "-release", "2.0", "-purpose", "System Testing", "-path", new File(wa, "p2-1").getPath(), "p2-1");
		r = ok("project_grouping", "-compare_projects", "-compare_union", pg, "System Testing for 2.0");
		assertTrue(r.toString(), r.out.contains("p1-1"));
		assertTrue(r.toString(), r.out.contains("p2-1"));
		r = ok("project_grouping", "-compare_projects", "-compare_not_in", pg, "System Testing for 2.0");
		assertTrue(r.toString(), r.out.contains("p1-1"));
		assertFalse(r.toString(), r.out.contains("p2-1"));
		ok("project_grouping", "-compare_tasks", "-compare_union", pg, "System Testing for 2.0");
	}

	@Test(timeout = 60000)
	public void unknownGroupingIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "project_grouping", "-show", "projects", "Nothing for 9.9");
		assertEquals(r.toString(), 2, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("No project grouping is found with the given name."));
	}

	/** -pubt previews the baseline and tasks a refresh would give, and changes nothing. */
	@Test(timeout = 60000)
	public void refreshIsPreviewed() throws Exception {
		releaseAndProject();
		String pg = "Integration Testing for 2.0";
		ok("baseline", "-create", "-release", "2.0", "-purpose", "Integration Testing", "-grouping", pg, "bl1");
		ok("task", "-create", "-synopsis", "first");
		ok("task", "-create", "-synopsis", "second");
		ok("project_grouping", "-add_tasks", "1,2", pg);
		CcmFrontEnd.Result r = ok("project_grouping", "-pubt", pg);
		assertTrue(r.toString(), r.out.matches("(?s).*Preview Baseline:\\s*1\\) bl1.*Preview Tasks:\\s*2\\) 1: first\\s*3\\) 2: second.*"));
		assertFalse(ok("project_grouping", "-show", "baseline", pg).out.contains("bl1"));
	}
}
