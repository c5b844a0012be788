package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * What the web job tests (PasswordChangeJobTest, ArchiveConversionJobTest, CacheServerJobTest,
 * OslcJobTest) start, each part in a JVM of its own, as README runs them: a CCM_HOME laid out by
 * stubs/bin/ccm-home (with the settings a test adds to
 * etc/standin.properties), the router/engine stand-in in it, and the web application as Jetty loads
 * it (JspWebAppLauncher, pages served). The directory stand-in and RDSConfiguration where a job needs
 * them.
 */
final class WebJobsRig {

	private static final long START_TIMEOUT_MS = 50000;

	final File dir;
	final File ccmHome;
	final File home;
	private final List<Process> processes = new ArrayList<Process>();
	private int jettyPort;
	private File webapp = new File("src/main/webapp");

	/**
	 * Lays out a CCM_HOME under a new folder, adds the lines to etc/standin.properties and starts the
	 * router/engine stand-in, as {@code stubs/bin/ccm-home start} does.
	 */
	WebJobsRig(String name, String[] users, String... standinLines) throws Exception {
		dir = Files.createTempDirectory(name).toFile();
		// the server's logging file names its log folder from the folder it starts in (target/ccm_home/log)
		ccmHome = new File(dir, "target/ccm_home");
		home = new File(dir, "home");
		home.mkdirs();
		// the children read CCM_HOME from the user's ccm.server.properties
		Files.write(new File(home, "ccm.server.properties").toPath(),
				("local.ccm.home=" + ccmHome.getAbsolutePath() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		List<String> cmd = new ArrayList<String>(Arrays.asList(new File("stubs/bin/ccm-home").getAbsolutePath(), "-d",
				ccmHome.getAbsolutePath(), "-cp", System.getProperty("java.class.path")));
		for (String u : users) {
			cmd.add("-u");
			cmd.add(u);
		}
		run(cmd, new File(dir, "ccm-home.out"));
		File props = new File(ccmHome, "etc/standin.properties");
		StringBuilder b = new StringBuilder(new String(Files.readAllBytes(props.toPath()), StandardCharsets.ISO_8859_1));
		for (String line : standinLines) {
			String key = line.substring(0, line.indexOf('='));
			// a later line of the same key wins in a properties file
			b.append('\n').append(key).append('=').append(line.substring(key.length() + 1)).append('\n');
		}
		Files.write(props.toPath(), b.toString().getBytes(StandardCharsets.ISO_8859_1));
		Process router = start("router", "standin.router.RouterEngine", ccmHome.getAbsolutePath());
		File adr = new File(ccmHome, "etc/.router.adr");
		long end = System.currentTimeMillis() + START_TIMEOUT_MS;
		while (!adr.isFile() || adr.length() == 0) {
			if (!router.isAlive() || System.currentTimeMillis() > end) {
				fail("router/engine stand-in did not start:\n" + output("router"));
			}
			Thread.sleep(100);
		}
	}

	/** Writes etc/rds_config.properties and starts the directory stand-in; waits until it listens. */
	void startDirectory(String adminDn, String adminPassword) throws Exception {
		Map<String, String> env = new java.util.HashMap<String, String>();
		env.put("CCM_HOME", ccmHome.getAbsolutePath());
		com.torlavex.cm.testutil.ToolRun rds = com.torlavex.cm.testutil.ToolRun.run(
				com.torlavex.cm.sessionmgr.RDSConfiguration.class, java.util.Collections.<String>emptyList(), env, home,
				null, adminDn, adminPassword);
		assertTrue(rds.outText() + rds.err, new File(ccmHome, "etc/rds_config.properties").isFile());
		Process ds = start("directory", "standin.tds.DirectoryServer", ccmHome.getAbsolutePath(), adminDn, adminPassword);
		awaitOutput(ds, "directory", "listening at");
	}

	/** Starts the web application (WEB-INF/web.xml) on the port; waits for "CM server started.". */
	void startWebServer(int port, String... jvmArgs) throws Exception {
		jettyPort = port;
		startWebApp("jetty", "web.xml", port, "CM server started.", jvmArgs);
	}

	/**
	 * Starts a web application descriptor of WEB-INF on the port, as the part called name; waits for
	 * the text in its output and until it listens.
	 */
	void startWebApp(String name, String descriptor, int port, String started, String... jvmArgs) throws Exception {
		// a server already on the port would answer in this one's place
		try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
			fail("port " + port + " is in use by another program");
		} catch (IOException e) {
			// free
		}
		File webXml = new File(webapp, "WEB-INF/" + descriptor).getAbsoluteFile();
		List<String> args = new ArrayList<String>(Arrays.asList(jvmArgs));
		args.add("-Djetty.port=" + port);
		args.add("-Djava.util.logging.config.file="
				+ new File(ccmHome, "etc/server.logging.properties").getAbsolutePath());
		Process jetty = start(name, args, JspWebAppLauncher.class.getName(), webXml.getPath(), String.valueOf(port));
		awaitOutput(jetty, name, started);
		// the servlets start before the connector opens
		long end = System.currentTimeMillis() + START_TIMEOUT_MS;
		while (true) {
			try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
				break;
			} catch (IOException e) {
				if (!jetty.isAlive() || System.currentTimeMillis() > end) {
					fail("web server does not listen on " + port + ":\n" + output(name));
				}
				Thread.sleep(200);
			}
		}
	}

