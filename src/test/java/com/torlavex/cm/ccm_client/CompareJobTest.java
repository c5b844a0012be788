package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Compare: the two versions of an object that `ccm` made in the same run (HistoryJobTest),
 * both selected in Find > Objects... (With Name), and Actions > Compare shows the compare pane with
 * each version's contents from the engine stand-in's store; so after a check-in by name of an
 * edited version, whose work-area file is then read-only. Two baselines, projects, folders or
 * process rules that `ccm` made, found with the Find menu (All) and compared the same way, open
 * their compare panes; each tab of the pane shows its comparison. One row selected: Compare stays
 * disabled.
 */
public class CompareJobTest {

	private static final String PASSWORD = "g8-secret";
	private static final String DATABASE = "/ccmdb/g8";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File ccmHome;
	private File home;
	private Process client;

	@Before
	public void startStandIn() throws Exception {
		// A missing display skips the test instead of failing it; ccmHome is then still null.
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
		String made = HistoryJobTest.twoVersions(ccmHome, home, tmp.newFolder("wa"), PASSWORD, DATABASE);
		File out = new File(tmp.getRoot(), "client.out");
		// Act arguments: the find action, its entry (field=value), how many result rows to select
		// (2), then the action to run, followed by the logon options.
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "act", "FindObjectsAction", "With Name=a.txt", "2",
				"CompareAction", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		// The first wait is the longest because it also covers client start-up and logon.
		assertTrue("no compare window; ccm: " + made + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "\nWINDOW: Compare")));
		// Only the later version's text is waited for; the first version's text is then checked
		// once, in the output as it stands.
		assertTrue("contents not shown; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 30, SwingJob.contains(out, "TEXT: second")));
		assertTrue(SwingJob.read(out), SwingJob.read(out).contains("TEXT: first"));
	}

	@Test
	public void compareAfterCheckInByNameShowsTheCheckedInText() throws Exception {
		// a.txt-2 checked out, edited and checked in by name: the work area holds it read-only, as
		// a checked-in version's file (a later edit would set `ccm cat` and the compare apart).
		File wa = tmp.newFolder("wa");
		// The file sits in the nested p1/p1 directory of p1-1's work area, the directory that
		// `create p1/a.txt::p1-1` resolves to.
		File a = new File(wa, "p1-1/p1/p1/a.txt");
		String made = ccm(new String[] { "create", "-project", "p1-1", "-path", wa + "/p1-1" },
				new String[] { "task", "-create", "-synopsis", "add a", "-resolver", SwingJob.osUser(), "-default" });
		Files.write(a.toPath(), "first\n".getBytes(StandardCharsets.UTF_8));
		// Version 1 is created and checked in with the default task, then checked out again, which
		// gives a.txt-2.
		made += SwingJob.ccm(ccmHome, home, "create", "-type", "ascii", "p1/a.txt::p1-1") + SwingJob.ccm(ccmHome, home, "ci", "-task", "default")
				+ SwingJob.ccm(ccmHome, home, "co", "p1/a.txt::p1-1");
		Files.write(a.toPath(), "second\n".getBytes(StandardCharsets.UTF_8));
		// The check-in names the checked-out version explicitly instead of going through a task.
		made += SwingJob.ccm(ccmHome, home, "ci", "-comment", "edited", "a.txt-2:ascii:1");
		// The ccm output serves as the failure message, so a failed step shows up in the report.
		assertFalse(made, Files.getPosixFilePermissions(a.toPath()).contains(PosixFilePermission.OWNER_WRITE));
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "act", "FindObjectsAction", "With Name=a.txt", "2",
				"CompareAction", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("contents not shown; ccm: " + made + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "TEXT: second")));
		assertTrue(SwingJob.read(out), SwingJob.read(out).contains("TEXT: first"));
	}

	/** `ccm` commands (a session first), their output. */
	private String ccm(String[]... commands) throws Exception {
		// The session comes first so that every command that follows runs inside it. With no
		// commands given, only the start output is returned.
		StringBuilder made = new StringBuilder(SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q"));
		// Each vararg array is one command line, run in the order given; the outputs are appended
		// in the same order.
		for (String[] c : commands) {
			made.append(SwingJob.ccm(ccmHome, home, c));
		}
		return made.toString();
	}

	/** act <find> All 2 <CompareAction>+tabs: the client's output once the text shows (or the time is up). */
	private String compare(String find, String made, String expected) throws Exception {
		File out = new File(tmp.getRoot(), "client.out");
		// The +tabs suffix on the action asks for every tab of the compare pane; "All" is the find
		// entry and "2" is the number of rows selected.
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "act", find, "All", "2", "CompareAction+tabs", "-d", DATABASE,
				"-s", "localhost", "-pw", PASSWORD);
		// A failed wait fails here, so the returned output always holds the expected line.
		assertTrue("not shown: " + expected + "; ccm: " + made + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 50, SwingJob.contains(out, expected)));
		return SwingJob.read(out);
	}

	@Test
	public void compareOfTwoBaselinesShowsTheirProjects() throws Exception {
		String wa = tmp.newFolder("wa").getPath();
		// q2-1 is created between bl1 and bl2 and the grouping is refreshed before bl2, so only
		// bl2 can hold q2.
		String made = ccm(new String[] { "project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate", "-status", "prep" },
				new String[] { "release", "-create", "-active", "-rule", "Integration Testing", "2.0" },
				new String[] { "create", "-project", "-release", "2.0", "-purpose", "Integration Testing", "-path", wa + "/q1-1", "q1-1" },
				new String[] { "baseline", "-create", "-release", "2.0", "-purpose", "Integration Testing", "-grouping", "Integration Testing for 2.0", "bl1" },
				new String[] { "create", "-project", "-release", "2.0", "-purpose", "Integration Testing", "-path", wa + "/q2-1", "q2-1" },
				new String[] { "project_grouping", "-refresh", "Integration Testing for 2.0" },
				new String[] { "baseline", "-create", "-release", "2.0", "-purpose", "Integration Testing", "-grouping", "Integration Testing for 2.0", "bl2" });
		// The Objects tab is the line waited for; the window title and the Projects rows are
		// checked afterwards.
		String text = compare("FindBaselinesAction", made, "TAB: Objects");
		assertTrue(text, text.contains("WINDOW: Baseline Compare of bl1 and bl2"));
		// (?s) lets .* span lines. Any number of ROW lines may come before the q2 row (name |
		// version | release); the pipes and the dot are escaped.
		assertTrue(text, text.matches("(?s).*TAB: Projects\n(ROW: .*\n)*ROW: q2 \\| 1 \\| 2\\.0\n.*"));
	}

	@Test
	public void compareOfTwoProjectsShowsTheirMembers() throws Exception {
		// p1-2 is checked out from p1-1 as version 2, then made to use a.txt-1, so each project
		// holds a different version of a.txt.
		String made = HistoryJobTest.twoVersions(ccmHome, home, tmp.newFolder("wa"), PASSWORD, DATABASE)
				+ SwingJob.ccm(ccmHome, home, "co", "-project", "p1-1", "-to", "2", "-path", tmp.getRoot() + "/wa/p1-2")
				+ SwingJob.ccm(ccmHome, home, "use", "-dir", "p1::p1-2", "a.txt-1:ascii:1");
		String text = compare("FindProjectsAction", made, "TAB: Common Members");
		assertTrue(text, text.contains("WINDOW: Project Compare of p1-1 and p1-2"));
		String user = SwingJob.osUser();
		// Both a.txt rows have to appear directly under the tab title and in this order.
		assertTrue(text, text.contains("TAB: Unique Members\nROW: a.txt | 2 | integrate | " + user + "\nROW: a.txt | 1 | integrate | " + user + "\n"));
		assertTrue(text, text.contains("TAB: Common Members\nROW: p1 | 1 | working | " + user + "\n"));
	}

	@Test
	public void compareOfTwoFoldersShowsTheirTasks() throws Exception {
		String user = SwingJob.osUser();
		// Folder 1 gets task 1 and folder 2 gets tasks 1 and 2, so "change a" (task 2) is the task
		// that differs.
		String made = ccm(new String[] { "task", "-create", "-synopsis", "add a", "-resolver", user },
				new String[] { "task", "-create", "-synopsis", "change a", "-resolver", user },
				new String[] { "folder", "-create", "-name", "F one" }, new String[] { "folder", "-create", "-name", "F two" },
				new String[] { "folder", "-modify", "-add_tasks", "1", "1" }, new String[] { "folder", "-modify", "-add_tasks", "1,2", "2" });
		// The Tasks tab comes last: its rows, not only its title, are waited for.
		String text = compare("FindFoldersAction", made, "TAB: Tasks\nROW: ");
		assertTrue(text, text.contains("WINDOW: Folder Compare of 1: F one and 2: F two"));
		// The row has to come first under the Tasks title.
		assertTrue(text, text.matches("(?s).*TAB: Tasks\nROW: 2 \\| change a\n.*"));
	}

	@Test
	public void compareOfTwoProcessRulesShowsTheirRules() throws Exception {
		// Two releases with the same rule give the two process rules that are compared.
		String made = ccm(new String[] { "project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate", "-status", "prep" },
				new String[] { "release", "-create", "-active", "-rule", "Integration Testing", "2.0" },
				new String[] { "release", "-create", "-active", "-rule", "Integration Testing", "3.0" });
		String text = compare("FindProcessRulesAction", made, "TEXT: Folder and Folder Templates in Process Rule 3.0");
		assertTrue(text, text.contains("WINDOW: Process Rule Compare of"));
		// The two rule lines have to be adjacent, 2.0 first.
		assertTrue(text, text.contains("TEXT: 2.0:Integration Testing\nTEXT: 3.0:Integration Testing"));
	}

	@Test
	public void compareWithOneRowSelectedStaysDisabled() throws Exception {
		String made = HistoryJobTest.twoVersions(ccmHome, home, tmp.newFolder("wa"), PASSWORD, DATABASE);
		File out = new File(tmp.getRoot(), "client.out");
		// "1" selects a single row, which is what should keep Compare disabled.
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "act", "FindObjectsAction", "With Name=a.txt", "1",
				"CompareAction", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("compare not offered as disabled; ccm: " + made + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 50, SwingJob.contains(out, "ITEM CompareAction: Compare enabled false")));
		// Waits three seconds so that a compare window has time to show up if the action ran
		// anyway.
		Thread.sleep(3000);
		assertFalse(SwingJob.read(out), SwingJob.read(out).contains("WINDOW: Compare"));
	}
}
