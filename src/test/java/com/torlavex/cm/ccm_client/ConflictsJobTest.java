package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Conflict panes, on projects and a grouping that `ccm` made in the same run: Find > Projects...
 * (Name p1) lists p1-1 and p1-2; with p1-1 selected, Actions > Detect Membership Conflicts > Project
 * Only shows the newer a.txt that p1-2's completed task made, and Actions > Sync > Members Only the
 * uncontrolled file of its work area; with both selected, Sync > Members Only shows the files of
 * both work areas; Find > Project Groupings... (All), Sync > All Projects the grouping's. With
 * nothing selected, the Detect Membership Conflicts menu stays disabled.
 */
public class ConflictsJobTest {

	private static final String PASSWORD = "g9-secret";
	private static final String DATABASE = "/ccmdb/g9";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File ccmHome;
	private File home;
	/**
	 * The root under which every project work area of a test is placed.
	 */
	private File wa;
	private Process client;

	@Before
	public void startStandIn() throws Exception {
		// A missing display skips the test; ccmHome then stays null, and @After skips stopping
		// anything.
		assumeTrue("no display (.ci/run starts Xvfb)", SwingJob.hasDisplay());
		ccmHome = new File(tmp.getRoot(), "ccm_home");
		home = tmp.newFolder("home");
		wa = tmp.newFolder("wa");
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

	/** `ccm`: p1-1 with a.txt, p1-2 copied from it, a.txt-2 checked in to p1-2; b.txt in both work areas. */
	private String twoProjects() throws Exception {
		String user = SwingJob.osUser();
		StringBuilder out = new StringBuilder();
		out.append(SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q"));
		// The session opened just before is what every later command runs in.
		out.append(SwingJob.ccm(ccmHome, home, "create", "-project", "p1-1", "-path", new File(wa, "p1-1").getPath()));
		out.append(SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "add a", "-resolver", user, "-default"));
		// The file has to be written before `ccm create` can register it.
		write(new File(wa, "p1-1/p1/p1/a.txt"), "first\n");
		out.append(SwingJob.ccm(ccmHome, home, "create", "-type", "ascii", "p1/a.txt::p1-1"));
		out.append(SwingJob.ccm(ccmHome, home, "ci", "-task", "default"));
		// p1-2 gets its own work area, so the two projects' files stay apart.
		out.append(SwingJob.ccm(ccmHome, home, "co", "-project", "p1-1", "-to", "2", "-path", new File(wa, "p1-2").getPath()));
		out.append(SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "change a", "-resolver", user, "-default"));
		out.append(SwingJob.ccm(ccmHome, home, "co", "p1/a.txt::p1-2"));
		write(new File(wa, "p1-2/p1/a.txt"), "second\n");
		// Checking in the default task completes "change a", which leaves p1-2 with a.txt-2 and
		// p1-1 without it.
		out.append(SwingJob.ccm(ccmHome, home, "ci", "-task", "default"));
		// The b.txt files are written after all `ccm` steps and never registered, so each one is
		// an uncontrolled file in its work area.
		write(new File(wa, "p1-1/p1/p1/b.txt"), "stray\n");
		write(new File(wa, "p1-2/p1/b.txt"), "stray\n");
		return out.toString();
	}

	/**
	 * Files.write creates or truncates the file, but the parent directory has to exist already;
	 * every path used lies in a work area that `ccm` made.
	 */
	private static void write(File f, String text) throws Exception {
		Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	/** GuiJobs' act job; the output once the window's row is there (or the client ended). */
	private String act(String find, String entry, String rows, String action, String window, String row) throws Exception {
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "act", find, entry, rows, action, "-d", DATABASE, "-s", "localhost",
				"-pw", PASSWORD);
		// The two waits are separate so that the failure message tells whether the window or the
		// row was missing.
		boolean shown = SwingJob.waitFor(client, 50, SwingJob.contains(out, "\nWINDOW: " + window));
		assertTrue("no " + window + " window; output:\n" + SwingJob.read(out), shown);
		shown = SwingJob.waitFor(client, 10, SwingJob.contains(out, row));
		assertTrue("row not shown; output:\n" + SwingJob.read(out), shown);
		return SwingJob.read(out);
	}