	/**
	 * Runs the web applications from a copy of src/main/webapp at the same depth under the
	 * test's folder (the download page finds its files three folders above the application's); the
	 * copy's top folder.
	 */
	File copyWebApp() throws IOException {
		File top = new File(dir, "web");
		final java.nio.file.Path from = new File("src/main/webapp").toPath();
		final java.nio.file.Path to = new File(top, "src/main/webapp").toPath();
		try (java.util.stream.Stream<java.nio.file.Path> files = Files.walk(from)) {
			for (java.nio.file.Path f : (Iterable<java.nio.file.Path>) files::iterator) {
				java.nio.file.Path target = to.resolve(from.relativize(f).toString());
				if (Files.isDirectory(f)) {
					Files.createDirectories(target);
				} else {
					Files.copy(f, target);
				}
			}
		}
		webapp = to.toFile();
		return top;
	}

	/** The url that the web server registered with the router (process "server"). */
	String serverUrl() throws Exception {
		com.torlavex.cm.testutil.ToolRun r = com.torlavex.cm.testutil.ToolRun.run(ServerProbe.class,
				java.util.Collections.<String>emptyList(), null, home, null, "process", "server");
		for (String line : r.outText().split("\n")) {
			if (line.startsWith("url=") && line.contains(":" + jettyPort + ";")) {
				return line.substring("url=".length(), line.indexOf(';'));
			}
		}
		fail("server not registered: " + r.outText() + r.err);
		return null;
	}

	String url(String path) {
		return "http://127.0.0.1:" + jettyPort + path;
	}

	/** Stops what was started, last first, and removes the folder. */
	void close() throws Exception {
		// the command lines that the front end started for this CCM_HOME
		final String etc = new File(ccmHome, "etc").getAbsolutePath() + File.pathSeparator;
		ProcessHandle.allProcesses()
				.filter(p -> p.info().commandLine().map(c -> c.contains(etc) && c.contains("com.torlavex.cm.cli.CliClient")).orElse(false))
				.forEach(ProcessHandle::destroy);
		for (int i = processes.size() - 1; i >= 0; i--) {
			Process p = processes.get(i);
			p.destroy();
			if (!p.waitFor(20, TimeUnit.SECONDS)) {
				p.destroyForcibly();
				p.waitFor(20, TimeUnit.SECONDS);
			}
		}
		delete(dir);
	}

