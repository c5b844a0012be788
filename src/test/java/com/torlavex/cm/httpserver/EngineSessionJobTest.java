package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.torlavex.cm.ccm_client.ClientJobs;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Engine session management: `ccm start -s http://localhost:&lt;port&gt;` (web mode, no CCM_CLI_ALLOW_RFC_MODE) reaches the
 * engine stand-in through the web application as Jetty loads it: the server's session manager
 * checks the password at the directory and starts the engine session with bin/ccm; `ccm
 * product_info -all` answers the server's release through it; `ccm stop` logs the user off. The
 * server's log shows the session started and the user's logoff. The Swing client (StartClient,
 * under a display) logs on through the same server to its main window. A wrong password and a
 * database that no server serves are each refused with the code's own message.
 */
public class EngineSessionJobTest {

	private static final int PORT = 8450;

	private static File dir;
	private static WebStandin web;
	private static File db;

	@BeforeClass
	public static void startServer() throws Exception {
		dir = Files.createTempDirectory("enginesession").toFile();
		web = new WebStandin(dir, PORT, "pw" + Long.toHexString(System.nanoTime()));
		// the Swing client starts with the user's default role
		web.home.properties.add("user." + web.home.user + ".roles=developer");
		web.start();
		db = web.database("db1");
		web.map(db);
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (web != null) {
			web.stop();
		}
		delete(dir);
	}

	@Test(timeout = 60000)
	public void webSessionStartsRunsAndStops() throws Exception {
		WebStandin.Result r = web.ccm(null, null, "start", "-s", "http://localhost:" + PORT, "-d", db.getPath(), "-pw",
				web.home.password);
		assertEquals(r + web.serverLog(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Synergy address is "));
		assertTrue(r.toString(), new File(web.home.userHome, ".ccm/ccmaddr").isFile());
		assertTrue(web.serverLog(), web.serverLog().contains("Starting a new session for " + web.home.user + " on " + db.getPath() + "."));

		// the server's release comes from the engine through the web server
		r = web.ccm(null, null, "product_info", "-all");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("Server release: 1.0"));
		assertTrue(r.toString(), r.out.contains("Database information: " + db.getPath()));

		r = web.ccm(null, null, "show_servers");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains(db.getPath() + " " + web.serverUrl));

		r = web.ccm(null, null, "stop");
		assertEquals(r.toString(), 0, r.exitCode);
		assertTrue(r.toString(), r.out.contains("CLI session exiting."));
		long end = System.currentTimeMillis() + 10000;
		String logoff = "Broadcasting db_util:Db_logoff(Acc_String = \"" + web.home.user + "\")";
		while (!web.serverLog().contains(logoff) && System.currentTimeMillis() < end) {
			Thread.sleep(200);
		}
		assertTrue(web.serverLog(), web.serverLog().contains(logoff));
	}

	@Test(timeout = 60000)
	public void swingClientLogsOnThroughTheServer() throws Exception {
		String display = System.getenv("DISPLAY");
		assumeTrue("no display (.ci/run starts Xvfb)", display != null && !display.isEmpty());
		File home = new File(dir, "swing");
		home.mkdirs();
		File out = new File(dir, "swing.out");
		List<String> cmd = new ArrayList<String>(Arrays.asList(System.getProperty("java.home") + "/bin/java", "-cp",
				web.home.classPath(), "-Duser.home=" + home.getAbsolutePath(), "-Djava.awt.headless=false",
				"--add-exports", "java.desktop/sun.swing=ALL-UNNAMED",
				"--add-exports", "java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED",
				ClientJobs.class.getName(), "client", "-d", db.getPath(), "-s", "http://localhost:" + PORT, "-pw",
				web.home.password));
		Process client = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
		try {
			File log = new File(home, "ccmlog/ccm_client.log");
			String logon = "User " + web.home.user + " on database " + db.getPath() + " using server http://localhost:" + PORT;
			long end = System.currentTimeMillis() + 50000;
			while (!(read(out).contains("MAIN WINDOW: db1 - ") && read(log).contains(logon))) {
				assertTrue(read(out) + read(log), client.isAlive() && System.currentTimeMillis() < end);
				Thread.sleep(500);
			}
		} finally {
			client.destroy();
			if (!client.waitFor(10, TimeUnit.SECONDS)) {
				client.destroyForcibly();
			}
		}
	}

	private static String read(File f) throws IOException {
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	@Test(timeout = 60000)
	public void wrongPasswordIsRefused() throws Exception {
		WebStandin.Result r = web.ccm(null, null, "start", "-s", "http://localhost:" + PORT, "-d", db.getPath(), "-pw",
				"not" + web.home.password);
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The username or password is not valid."));
	}

	@Test(timeout = 60000)
	public void unmappedDatabaseIsRefused() throws Exception {
		File other = web.database("db2");
		WebStandin.Result r = web.ccm(null, null, "start", "-s", "http://localhost:" + PORT, "-d", other.getPath(), "-pw",
				web.home.password);
		assertEquals(r.toString(), 4, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("This database has not been assigned to a server."));
	}

	static void delete(File f) {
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
