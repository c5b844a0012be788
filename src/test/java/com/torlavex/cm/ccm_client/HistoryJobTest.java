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
 * History: an object made and checked out again with `ccm` in the same run (two versions),
 * found with Find > Objects... (With Name), and Actions > History shows its history window with
 * both versions (the engine stand-in's store, apiobj:Api_getHistoryByDescriptor); Actions > Show
 * Parallels with a third version made from the first shows the parallels view, and of a version
 * without parallels only says so in the status line (apiobj:Api_getParallelForCheckIn).
 */
public class HistoryJobTest {

	private static final String PASSWORD = "g7-secret";
	private static final String DATABASE = "/ccmdb/g7";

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

	/** `ccm` commands making project p1-1 with a.txt in two versions; their output. */
	static String twoVersions(File ccmHome, File home, File wa, String password, String database) throws Exception {
		String user = SwingJob.osUser();
		StringBuilder out = new StringBuilder();
		out.append(SwingJob.ccm(ccmHome, home, "start", "-d", database, "-s", "localhost", "-pw", password, "-q"));
		File wa1 = new File(wa, "p1-1");
		out.append(SwingJob.ccm(ccmHome, home, "create", "-project", "p1-1", "-path", wa1.getPath()));
		out.append(SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "add a", "-resolver", user, "-default"));
		// The object p1/a.txt of project p1-1 is written at p1/p1/a.txt under the project's
		// work-area folder wa/p1-1.
		File a = new File(wa1, "p1/p1/a.txt");
		Files.write(a.toPath(), "first\n".getBytes(StandardCharsets.UTF_8));
		out.append(SwingJob.ccm(ccmHome, home, "create", "-type", "ascii", "p1/a.txt::p1-1"));
		out.append(SwingJob.ccm(ccmHome, home, "ci", "-task", "default"));
		out.append(SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "change a", "-resolver", user, "-default"));
		out.append(SwingJob.ccm(ccmHome, home, "co", "p1/a.txt::p1-1"));
		Files.write(a.toPath(), "second\n".getBytes(StandardCharsets.UTF_8));
		out.append(SwingJob.ccm(ccmHome, home, "ci", "-task", "default"));
		return out.toString();
	}

	@Test
	public void historyOfAnObjectShowsItsVersions() throws Exception {
		String made = twoVersions(ccmHome, home, tmp.newFolder("wa"), PASSWORD, DATABASE);
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "act", "FindObjectsAction", "With Name=a.txt", "1",
				"ShowHistoryAction",
				"-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		// The leading newline matches WINDOW only at the start of a line, and the ccm output goes
		// into the message so that a failed setup shows why.
		assertTrue("no history window; ccm: " + made + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "\nWINDOW: ")));
		assertTrue("versions not shown; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 30, SwingJob.contains(out, "ROW: a.txt | 2 | ascii")));
		String text = SwingJob.read(out);
		assertTrue(text, text.contains("WINDOW: History for a.txt"));
		assertTrue(text, text.contains("ROW: a.txt | 1 | ascii | integrate"));
	}

	@Test
	public void parallelsOfAVersionShowTheOtherBranch() throws Exception {
		String made = twoVersions(ccmHome, home, tmp.newFolder("wa"), PASSWORD, DATABASE);
		made += SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "branch a", "-resolver", SwingJob.osUser(), "-default");
		// Checking out version 1 again under a new default task makes version 3, a branch beside
		// version 2, so the object has two parallels.
		made += SwingJob.ccm(ccmHome, home, "co", "a.txt-1:ascii:1");
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "act", "FindObjectsAction", "With Name=a.txt", "3",
				"ShowParallelsAction", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("no parallels window; ccm: " + made + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 50, SwingJob.contains(out, "LABEL: Show Parallels returned 2 parallels")));
		String text = SwingJob.read(out);
		assertTrue(text, text.contains("WINDOW: Parallels for multiple objects"));
		assertTrue(text, text.contains("LABEL: Merge Candidates for a.txt-2"));
		assertTrue(text, text.contains("ROW: a.txt | 3 |"));
	}

	@Test
	public void parallelsOfAVersionWithoutAreOnlyAMessage() throws Exception {
		String made = twoVersions(ccmHome, home, tmp.newFolder("wa"), PASSWORD, DATABASE);
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "act", "FindObjectsAction", "With Name=a.txt", "1",
				"ShowParallelsAction", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("no message; ccm: " + made + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 50, SwingJob.contains(out, "STATUS: Show Parallels returned no parallels")));
		// The pause gives time for any window that would follow the status line to appear, so the
		// negative check below cannot pass merely because the window came late.
		Thread.sleep(3000);
		assertFalse(SwingJob.read(out), SwingJob.read(out).contains("WINDOW: Parallels"));
	}
}
