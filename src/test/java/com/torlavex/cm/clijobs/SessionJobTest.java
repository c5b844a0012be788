package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.util.CcmRCFile;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Session commands as `ccm <command>` through the front end and CliClient, against the
 * router/engine stand-in: status without a session, start, product info, show servers,
 * set password, stop; and a wrong password and a wrong option, each with the code's own message
 * and exit code.
 */
public class SessionJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;
	private String db;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		db = tmp.newFolder("db1").getAbsolutePath();
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	@Test(timeout = 300000)
	public void sessionStartsShowsAndStops() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "status");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("No sessions found."));

		r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password);
		String msg = r + ccm.home.readLog();
		assertEquals(msg, 0, r.exitCode);
		assertTrue(msg, r.out.contains("address is vm:"));
		assertTrue(msg, new File(ccm.home.userHome, ".ccm/ccmaddr").isFile());

		// The client's versions (the server's need the engine stand-in's
		// apigen:api_get_product_version_expanded, standin/engine/CliFunctions).
		r = ccm.ccm(null, "product_info");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Client release: "));
		assertTrue(r.toString(), r.out.contains("Client build number: "));

		r = ccm.ccm(null, "show_servers");
		assertEquals(r.toString(), 0, r.exitCode);

		// The password goes to a password file of the test (-f names an existing one), not the
		// user's own ~/.ccmrc.
		File pwFile = new File(tmp.getRoot(), "ccmrc");
		CcmRCFile.storePassword(null, "old", pwFile.getPath());
		r = ccm.ccm("secret1\n", "set_password", "-f", pwFile.getAbsolutePath());
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Enter your default password:"));
		assertEquals("secret1", new String(CcmRCFile.getDecryptedPassword(null, pwFile.getPath())));

		r = ccm.ccm(null, "stop");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("CLI session exiting."));
		assertTrue(r.toString(), !new File(ccm.home.userHome, ".ccm/ccmaddr").exists());
	}

	@Test(timeout = 120000)
	public void wrongPasswordIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", "not" + ccm.home.password);
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The username or password is not valid."));
	}

	@Test(timeout = 120000)
	public void wrongOptionIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "status", "-x");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The -x option is not valid for this command."));
	}
}
