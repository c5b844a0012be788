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
 * Create dialogs: Actions > Project... (release and purpose made by `ccm`) creates the project
 * with its purpose and a work area under the user's home; Actions > Process... opens the Create Process dialog; with a name, OK creates
 * the process in the engine stand-in's store (`ccm query` then finds it); with the name emptied,
 * the dialog itself refuses (OK disabled, "A name is required to create a process.").
 */
public class CreateDialogsJobTest {

	private static final String PASSWORD = "g5-secret";
	private static final String DATABASE = "/ccmdb/g5";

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
	public void createProcessDialogCreatesTheProcess() throws Exception {
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "create", "CreateProcessAction", "g5build", "-d", DATABASE, "-s",
				"localhost", "-pw", PASSWORD);
		assertTrue("dialog did not close; output:\n" + SwingJob.read(out), SwingJob.waitFor(client, 120, SwingJob.contains(out, "CLOSED")));
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		String listed = SwingJob.ccm(ccmHome, home, "query", "cvtype='process'", "-format", "%name");
		assertTrue("process not in the database: " + listed, listed.contains("1) g5build"));
	}

	@Test
	public void createProjectDialogCreatesTheProject() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		SwingJob.ccm(ccmHome, home, "project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate", "-status", "prep");
		SwingJob.ccm(ccmHome, home, "release", "-create", "-active", "-rule", "Integration Testing", "2.0");
		// The dialog asks for a current task first: one assigned to the user; its release is the dialog's first release.
		SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "g5 task", "-resolver", SwingJob.osUser(), "-release", "2.0");
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "create", "CreateProjectAction", "g5proj", "-d", DATABASE, "-s",
				"localhost", "-pw", PASSWORD);
		assertTrue("dialog did not close; output:\n" + SwingJob.read(out), SwingJob.waitFor(client, 150, SwingJob.contains(out, "CLOSED")));
		String listed = SwingJob.ccm(ccmHome, home, "query", "cvtype='project'", "-format", "%name %release %purpose");
		assertTrue("project not in the database: " + listed, listed.contains("1) g5proj 2.0 Integration Testing"));
		String wa = SwingJob.ccm(ccmHome, home, "work_area", "-show", "g5proj-1:project:1");
		assertTrue("no work area: " + wa, wa.contains(new File(home, "ccm_wa").getPath()));
	}

	@Test
	public void emptyNameIsRefused() throws Exception {
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "create", "CreateProcessAction", "", "-d", DATABASE, "-s",
				"localhost", "-pw", PASSWORD);
		assertTrue("no refusal; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "MESSAGE: A name is required to create a process.")));
		assertTrue(SwingJob.read(out), SwingJob.read(out).contains("OK ENABLED: false"));
	}
}
