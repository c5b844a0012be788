package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torlavex.cm.testutil.ToolRun;

import java.io.File;
import java.io.IOException;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web server as Jetty loads the project's own descriptors, each in a JVM of its own (CmServer
 * takes over System.out/err, and a JVM registers with the router once), against the router/engine
 * stand-in in a CCM_HOME laid out for the test. CmServer registers process "server" with its
 * url and opens the /HTTPSocket tunnel. The help server posts its address as HELP_SERVER.
 */
public class WebServerStartTest {

	private static final long START_TIMEOUT_MS = 90000;

	private static File dir;
	private static File ccmHome;
	private static File home;

	@BeforeClass
	public static void startRouter() throws Exception {
		dir = Files.createTempDirectory("webstart").toFile();
		ccmHome = new File(dir, "target/ccm_home");
		home = new File(dir, "home");
		home.mkdirs();
		// the children read CCM_HOME from the user's ccm.server.properties
		Files.write(new File(home, "ccm.server.properties").toPath(),
				("local.ccm.home=" + ccmHome.getAbsolutePath() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		String out = script("-d", ccmHome.getAbsolutePath(), "-cp", System.getProperty("java.class.path"), "-u",
				System.getProperty("user.name") + ":secret14", "start");
		assertTrue(out, new File(ccmHome, "etc/.router.adr").isFile());
	}

	@AfterClass
	public static void stopRouter() throws Exception {
		if (ccmHome != null) {
			script("-d", ccmHome.getAbsolutePath(), "stop");
		}
		if (dir != null) {
			delete(dir);
		}
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	@Test(timeout = 180000)
	public void cmServerRegistersAndOpensTheTunnel() throws Exception {
		int port = freePort();
		Process jetty = startJetty("web.xml", port);
		try {
			String line = awaitRouter(jetty, port, "process", "server");
			String url = line.substring("url=".length(), line.indexOf(';'));
			assertTrue(line, url.startsWith("http://") && url.endsWith(":" + port));
			assertEquals("url=" + url + ";database=Server URL - " + url + ";version=1.0", line);
			// init went through: session managers, the init_module classes, the object API services
			awaitOutput(jetty, port, "CM server started.");

			// a client's service call through /HTTPSocket reaches the server's container: the SVM
			// that init_module_svm started answers with its RFC address (the client registers its
			// own services with the router, so it runs in a JVM of its own)
			ToolRun svm = ToolRun.run(ServerProbe.class, Collections.<String>emptyList(), null, home, null, "svm",
					"http://127.0.0.1:" + port);
			assertTrue(svm.outText() + svm.err, svm.outText().matches("(?s)svm=[^:\\s]+:\\d+:\\S+\\s*"));
		} finally {
			stop(jetty);
		}
	}

	@Test(timeout = 180000)
	public void helpServerPostsItsAddress() throws Exception {
		int port = freePort();
		Process jetty = startJetty("helpsrv-web.xml", port);
		try {
			String line = awaitRouter(jetty, port, "bulletin", "HELP_SERVER");
			assertTrue(line, line.startsWith("bulletin=http://"));
			awaitOutput(jetty, port, "Help server started.");
		} finally {
			stop(jetty);
		}
	}

	// --- helpers -------------------------------------------------------------------------------

	/** Asks the router until a line names the port; fails with the server's log if it ends. */
	private static String awaitRouter(Process jetty, int port, String... query) throws Exception {
		long end = System.currentTimeMillis() + START_TIMEOUT_MS;
		String last = "";
		while (System.currentTimeMillis() < end) {
			if (!jetty.isAlive()) {
				fail("web server ended (" + jetty.exitValue() + "):\n" + output(port));
			}
			ToolRun r = ToolRun.run(ServerProbe.class, Collections.<String>emptyList(), null, home, null, query);
			last = r.outText() + r.err;
			for (String line : r.outText().split("\n")) {
				if (line.contains(":" + port)) {
					return line.trim();
				}
			}
			Thread.sleep(1000);
		}
		fail("not registered with the router in time; last answer: " + last + "\n" + output(port));
		return null;
	}

	/** Waits until the server's output or log holds the text, while the server runs. */
	private static void awaitOutput(Process jetty, int port, String text) throws Exception {
		long end = System.currentTimeMillis() + START_TIMEOUT_MS;
		while (!output(port).contains(text)) {
			if (!jetty.isAlive() || System.currentTimeMillis() > end) {
				fail("no '" + text + "' from the web server:\n" + output(port));
			}
			Thread.sleep(200);
		}
		assertTrue(jetty.isAlive());
	}

	private static Process startJetty(String descriptor, int port) throws IOException {
		File webXml = new File("src/main/webapp/WEB-INF/" + descriptor).getAbsoluteFile();
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				"-cp", System.getProperty("java.class.path"),
				"-Djava.awt.headless=true",
				"-Duser.home=" + home.getAbsolutePath(),
				"-Djetty.port=" + port,
				"-Djava.util.logging.config.file=" + new File(ccmHome, "etc/server.logging.properties").getAbsolutePath(),
				WebAppLauncher.class.getName(), webXml.getPath(), String.valueOf(port)));
		ProcessBuilder pb = new ProcessBuilder(cmd);
		// the logging file's path is taken from the folder the server starts in
		pb.directory(dir);
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(dir, "jetty-" + port + ".out"));
		return pb.start();
	}

	private static void stop(Process p) throws InterruptedException {
		p.destroy();
		if (!p.waitFor(20, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			p.waitFor(20, TimeUnit.SECONDS);
		}
	}

	private static String output(int port) throws IOException {
		StringBuilder b = new StringBuilder();
		File out = new File(dir, "jetty-" + port + ".out");
		if (out.isFile()) {
			b.append(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
		}
		File[] logs = new File(ccmHome, "log").listFiles();
		if (logs != null) {
			for (File log : logs) {
				b.append("\n--- ").append(log.getName()).append('\n');
				b.append(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
			}
		}
		return b.toString();
	}

	private static String script(String... args) throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File("stubs/bin/ccm-home").getAbsolutePath());
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectErrorStream(true);
		File out = new File(dir, "ccm-home.out");
		pb.redirectOutput(out);
		Process p = pb.start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail("ccm-home " + Arrays.toString(args) + " did not end");
		}
		return new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8);
	}

	private static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}
}
