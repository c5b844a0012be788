package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Job C18 (change-request tool commands) as `ccm crtool ...` through the front end and
 * CliClient, against the router/engine stand-in, whose database keeps its change-request tools as
 * admin objects (the master "cs", its URL the database's change server, model.change_server_url):
 * the session default tool, the list and the cs tool shown from the database; a setting the cs
 * tool does not take, and a new tool because the session is not in single user admin mode, refused;
 * and a session without the ccm_admin role refused, each with the code's own message and exit code.
 */
public class CrToolJobC18Test {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;
	private String db;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.home.properties.add("user." + ccm.home.user + ".roles=developer ccm_admin");
		ccm.home.properties.add("model.change_server_url=http://127.0.0.1:1/change");
		ccm.start();
		db = tmp.newFolder("db1").getAbsolutePath();
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	private void start(String role) throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password, "-r", role);
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@Test(timeout = 60000)
	public void toolsAreShownAndAnInitializeOutsideSingleUserModeIsRefused() throws Exception {
		start("ccm_admin");

		// No session default tool: nothing is printed.
		CcmFrontEnd.Result r = ccm.ccm(null, "crtool", "-current");
		assertEquals(r.toString(), 0, r.exitCode);
		assertEquals(r.toString(), "", r.out.trim());

		r = ccm.ccm(null, "crtool", "-show", "cs");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Change-request tool cs:"));
		assertTrue(r.toString(), r.out.contains("IBM Rational Change"));
		assertTrue(r.toString(), r.out.contains("http://127.0.0.1:1/change"));

		r = ccm.ccm(null, "crtool", "-list", "-active");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.matches("(?s).*\ncs +IBM Rational Change +http://127\\.0\\.0\\.1:1/change +TRUE +TRUE\\s*"));

		// The database's own tool takes no settings but its flags.
		r = ccm.ccm(null, "crtool", "-modify", "-name", "cs", "-url", "http://127.0.0.1:1/other");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("Only -default, -active and -inactive options are allowed for the change request tool 'cs'."));

		r = ccm.ccm(null, "crtool", "-initialize", "-name", "rtc1", "-url", "http://127.0.0.1:1/ccm", "-db", "area1",
				"-username", "bob", "-admin_pwd", "pw1");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("This operation needs to be run in single user admin mode."));
	}

	@Test(timeout = 60000)
	public void userWithoutAdminRoleIsRefused() throws Exception {
		start("developer");
		CcmFrontEnd.Result r = ccm.ccm(null, "crtool", "-initialize", "-name", "rtc1", "-url", "http://127.0.0.1:1/ccm",
				"-db", "area1", "-username", "bob", "-admin_pwd", "pw1");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("User should be in the ccm_admin role to execute this command."));
	}
}