	@Test
	public void membershipConflictsPaneShowsTheMissingChange() throws Exception {
		String made = twoProjects();
		// One p1 row selected, which is p1-1 according to the window title that is waited for.
		String text = act("FindProjectsAction", "Name=p1", "1", "DetectMembershipConflictsAction/Project Only",
				"Membership Conflicts for p1-1", "| a.txt-2 | 2: change a | Missing changes");
		assertTrue(made + text, text.contains("LABEL: One conflict found"));
	}

	@Test
	public void workAreaConflictsPaneShowsTheUncontrolledFile() throws Exception {
		String made = twoProjects();
		String text = act("FindProjectsAction", "Name=p1", "1", "SyncAction/Members Only", "Work Area Conflicts for p1-1",
				"ROW: p1-1/p1/p1/b.txt | File added to the work area");
		assertTrue(made + text, text.contains("LABEL: Sync Work Area returned one conflict"));
	}

	@Test
	public void multiProjectConflictsPaneShowsBothWorkAreas() throws Exception {
		String made = twoProjects();
		// "2" selects both p1 rows, so the pane covers both work areas.
		String text = act("FindProjectsAction", "Name=p1", "2", "SyncAction/Members Only", "Work Area Conflicts for selected projects",
				"LABEL: Sync Work Area returned 2 conflicts");
		// The count label is the line waited for; both rows are checked afterwards.
		assertTrue(made + text, text.contains("ROW: p1-1/p1/p1/b.txt | File added to the work area"));
		assertTrue(made + text, text.contains("ROW: p1-2/p1/b.txt | File added to the work area"));
	}

	@Test
	public void projectGroupingConflictsPaneShowsItsProjectsFiles() throws Exception {
		StringBuilder made = new StringBuilder();
		made.append(SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q"));
		made.append(SwingJob.ccm(ccmHome, home, "project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate",
				"-status", "prep"));
		made.append(SwingJob.ccm(ccmHome, home, "release", "-create", "-active", "-rule", "Integration Testing", "2.0"));
		made.append(SwingJob.ccm(ccmHome, home, "create", "-project", "-release", "2.0", "-purpose", "Integration Testing", "-path",
				new File(wa, "q1-1").getPath(), "q1-1"));
		// An unregistered file in q1-1's work area, written straight to disk.
		write(new File(wa, "q1-1/q1/q1/c.txt"), "stray\n");
		// One grouping row is selected from the All search; the window title includes the release
		// and the purpose used above.
		String text = act("FindProjectGroupingsAction", "All", "1", "SyncAction/All Projects",
				"Work Area Conflicts for My 2.0 Integration Testing Projects", "ROW: q1-1/q1/q1/c.txt | File added to the work area");
		assertTrue(made + text, text.contains("LABEL: Sync Work Area returned one conflict"));
	}

	@Test
	public void detectMembershipConflictsWithNothingSelectedStaysDisabled() throws Exception {
		File out = new File(tmp.getRoot(), "client.out");
		// The menu job runs no find step, so no row is selected when the item is clicked.
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "menu", "DetectMembershipConflictsAction/Project Only", "-d", DATABASE,
				"-s", "localhost", "-pw", PASSWORD);
		boolean clicked = SwingJob.waitFor(client, 50, SwingJob.contains(out, "CLICKED: DetectMembershipConflictsAction"));
		assertTrue("not clicked; output:\n" + SwingJob.read(out), clicked);
		// Waits three seconds so that a pane has time to show up if the disabled item ran anyway.
		Thread.sleep(3000);
		String text = SwingJob.read(out);
		assertTrue(text, text.contains("MENU ITEM DISABLED: DetectMembershipConflictsAction\n"));
		// The leading newline matches only a WINDOW line, not text that merely ends in "WINDOW: ".
		assertFalse(text, text.contains("\nWINDOW: "));
	}
}
