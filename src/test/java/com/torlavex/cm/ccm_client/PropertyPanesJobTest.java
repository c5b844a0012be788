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
 * Property panes: the task that `ccm task -create` made, found with Find > Tasks... and
 * selected, opens with Actions > Properties; a new synopsis typed there and applied is what the
 * database then holds (`ccm query -format %task_synopsis`). A project's properties show its purpose.
 */
public class PropertyPanesJobTest {

	private static final String PASSWORD = "g6-secret";
	private static final String DATABASE = "/ccmdb/g6";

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
	public void synopsisChangedInThePropertiesIsKept() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		String created = SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "g6 task");
		File out = new File(tmp.getRoot(), "client.out");
		// The "props" job is given the synopsis to find and the one to apply; the test waits for
		// its APPLIED line.
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "props", "g6 task", "g6 task renamed", "-d", DATABASE, "-s",
				"localhost", "-pw", PASSWORD);
		assertTrue("not applied; ccm: " + created + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "APPLIED")));
		assertTrue(SwingJob.read(out), SwingJob.read(out).contains("WINDOW: Properties for Task "));
		String listed = SwingJob.ccm(ccmHome, home, "query", "cvtype='task'", "-format", "%task_synopsis");
		// The query runs after the apply, so it reads the database rather than the pane; the task
		// is the only one made here, hence the first row, "1)".
		assertTrue("synopsis not changed: " + listed, listed.contains("1) g6 task renamed"));
	}

	@Test
	public void projectPropertiesShowItsPurpose() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		// The purpose must exist before the release that names it as its rule, and the release
		// must exist before the project made in it.
		SwingJob.ccm(ccmHome, home, "project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate", "-status", "prep");
		SwingJob.ccm(ccmHome, home, "release", "-create", "-active", "-rule", "Integration Testing", "2.0");
		String created = SwingJob.ccm(ccmHome, home, "create", "-project", "-release", "2.0", "-purpose", "Integration Testing", "-path",
				new File(tmp.getRoot(), "wa").getPath(), "g6proj-1");
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "act", "FindProjectsAction", "With Name=g6proj", "1", "ShowPropertiesAction",
				"-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("no properties; ccm: " + created + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 150, SwingJob.contains(out, "WINDOW: Properties for g6proj-1 ")));
		// Waiting for the window first means a missing window and a missing purpose produce
		// different failure messages.
		assertTrue("purpose not shown:\n" + SwingJob.read(out), SwingJob.waitFor(client, 30, SwingJob.contains(out, "CHOICE: Integration Testing")));
	}
}
