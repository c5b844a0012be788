package com.torlavex.cm.ccm_client;

import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Properties;
import java.io.FileInputStream;
import java.io.InputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The Swing client started through StartClient, in a child JVM on the display, logs on
 * in RFC mode to the router/engine stand-in (started in a temporary CCM_HOME by stubs/bin/ccm-home)
 * and opens its main window; a wrong password gets the code's own message; the options dialog
 * saves a changed option to the user preference file, and the database-side ones to the database;
 * a color picked there stays picked when the color chooser is then cancelled.
 */
public class StartClientJobTest {

	private static final String PASSWORD = "g1-secret";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private File ccmHome;
	private File home;
	private File out;
	private Process client;

	@Before
	public void startStandIn() throws Exception {
		assumeTrue("no display (.ci/run starts Xvfb)", SwingJob.hasDisplay());
		ccmHome = new File(tmp.getRoot(), "ccm_home");
		home = tmp.newFolder("home");
		out = new File(tmp.getRoot(), "client.out");
		SwingJob.ccmHome(ccmHome, SwingJob.osUser(), PASSWORD, "start");
		// The client runs its engine calls on the one session it logged on with; with the default
		// session throttle (5 s) each call that finds it busy waits, and the logon takes minutes.
		Writer w = new FileWriter(new File(ccmHome, "etc/ccm.server.properties"), true);
		try {
			w.write("\nccm.session.throttle=0\n");
		} finally {
			w.close();
		}
	}

	@After
	public void stop() throws Exception {
		SwingJob.kill(client);
		if (ccmHome != null) {
			SwingJob.ccmHome(ccmHome, null, null, "stop");
		}
	}

	@Test
	public void logsOnAndOpensTheMainWindow() throws Exception {
		client = SwingJob.start(ccmHome, home, out, ClientJobs.class, "client", "-d", "/ccmdb/g1", "-s", "localhost", "-pw", PASSWORD);
		assertTrue("main window not shown; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 240, SwingJob.contains(out, "MAIN WINDOW: g1 - ")));
		File log = new File(home, "ccmlog/ccm_client.log");
		String logon = "User " + SwingJob.osUser() + " on database /ccmdb/g1 using server localhost";
		assertTrue("no logon line in " + log, SwingJob.waitFor(client, 30, SwingJob.contains(log, logon)));
	}

	@Test
	public void wrongPasswordIsRefused() throws Exception {
		client = SwingJob.start(ccmHome, home, out, StartClient.class, "-d", "/ccmdb/g1", "-s", "localhost", "-pw", "not-" + PASSWORD);
		File log = new File(home, "ccm_client.log");
		assertTrue("no refusal in " + log + "; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(log, "The username or password is not valid.")));
		assertTrue("logged on with a wrong password", !SwingJob.read(new File(home, "ccmlog/ccm_client.log")).contains("using server localhost"));
	}

	@Test
	public void optionsDialogSavesAChangedOption() throws Exception {
		client = SwingJob.start(ccmHome, home, out, ClientJobs.class, "options", "-d", "/ccmdb/g11", "-s", "localhost", "-pw", PASSWORD);
		assertTrue("options job did not set a font size; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 300, SwingJob.contains(out, "FONT SIZE: ")));
		String text = SwingJob.read(out);
		String size = text.substring(text.indexOf("FONT SIZE: ") + 11).trim().split("\\s+")[0];
		// Exit (ExitAction) writes the user preferences and ends the client.
		assertTrue("client did not exit; output:\n" + text, client.waitFor(120, java.util.concurrent.TimeUnit.SECONDS));
		Properties prefs = load(new File(home, ".ccm.user.properties"));
		assertTrue("user.fonts.normal.size is " + prefs.getProperty("user.fonts.normal.size") + ", not " + size,
				size.equals(prefs.getProperty("user.fonts.normal.size")));
		// The database-side preferences are kept in the user's preference object.
		SwingJob.ccm(ccmHome, home, "start", "-d", "/ccmdb/g11", "-s", "localhost", "-pw", PASSWORD, "-q");
		try {
			String kept = SwingJob.ccm(ccmHome, home, "query", "cvtype='preference'", "-format", "%preferences");
			assertTrue("database preferences not saved: " + kept, kept.contains("<Item key=\"db.user."));
		} finally {
			SwingJob.stopCli(ccmHome, home);
		}
	}

	@Test
	public void colorChooserCancelledKeepsTheColorPicked() throws Exception {
		client = SwingJob.start(ccmHome, home, out, ClientJobs.class, "colors", "-d", "/ccmdb/g11", "-s", "localhost", "-pw", PASSWORD);
		assertTrue("colors job did not end; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 300, SwingJob.contains(out, "COLORS CHOSEN")));
		assertTrue("client did not exit; output:\n" + SwingJob.read(out), client.waitFor(120, java.util.concurrent.TimeUnit.SECONDS));
		Properties prefs = load(new File(home, ".ccm.user.properties"));
		assertTrue("user.selection.foreground.color is " + prefs.getProperty("user.selection.foreground.color"),
				"0,0,255".equals(prefs.getProperty("user.selection.foreground.color")));
	}

	private static Properties load(File f) throws IOException {
		Properties p = new Properties();
		InputStream in = new FileInputStream(f);
		try {
			p.load(in);
		} finally {
			in.close();
		}
		return p;
	}
}
