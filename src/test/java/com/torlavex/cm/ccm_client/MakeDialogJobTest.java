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
 * The make dialog: Tools > Make runs the native make program $CCM_HOME/bin/util/ccm_make
 * (MakeAction, MakeDialog, internal/objectapi/make/MakeCmdExecutor), whose stand-in
 * stubs/bin/ccm-home lays out. The client offers the item only where that program exists
 * (MakeAction.isOperationalInOS), and enables it only for one makefile selected in a modifiable
 * project (shouldBeEnabled). Start has the engine (apimake:Api_runObjectMake) run it in the
 * makefile's work-area folder; make's output comes back to the dialog's messages tab through the
 * client's message listener, which acknowledges each line (api_pipe:Api_ack_message_received).
 * Tried through StartClient against the router/engine stand-in, on data made by `ccm`.
 */
public class MakeDialogJobTest {

	private static final String PASSWORD = "g10-secret";
	private static final String DATABASE = "/ccmdb/g10";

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
	public void makeItemWaitsForAMakefile() throws Exception {
		// stubs/bin/ccm-home lays out the stand-in of the native make program.
		assertTrue(new File(ccmHome, "bin/util/ccm_make").canExecute());
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "items", "MakeAction", "-d", "/ccmdb/g10", "-s", "localhost",
				"-pw", PASSWORD);
		assertTrue("Make not offered, or enabled with nothing selected; output:\n" + SwingJob.read(out),
				SwingJob.waitFor(client, 120, SwingJob.contains(out, "ITEM MakeAction: Make... enabled false")));
	}

	/**
	 * `ccm`: project p1-1 in a work area with the makefile member p1/makefile (makefile-1) of the
	 * text; then GuiJobs' member job: the project's work tab, the makefile, Tools > Make..., Start,
	 * the Messages tab. The client's output once it shows the text, then the status (or the client ended).
	 */
	private String make(String makefile, String messages, String status) throws Exception {
		File wa = tmp.newFolder("wa");
		StringBuilder made = new StringBuilder();
		made.append(SwingJob.ccm(ccmHome, home, "start", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD, "-q"));
		made.append(SwingJob.ccm(ccmHome, home, "create", "-project", "p1-1", "-path", new File(wa, "p1-1").getPath()));
		made.append(SwingJob.ccm(ccmHome, home, "task", "-create", "-synopsis", "add makefile", "-resolver", SwingJob.osUser(), "-default"));
		Files.write(new File(wa, "p1-1/p1/p1/makefile").toPath(), makefile.getBytes(StandardCharsets.UTF_8));
		made.append(SwingJob.ccm(ccmHome, home, "create", "-type", "makefile", "p1/makefile::p1-1"));
		File out = new File(tmp.getRoot(), "client.out");
		client = SwingJob.start(ccmHome, home, out, GuiJobs.class, "member", "FindProjectsAction", "Name=p1", "makefile",
				"MakeAction+Start+Messages", "-d", DATABASE, "-s", "localhost", "-pw", PASSWORD);
		boolean shown = SwingJob.waitFor(client, 150, SwingJob.contains(out, "TEXT: " + messages))
				&& SwingJob.waitFor(client, 10, SwingJob.contains(out, "LABEL: " + status));
		assertTrue("make's output or status not shown; ccm:\n" + made + "client:\n" + SwingJob.read(out), shown);
		return SwingJob.read(out);
	}

	@Test
	public void startShowsMakesOutput() throws Exception {
		String text = make("all:\n\techo made by g10\n", "echo made by g10|made by g10", "Make successful.");
		// Each line was acknowledged to the engine.
		assertFalse(text, SwingJob.read(new File(home, "ccmlog/ccm_client.log")).contains("Exception in acking back"));
	}

	@Test
	public void failingTargetShowsMakesError() throws Exception {
		make("all:\n\tfalse\n", "false|make: *** [makefile:2: all] Error 1", "ObjectMake failed.");
	}
}
