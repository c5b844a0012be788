package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.httpserver.WebStandin;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The change-request tool commands as `ccm crtool ...` through the front end and
 * CliClient, against the router/engine stand-in, whose database keeps its change-request tools as
 * admin objects (the master "cs", its URL the database's change server, model.change_server_url):
 * the session default tool, the list and the cs tool shown from the database; a setting the cs
 * tool does not take, and a new tool because the session is not in single user admin mode, refused;
 * and a session without the ccm_admin role refused, each with the code's own message and exit code;
 * in a session started in single user admin mode (ccm start -single_user <reason>), a new tool made
 * and changed (its properties file in $CCM_HOME/etc), after a start with a blank reason refused;
 * the same in a web session ({@link WebStandin}) through the server, whose mode refuses another
 * session until the owner's session stops.
 */
public class CrToolJobTest {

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

	private void start(String role, String... more) throws Exception {
		String[] args = { "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password, "-r", role };
		String[] all = java.util.Arrays.copyOf(args, args.length + more.length);
		System.arraycopy(more, 0, all, args.length, more.length);
		CcmFrontEnd.Result r = ccm.ccm(null, all);
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@Test(timeout = 60000)
	public void toolsAreShownAndAnInitializeOutsideSingleUserModeIsRefused() throws Exception {
		start("ccm_admin");

		// The session's default tool is the database's, set at start.
		CcmFrontEnd.Result r = ccm.ccm(null, "crtool", "-current");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.trim().startsWith("cs"));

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
	public void toolIsInitializedAndModifiedInSingleUserAdminMode() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db, "-s", "localhost", "-pw", ccm.home.password, "-r", "ccm_admin",
				"-single_user", " ");
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("A reason for starting in single user admin mode must be specified."));

		start("ccm_admin", "-single_user", "new CR tool");
		r = ccm.ccm(null, "crtool", "-initialize", "-name", "rtc1", "-url", "http://127.0.0.1:1/ccm", "-db", "area1",
				"-username", "bob", "-admin_pwd", "pw1");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "crtool", "-modify", "-name", "rtc1", "-display_name", "RTC one", "-default");
		assertEquals(r.toString(), 0, r.exitCode);
		r = ccm.ccm(null, "crtool", "-list");
		assertTrue(r.toString(), r.out.matches("(?s).*\ncs +IBM Rational Change +\\S+ +TRUE +FALSE\\s*\nrtc1 +RTC one +http://127\\.0\\.0\\.1:1/ccm +TRUE +TRUE\\s*"));
		String props = new String(Files.readAllBytes(new File(ccm.home.home, "etc/ccm.crtool.rtc1.properties").toPath()));
		assertTrue(props, props.contains("crtool.rtc1.server.user=bob"));
		r = ccm.ccm(null, "stop");
		assertEquals(r.toString(), 0, r.exitCode);
	}

	@Test(timeout = 120000)
	public void toolIsInitializedThroughTheServerInSingleUserAdminMode() throws Exception {
		WebStandin web = new WebStandin(tmp.newFolder("web"), 8586, "pw" + Long.toHexString(System.nanoTime()));
		web.home.properties.add("user." + web.home.user + ".roles=developer ccm_admin");
		try {
			web.start();
			File webDb = web.database("db1");
			web.map(webDb);
			String[] start = { "start", "-s", "http://localhost:8586", "-d", webDb.getPath(), "-pw", web.home.password, "-r", "ccm_admin" };
			WebStandin.Result r = web.ccm(null, null, with(start, "-single_user", "new CR tool"));
			assertEquals(r + web.serverLog(), 0, r.exitCode);
			r = web.ccm(null, null, "crtool", "-initialize", "-name", "rtc1", "-url", "http://127.0.0.1:1/ccm", "-db", "area1",
					"-username", "bob", "-admin_pwd", "pw1");
			assertEquals(r.toString(), 0, r.exitCode);
			r = web.ccm(null, null, "crtool", "-modify", "-name", "rtc1", "-display_name", "RTC one", "-default");
			assertEquals(r.toString(), 0, r.exitCode);

			// the harmless mistake: another session meanwhile
			r = web.ccm(null, null, with(start, "-m"));
			assertEquals(r.toString(), 4, r.exitCode);
			assertTrue(r.toString(), (r.out + r.err).contains("The user " + web.home.user
					+ " set single user admin mode with the message: \"new CR tool\""));

			r = web.ccm(null, null, "crtool", "-list");
			assertTrue(r.toString(), r.out.matches("(?s).*\nrtc1 +RTC one +http://127\\.0\\.0\\.1:1/ccm +TRUE +TRUE\\s*"));
			assertEquals(0, web.ccm(null, null, "stop").exitCode);
			// the mode ends with its session
			r = web.ccm(null, null, with(start, "-m"));
			assertEquals(r.toString(), 0, r.exitCode);
		} finally {
			web.stop();
		}
	}

	private static String[] with(String[] args, String... more) {
		String[] all = java.util.Arrays.copyOf(args, args.length + more.length);
		System.arraycopy(more, 0, all, args.length, more.length);
		return all;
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
