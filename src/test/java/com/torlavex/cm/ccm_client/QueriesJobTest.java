package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Queries: Find > Tasks... opens the Query window; with "All" chosen, Start Query lists the
 * task that `ccm task -create` made in the same run (the engine stand-in's store). A query "With
 * ID" and no ID is refused by the pane itself. Property names typed into the result table's Add
 * Property dialog and then dropped with the window's close control add no column.
 */
public class QueriesJobTest {

	private static final String PASSWORD = "g4-secret";
	private static final String DATABASE = "/ccmdb/g4";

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
	public void taskQueryListsTheTaskCreated() throws Exception {
		String started = SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		String created = SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "g4 query task");
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "query", "FindTasksAction", "All", "-d", DATABASE, "-s",
				"localhost", "-pw", PASSWORD);
		assertTrue("query did not end; ccm: " + started + created + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "STATUS: ")));
		String text = SwingJob.read(out);
		assertTrue("task not listed; ccm: " + created + "\noutput:\n" + text, text.contains("| g4 query task"));
		assertTrue(text, text.contains("STATUS: One task found"));
	}

	@Test
	public void propertyDialogClosedByItsWindowAddsNoColumn() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "g4 column task");
		File out = new File(tmp.getRoot(), "client.out");
		// The addprop job types "owner" into the dialog and prints the table header before and
		// after the dialog is closed.
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "addprop", "owner", "-d", DATABASE, "-s", "localhost", "-pw",
				PASSWORD);
		assertTrue("dialog not closed; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "HEADER AFTER: ")));
		String text = SwingJob.read(out);
		// 15 and 14 are the lengths of the "HEADER BEFORE: " and "HEADER AFTER: " tags, so each
		// substring starts at the header text, and split keeps only the rest of that line; for
		// example "HEADER BEFORE: X" followed by a newline yields "X".
		String before = text.substring(text.indexOf("HEADER BEFORE: ") + 15).split("\n")[0];
		String after = text.substring(text.indexOf("HEADER AFTER: ") + 14).split("\n")[0];
		assertEquals(text, before, after);
	}

	@Test
	public void queryWithoutAnIdIsRefused() throws Exception {
		// No `ccm start` and no data are needed here: the refusal comes from the pane itself,
		// before any query runs.
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "query", "FindTasksAction", "-", "-d", DATABASE, "-s",
				"localhost", "-pw", PASSWORD);
		assertTrue("no refusal; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "STATUS: A valid value is required for With ID")));
	}
}
