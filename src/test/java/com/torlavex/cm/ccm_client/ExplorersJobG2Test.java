package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * G2 explorers (and G4 saved queries): a task query of the Query window (Find > Tasks..., "All")
 * saved with Save Query As is a saved query of the database (`ccm query` finds it); added to the
 * task explorer (Add Saved Query, Select Query, OK) it shows as a group holding the task that
 * `ccm task -create` made. A query "With Owner" %user finds the user's objects (the engine expands %user).
 */
public class ExplorersJobG2Test {

	private static final String PASSWORD = "g2-secret";
	private static final String DATABASE = "/ccmdb/g2";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File ccmHome;
	private File home;
	private Process client;

	@Before
	public void startStandIn() throws Exception {
		assumeTrue("no display (.ci/run starts Xvfb)", SwingJob.hasDisplay());
		ccmHome = new File(tmp.getRoot(), "ccm_home");
		home = tmp.newFolder("home");
		SwingJob.ccmHome(ccmHome, SwingJob.osUser(), PASSWORD, "start", GuiJobs.standinProperties());
	}

	@After
	public void stop() throws Exception {
		SwingJob.kill(client);
		if (ccmHome != null) {
			SwingJob.stopCli(ccmHome, home);
			SwingJob.ccmHome(ccmHome, null, null, "stop");
		}
	}

	@Test
	public void taskExplorerShowsASavedQuery() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		String created = SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "g2 task");
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "explorer", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("explorer did not show the task; ccm: " + created + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "NODE: 1: g2 task")));
		assertTrue(SwingJob.read(out), SwingJob.read(out).contains("NODE: My Tasks Query (1)"));
		String saved = SwingJob.ccm(ccmHome, home, "query", "cvtype='saved_query'", "-format", "%name");
		assertTrue("saved query not in the database: " + saved, saved.contains("1) My Tasks Query"));
	}

	@Test
	public void ownerCurrentUserFindsTheUsersProjects() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		SwingJob.ccm(ccmHome, home, "create", "-project", "-path", new File(tmp.getRoot(), "wa").getPath(), "g2proj-1");
		// %user is the engine's keyword for the session's user, in `ccm query` as in the client's queries.
		String listed = SwingJob.ccm(ccmHome, home, "query", "owner='%user'", "-format", "%objectname");
		assertTrue("ccm query with %user: " + listed, listed.contains("g2proj-1:project:1"));
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "query", "FindProjectsAction", "With Owner=%user", "-d", DATABASE, "-s",
				"localhost", "-pw", PASSWORD);
		assertTrue("query with %user found nothing; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "ROW: g2proj | 1 | " + SwingJob.osUser())));
	}
}
