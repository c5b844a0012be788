package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * G3, work tabs: a task that `ccm task -create` made, listed in the task explorer (through a saved
 * query, as in G2), opens in a work tab of the main window when clicked there (with the work pane
 * option that shows tasks selected in the explorers).
 */
public class WorkTabsJobG3Test {

	private static final String PASSWORD = "g3-secret";
	private static final String DATABASE = "/ccmdb/g3";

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
	public void taskClickedInTheExplorerOpensItsWorkTab() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		String created = SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "g3 task");
		// Tools > Options, Work Pane: show projects and tasks selected in the explorers (the default
		// shows projects only).
		Writer prefs = new FileWriter(new File(home, ".ccm.user.properties"));
		try {
			prefs.write("user.workpane.showworktab.choice=ProjectsAndTasks\n");
		} finally {
			prefs.close();
		}
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "worktab", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("no work tab for the task; ccm: " + created + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "TAB: 1: g3 task")));
	}
}
