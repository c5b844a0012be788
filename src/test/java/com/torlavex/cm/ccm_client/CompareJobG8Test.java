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
 * G8, compare: the two versions of an object that `ccm` made in the same run (HistoryJobG7Test),
 * both selected in Find > Objects... (With Name), and Actions > Compare shows the compare pane with
 * each version's contents from the engine stand-in's store.
 */
public class CompareJobG8Test {

	private static final String PASSWORD = "g8-secret";
	private static final String DATABASE = "/ccmdb/g8";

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
	public void compareOfTwoVersionsShowsBothContents() throws Exception {
		String made = HistoryJobG7Test.twoVersions(ccmHome, home, tmp.newFolder("wa"), PASSWORD, DATABASE);
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "act", "FindObjectsAction", "With Name=a.txt", "2",
				"CompareAction", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("no compare window; ccm: " + made + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "\nWINDOW: Compare")));
		assertTrue("contents not shown; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 30, SwingJob.contains(out, "TEXT: second")));
		assertTrue(SwingJob.read(out), SwingJob.read(out).contains("TEXT: first"));
	}
}
