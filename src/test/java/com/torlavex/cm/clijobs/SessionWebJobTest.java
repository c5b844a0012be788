package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.torlavex.cm.httpserver.WebStandin;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Session commands in a web-mode session, as `ccm <command>` through the front end and CliClient
 * against the web server (Jetty with the project's web.xml, {@link WebStandin}): start, status
 * inside the session (the current session and its database, the current project asked of the
 * client's CVM through the server), stop; a wrong option and a wrong password, each with the
 * code's own message and exit code. The client's work-area checks use the jposix library stand-in
 * (target/native/libjposix.so) found through LD_LIBRARY_PATH.
 */
public class SessionWebJobTest {

	private static final int PORT = 8451;

	private static File dir;
	private static WebStandin web;
	private static File db;
	private static Map<String, String> env;

	@BeforeClass
	public static void startServer() throws Exception {
		dir = Files.createTempDirectory("sessionweb").toFile();
		web = new WebStandin(dir, PORT, "pw" + Long.toHexString(System.nanoTime()));
		web.start();
		db = web.database("db1");
		web.map(db);
		env = Collections.singletonMap("LD_LIBRARY_PATH", new File("target/native").getAbsolutePath());
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (web != null) {
			web.stop();
		}
		delete(dir);
	}

	@Test(timeout = 60000)
	public void statusInsideAWebSession() throws Exception {
		// the client's work-area check (CVMFileServicesImpl, VMFileUtils.isLink) needs jposix
		assumeTrue("no jposix library stand-in in target/native", new File("target/native/libjposix.so").isFile());
		WebStandin.Result r = web.ccm(env, null, "start", "-s", "http://localhost:" + PORT, "-d", db.getPath(), "-pw",
				web.home.password);
		assertEquals(r + web.serverLog(), 0, r.exitCode);
		String address = r.out.substring(r.out.indexOf("address is ") + "address is ".length()).trim();

		r = web.ccm(env, null, "status");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Sessions for user " + web.home.user + ":"));
		assertTrue(r.toString(), r.out.contains("Command Interface @ " + address + " (current session)"));
		assertTrue(r.toString(), r.out.contains("Database: " + db.getPath()));
		// the user's home folder is no work area
		assertTrue(r.toString(), r.out.contains("Current project could not be identified."));

		r = web.ccm(env, null, "stop");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), !new File(web.home.userHome, ".ccm/ccmaddr").exists());
	}

	/** `ccm status` run inside a project's work area made in the session names the project (the CVM wrote its info file). */
	@Test(timeout = 60000)
	public void statusInsideANewProjectsWorkArea() throws Exception {
		assumeTrue("no jposix library stand-in in target/native", new File("target/native/libjposix.so").isFile());
		WebStandin.Result r = web.ccm(env, null, "start", "-s", "http://localhost:" + PORT, "-d", db.getPath(), "-pw",
				web.home.password);
		assertEquals(r + web.serverLog(), 0, r.exitCode);
		File wa = new File(dir, "wa/p1-1");
		r = web.ccm(env, null, "create", "-project", "p1-1", "-path", wa.getPath());
		assertEquals(r + web.serverLog(), 0, r.exitCode);
		// the front end's current directory (user.dir) is the project's root folder
		Map<String, String> inside = new HashMap<String, String>(env);
		inside.put("JAVA_TOOL_OPTIONS", "-Duser.dir=" + new File(wa, "p1/p1").getPath());
		r = web.ccm(inside, null, "status");
		assertTrue(r.toString() + web.serverLog(), r.out.contains("Current project: 'p1-1'"));
		assertEquals(0, web.ccm(env, null, "stop").exitCode);
	}

	@Test(timeout = 60000)
	public void wrongOptionIsRefused() throws Exception {
		WebStandin.Result r = web.ccm(env, null, "start", "-s", "http://localhost:" + PORT, "-d", db.getPath(), "-pw",
				web.home.password, "-x");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The -x option is not valid for this command."));
	}

	@Test(timeout = 60000)
	public void wrongPasswordIsRefused() throws Exception {
		WebStandin.Result r = web.ccm(env, null, "start", "-s", "http://localhost:" + PORT, "-d", db.getPath(), "-pw",
				"not" + web.home.password);
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The username or password is not valid."));
	}

	private static void delete(File f) {
		if (f == null) {
			return;
		}
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}
}