	/** The output of a started part, and the logs under CCM_HOME/log. */
	String output(String name) throws IOException {
		StringBuilder b = new StringBuilder();
		File out = new File(dir, name + ".out");
		if (out.isFile()) {
			b.append(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8));
		}
		File[] logs = new File(ccmHome, "log").listFiles();
		if (logs != null) {
			for (File log : logs) {
				if (log.isFile() && !log.getName().endsWith(".lck")) {
					b.append("\n--- ").append(log.getName()).append('\n');
					b.append(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8));
				}
			}
		}
		return b.toString();
	}

	/** GET (form null) or POST of form fields name, value, ...; the status line's code and the body. */
	static String[] http(String url, String... form) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(10000);
		c.setReadTimeout(30000);
		if (form.length > 0) {
			StringBuilder body = new StringBuilder();
			for (int i = 0; i < form.length; i += 2) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(form[i], "UTF-8")).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
			}
			c.setDoOutput(true);
			c.setRequestMethod("POST");
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = c.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		int code = c.getResponseCode();
		InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		if (in != null) {
			try {
				in.transferTo(b);
			} finally {
				in.close();
			}
		}
		return new String[] { String.valueOf(code), new String(b.toByteArray(), StandardCharsets.UTF_8) };
	}

	/**
	 * {@code ccm <args>} as a user types it in the user's home ($CCM_HOME/bin/ccm, the front-end
	 * stand-in; RFC mode to the engine stand-in, the default privileges): exit code, then output and
	 * error output.
	 */
	String[] ccm(String... args) throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(ccmHome, "bin/ccm").getAbsolutePath());
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(home);
		Map<String, String> env = pb.environment();
		env.put("HOME", home.getAbsolutePath());
		env.put("PATH", new File(ccmHome, "bin").getAbsolutePath() + File.pathSeparator + env.getOrDefault("PATH", "/usr/bin:/bin"));
		env.put("JAVA_HOME", System.getProperty("java.home"));
		env.put("CCM_CLI_ALLOW_RFC_MODE", "true");
		env.put("CCM_CLI_USE_DEFAULT_PRIVILEGES", "true");
		env.remove("CCM_ADDR");
		pb.redirectInput(new File("/dev/null"));
		File out = new File(dir, "ccm.out");
		File err = new File(dir, "ccm.err");
		pb.redirectOutput(out);
		pb.redirectError(err);
		Process p = pb.start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail("ccm " + args[0] + " did not end");
		}
		return new String[] { String.valueOf(p.exitValue()), new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8),
				new String(Files.readAllBytes(err.toPath()), StandardCharsets.UTF_8) };
	}

	static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	Process start(String name, String mainClass, String... args) throws IOException {
		return start(name, new ArrayList<String>(), mainClass, args);
	}

	private Process start(String name, List<String> jvmArgs, String mainClass, String... args) throws IOException {
		List<String> cmd = new ArrayList<String>(Arrays.asList(
				System.getProperty("java.home") + File.separator + "bin" + File.separator + "java",
				// the router starts as ccm-home starts it, the cache server as its properties need (both
				// read files of $CCM_HOME/etc from the class path), with $CCM_HOME/etc first
				"-cp", ("router".equals(name) || "cachesrv".equals(name)
						? ccmHome.getAbsolutePath() + "/etc" + File.pathSeparator : "")
						+ System.getProperty("java.class.path"),
				"-Djava.awt.headless=true", "-Duser.home=" + home.getAbsolutePath()));
		cmd.addAll(jvmArgs);
		cmd.add(mainClass);
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.environment().put("CCM_HOME", ccmHome.getAbsolutePath());
		// the logging file's path is taken from the folder the server starts in
		pb.directory(dir);
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(dir, name + ".out"));
		Process p = pb.start();
		processes.add(p);
		return p;
	}

	/** Waits until the part's output or the logs hold the text, while the part runs. */
	void awaitOutput(Process p, String name, String text) throws Exception {
		long end = System.currentTimeMillis() + START_TIMEOUT_MS;
		while (!output(name).contains(text)) {
			if (!p.isAlive() || System.currentTimeMillis() > end) {
				fail("no '" + text + "' from " + name + ":\n" + output(name));
			}
			Thread.sleep(200);
		}
	}

	private static void run(List<String> cmd, File out) throws Exception {
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectErrorStream(true);
		pb.redirectOutput(out);
		Process p = pb.start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			fail(cmd + " did not end");
		}
		assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8), p.exitValue() == 0);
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
}
