package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Work tabs: a task that `ccm task -create` made, listed in the task explorer (through a saved
 * query, as in ExplorersJobTest), opens in a work tab of the main window when clicked there (with the work pane
 * option that shows tasks selected in the explorers); so do the baseline, project grouping, folder,
 * release, process rule and folder template that `ccm` made, each shown with its own values (and the
 * folder's name changed there reaches the database, as do a project's version and a task's
 * estimated effort changed in theirs). Page Up in a folder template's query, at its top, stays there.
 * A transfer set picked through its own work tab's title button is not taken for a member of a release's
 * transfer sets: Edit > Cut stays disabled.
 */
public class WorkTabsJobTest {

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

	/** Tools > Options: the lines written to the user's preferences. */
	private void preferences(String lines) throws Exception {
		Writer prefs = new FileWriter(new File(home, ".ccm.user.properties"));
		try {
			prefs.write(lines);
		} finally {
			prefs.close();
		}
	}

	@Test
	public void taskClickedInTheExplorerOpensItsWorkTab() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		String created = SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "g3 task");
		// Tools > Options, Work Pane: show projects and tasks selected in the explorers (the default
		// shows projects only).
		preferences("user.workpane.showworktab.choice=ProjectsAndTasks\n");
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "worktab", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		assertTrue("no work tab for the task; ccm: " + created + "\noutput:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "TAB: 1: g3 task")));
	}

	@Test
	public void objectsClickedInTheExplorersOpenTheirWorkTabs() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-r", "ccm_admin", "-q");
		StringBuilder made = new StringBuilder();
		for (String[] args : new String[][] {
				{ "project_purpose", "-create", "-name", "Integration Testing", "-member_status", "integrate", "-status", "prep" },
				{ "release", "-create", "-active", "-rule", "Integration Testing", "2.0" },
				{ "create", "-project", "-release", "2.0", "-purpose", "Integration Testing", "-path", new File(tmp.getRoot(), "q1-1").getPath(), "q1-1" },
				{ "baseline", "-create", "-release", "2.0", "-purpose", "Integration Testing", "-grouping", "Integration Testing for 2.0", "bl1" },
				{ "folder", "-create", "-name", "g3 folder" }, { "folder_template", "-create", "-description", "g3 template", "T1" },
				{ "dcm", "-initialize", "-dbid", "G3" } }) {
			made.append(SwingJob.ccm(ccmHome, home, args));
		}
		// Tools > Options: show every object selected in the explorers, and the releases explorer.
		preferences("user.workpane.showworktab.choice=All\nccm.options.showreleasesexplorer=true\n");
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "explore", "FindBaselinesAction", "FindProjectGroupingsAction",
				"FindFoldersAction", "FindReleasesAction", "FindProcessRulesAction", "FindFolderTemplatesAction", "g3 folder=g3 work",
				"-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		client.waitFor(400, TimeUnit.SECONDS);
		String shown = SwingJob.read(out);
		for (String tab : new String[] { "TAB: bl1 from database G3\n", "TAB: My 2.0 Integration T...\n", "TAB: 1#1: g3 folder\nLABEL",
				"TAB: 2.0\n", "TAB: 2.0:Integration Test...\n", "TAB: T1\n" }) {
			assertTrue("no work tab " + tab + "ccm: " + made + "\noutput:\n" + shown, shown.contains(tab));
		}
		// The release is modifiable in this database (its DCM control mode).
		String release = shown.substring(shown.indexOf("TAB: 2.0\n"));
		release = release.substring(0, release.indexOf("CLICKED") < 0 ? release.length() : release.indexOf("CLICKED"));
		assertTrue("the tabs' values\n" + shown, shown.contains("TEXT: g3 folder") && release.contains("CHOICE: G3 (This Database)"));
		// The folder's name, changed in its tab (Apply Changes).
		String folder = SwingJob.ccm(ccmHome, home, "folder", "-show", "name", "1");
		assertTrue("folder name after Apply Changes: " + folder + "\n" + shown, folder.contains("g3 work"));
	}

	@Test
	public void folderTemplateQueryStaysAtTheTopOnPageUp() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-r", "ccm_admin", "-q");
		String made = SwingJob.ccm(ccmHome, home, "folder_template", "-create", "-description", "g3 template", "T1");
		preferences("user.workpane.showworktab.choice=All\nccm.options.showreleasesexplorer=true\n");
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "pageup", "FindFolderTemplatesAction", "-d", DATABASE, "-s",
				"localhost", "-pw", PASSWORD);
		client.waitFor(300, TimeUnit.SECONDS);
		String shown = SwingJob.read(out);
		assertTrue("ccm: " + made + "\noutput:\n" + shown, shown.contains("TAB: T1\n") && shown.contains("PAGE UP: view at 0\n"));
	}

	@Test
	public void transferSetPickedInItsOwnWorkTabCannotBeCut() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		String made = SwingJob.ccm(ccmHome, home, "dcm", "-initialize", "-dbid", "G3")
				+ SwingJob.ccm(ccmHome, home, "dcm", "-create_transfer_set", "-transfer_set", "TS1", "-dir", tmp.newFolder("generate").getPath());
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "tabcut", "FindTransferSetsAction", "-d", DATABASE, "-s",
				"localhost", "-pw", PASSWORD);
		client.waitFor(300, TimeUnit.SECONDS);
		String shown = SwingJob.read(out);
		assertTrue("ccm: " + made + "\noutput:\n" + shown, shown.contains("ITEM CutAction: Cut enabled false\n"));
	}

	@Test
	public void projectAndTaskChangedInTheirWorkTabsReachTheEngine() throws Exception {
		SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q");
		String made = SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "g3 task")
				+ SwingJob.ccm(ccmHome, home, "create", "-project", "-path", new File(tmp.getRoot(), "q1-1").getPath(), "q1-1");
		preferences("user.workpane.showworktab.choice=All\n");
		File out = new File(tmp.getRoot(), "client.out");
		// The project's version 1 becomes 2 (on its hierarchy), the task's empty Estimated Effort 5.
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "explore", "FindProjectsAction", "FindTasksAction", "1=2", "=5",
				"-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		client.waitFor(300, TimeUnit.SECONDS);
		String shown = SwingJob.read(out);
		String engine = SwingJob.ccm(ccmHome, home, "query", "type='project' or type='task'", "-format", "%objectname %est_duration");
		assertTrue("after Apply Changes: " + engine + "\nccm: " + made + "\noutput:\n" + shown,
				engine.contains("q1-2:project:1") && engine.contains("task1-1:task:probtrac 5"));
	}
}
