package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.httpserver.WebStandin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Baselines as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in (standin/engine/BaselineFunctions): baselines of a project's grouping
 * are created, listed, shown, compared, published, released, marked for deletion and restored;
 * and a release given without a purpose is refused with the code's own message and exit code.
 */
public class BaselineJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;

	@Before
	public void setUp() throws Exception {
		// The hex of nanoTime gives each run its own password, which the start below must repeat.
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
		// A failure shows the command together with its exit code and output.
		assertEquals(String.join(" ", args) + "\n" + r, 0, r.exitCode);
		return r;
	}

	/** Release 2.0 with a rule for purpose Integration Testing, and project p1-1 of that release and purpose. */
	private void releaseAndProject() throws Exception {
		// The purpose must exist before the release rule names it, and the release before a
		// project of it is created.
		ok("project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate", "-status", "prep");
		ok("release", "-create", "-active", "-rule", "Integration Testing", "2.0");
		File wa = tmp.newFolder("wa");
		ok("create", "-project", "-release", "2.0", "-purpose", "Integration Testing", "-path", new File(wa, "p1-1").getPath(), "p1-1");
	}

	@Test(timeout = 60000)
	public void baselinesAreCreatedShownAndChanged() throws Exception {
		releaseAndProject();
		// The project grouping a baseline is made from, named by purpose and release.
		String pg = "Integration Testing for 2.0";
		CcmFrontEnd.Result r = ok("baseline", "-create", "-release", "2.0", "-purpose", "Integration Testing", "-grouping", pg,
				"-state", "test_baseline", "bl1");
		assertTrue(r.toString(), r.out.contains("Created baseline bl1"));
		r = ok("baseline", "-show", "projects", "bl1");
		assertTrue(r.toString(), r.out.contains("p1-1"));
		r = ok("baseline", "-show", "release", "bl1");
		assertTrue(r.toString(), r.out.contains("Baseline bl1: 2.0"));

		// bl1 is published and bl2 released, so the list below must show each in its own state.
		ok("baseline", "-publish", "bl1");
		ok("baseline", "-create", "-release", "2.0", "-purpose", "Integration Testing", "-grouping", pg, "bl2");
		r = ok("baseline", "-release", "bl2");
		assertTrue(r.toString(), r.out.contains("Released baseline 'bl2'."));
		r = ok("baseline", "-list");
		// (?s) lets .* cross line breaks, so the name and its state may be separated by any text.
		assertTrue(r.toString(), r.out.matches("(?s).*bl1 .*published_baseline.*"));
		assertTrue(r.toString(), r.out.matches("(?s).*bl2 .*released.*"));

		r = ok("baseline", "-compare", "-compare_projects", "bl1", "bl2");
		assertTrue(r.toString(), r.out.matches("(?s).*Projects in both Baseline bl1 and bl2:\\s*p1-1.*"));

		// Marked for deletion, bl1 lists as deleted; restore brings back its earlier
		// published_baseline state.
		ok("baseline", "-mfd", "bl1");
		r = ok("baseline", "-list");
		assertTrue(r.toString(), r.out.matches("(?s).*bl1 .*deleted.*"));
		ok("baseline", "-restore", "bl1");
		r = ok("baseline", "-list");
		assertTrue(r.toString(), r.out.matches("(?s).*bl1 .*published_baseline.*"));
	}

	/**
	 * A baseline's change requests (-show cr), from the change server stand-in (crserver.port,
	 * cr.<id> lines): CR 1 holds the task whose object is a member of the baseline's project.
	 */
	@Test(timeout = 90000)
	public void baselineShowsItsChangeRequests() throws Exception {
		ccm.stop();
		ccm = new CcmFrontEnd(tmp.newFolder("cr"), "pw" + Long.toHexString(System.nanoTime()));
		int port = WebStandin.freePort();
		ccm.home.properties.addAll(Arrays.asList("crserver.port=" + port, "model.change_server_url=http://127.0.0.1:" + port + "/central",
				"model.change_server_role=developer", "cr.1.synopsis=Crash on start", "cr.1.tasks=1"));
		ccm.start();
		ok("start", "-d", tmp.newFolder("db2").getAbsolutePath(), "-s", "localhost", "-pw", ccm.home.password);
		releaseAndProject();
		ok("task", "-create", "-synopsis", "add a", "-release", "2.0", "-default");
		// The file is written into the project's work area first, then create adds it under the
		// default task.
		Files.write(new File(tmp.getRoot(), "wa/p1-1/p1/a.txt").toPath(), "hi\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "p1/a.txt::p1-1");
		ok("baseline", "-create", "-release", "2.0", "-purpose", "Integration Testing", "-grouping", "Integration Testing for 2.0", "bl1");
		CcmFrontEnd.Result r = ok("baseline", "-show", "cr", "bl1");
		assertTrue(r.toString(), r.out.contains("Crash on start"));
	}

	@Test(timeout = 60000)
	public void releaseWithoutPurposeIsRefused() throws Exception {
		ok("release", "-create", "2.0");
		// Called without ok, because a non-zero exit is expected here.
		CcmFrontEnd.Result r = ccm.ccm(null, "baseline", "-create", "-release", "2.0", "bl1");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The option '-purpose' should also be used when '-release' option is used."));
	}

	/** baseline -delete takes the baselines marked for deletion and refuses one that is not. */
	@Test(timeout = 60000)
	public void baselinesMarkedForDeletionAreDeleted() throws Exception {
		releaseAndProject();
		String pg = "Integration Testing for 2.0";
		ok("baseline", "-create", "-release", "2.0", "-purpose", "Integration Testing", "-grouping", pg, "bl1");
		ok("baseline", "-create", "-release", "2.0", "-purpose", "Integration Testing", "-grouping", pg, "bl2");
		// bl1 is not yet marked for deletion, so -delete is refused with exit code 4.
		CcmFrontEnd.Result r = ccm.ccm(null, "baseline", "-delete", "bl1");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("the baseline is not marked for deletion"));
		ok("baseline", "-mfd", "bl1", "bl2");
		ok("baseline", "-delete", "bl1", "bl2");
		r = ok("baseline", "-list");
		// After the delete, neither name appears anywhere in the list output.
		assertFalse(r.toString(), r.out.contains("bl1") || r.out.contains("bl2"));
	}
}
