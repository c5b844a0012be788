package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.torlavex.cm.httpserver.WebStandin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Explorers (and saved queries): a task query of the Query window (Find > Tasks..., "All")
 * saved with Save Query As is a saved query of the database (`ccm query` finds it); added to the
 * task explorer (Add Saved Query, Select Query, OK) it shows as a group holding the task that
 * `ccm task -create` made. A query "With Owner" %user finds the user's objects (the engine expands %user).
 */
public class ExplorersJobTest {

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

	/**
	 * The change requests of the change server stand-in (crserver.port, cr.<id> lines; the client
	 * takes its URL from its preference ccm.changerequesttool.url): Find > Change Requests..., With
	 * ID 2, shows the change request that the stand-in holds.
	 */
	@Test
	public void changeRequestQueryShowsTheChangeServersChangeRequest() throws Exception {
		int port = WebStandin.freePort();
		SwingJob.ccmHome(ccmHome, null, null, "stop");
		SwingJob.ccmHome(ccmHome, SwingJob.osUser(), PASSWORD, "start", GuiJobs.standinProperties()[0], "crserver.port=" + port,
				"model.change_server_url=http://127.0.0.1:" + port + "/central", "model.change_server_role=developer",
				"cr.1.synopsis=Crash on start", "cr.2.synopsis=Slow listing");
		Files.write(new File(home, ".ccm.user.properties").toPath(),
				("ccm.changerequesttool.url=http://127.0.0.1:" + port + "/central\n").getBytes(StandardCharsets.UTF_8));
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "query", "FindChangeRequestsAction", "With ID=2", "-d", DATABASE, "-s",
				"localhost", "-pw", PASSWORD);
		assertTrue("no change request found; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "STATUS: One change request found")));
		assertTrue(SwingJob.read(out), SwingJob.read(out).contains("ROW: Slow listing | 2"));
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
