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
 * G10, the make dialog: Tools > Make runs the native make program $CCM_HOME/bin/util/ccm_make
 * (MakeAction, MakeDialog, internal/objectapi/make/MakeCmdExecutor), whose stand-in
 * stubs/bin/ccm-home lays out. The client offers the item only where that program exists
 * (MakeAction.isOperationalInOS), and enables it only for one makefile selected in a modifiable
 * project (shouldBeEnabled). Tried through StartClient against the router/engine stand-in.
 */
public class MakeDialogJobG10Test {

	private static final String PASSWORD = "g10-secret";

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
		SwingJob.ccmHome(ccmHome, SwingJob.osUser(), PASSWORD, "start");
	}

	@After
	public void stop() throws Exception {
		SwingJob.kill(client);
		if (ccmHome != null) {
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
}
