package com.torlavex.cm.httpserver;

import com.torlavex.cm.logging.LogUtils;
import com.torlavex.cm.sessionmgr.RDSConfiguration;
import com.torlavex.cm.standin.StandinHome;
import com.torlavex.cm.testutil.ToolRun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The web server as README starts it, for the web-mode jobs: a CCM_HOME laid out by
 * stubs/bin/ccm-home in &lt;dir&gt;/target/ccm_home ({@link StandinHome}) with the router/engine
 * stand-in, the directory stand-in (standin.tds.DirectoryServer, on a free port that the router
 * names as tds.address) set up by sessionmgr/RDSConfiguration, and Jetty running the project's
 * web.xml with its pages ({@link JspWebAppLauncher}) on the given port in &lt;dir&gt;, its log in
 * {@link #serverLogFile()}. Databases are mapped to the server with
 * DatabaseAndServerRemoteManager, and `ccm` runs in web mode (no CCM_CLI_ALLOW_RFC_MODE) with the
 * default privileges (CCM_CLI_USE_DEFAULT_PRIVILEGES=true, as README says).
 */
public final class WebStandin {

	/** What a `ccm` command or a tool did. */
	public static final class Result {
		public final int exitCode;
		public final String out;
		public final String err;

		Result(int exitCode, String out, String err) {
			this.exitCode = exitCode;
			this.out = out;
			this.err = err;
		}

		@Override
		public String toString() {
			return "exit " + exitCode + "\n--- out\n" + out + "--- err\n" + err;
		}
	}

	public static final String RDS_ADMIN = "cn=admin";
	public static final String RDS_ADMIN_PASSWORD = "adminpw";
	private static final long START_TIMEOUT_MS = 60000;
	private static final long TIMEOUT_SECONDS = 90;

	public final File dir;
	public final StandinHome home;
	public final int port;
	/** Lines "name=value" that start() adds to etc/ccm.server.properties before the server starts. */
	public final List<String> serverProperties = new ArrayList<String>();
	/** Lines "logger.level=LEVEL" that start() adds to the server's logging properties. */
	public final List<String> loggingLines = new ArrayList<String>();
	/** The server's url as it registered with the router (http://&lt;host&gt;:&lt;port&gt;). */
	public String serverUrl;
	private Process directory;
	private Process jetty;

	public WebStandin(File dir, int port, String password) {
		this.dir = dir.getAbsoluteFile();
		this.home = new StandinHome(new File(this.dir, "target"), password);
		this.port = port;
	}

	/** Lays out the CCM_HOME and starts the router/engine, the directory and the web server. */
	public void start() throws Exception {
		// the directory on a free port, named by the router as tds.address
		home.properties.add("tds.address=ldap://127.0.0.1:" + freePort());
		home.start();

		if (!serverProperties.isEmpty()) {
			Files.write(new File(home.home, "etc/ccm.server.properties").toPath(),
					("\n" + String.join("\n", serverProperties) + "\n").getBytes(StandardCharsets.ISO_8859_1),
					StandardOpenOption.APPEND);
		}
		Result r = run(Collections.singletonMap("CCM_HOME", home.home.getPath()), RDSConfiguration.class.getName(),
				RDS_ADMIN, RDS_ADMIN_PASSWORD);
		if (r.exitCode != 0) {
			throw new IOException("RDSConfiguration: " + r);
		}
		directory = spawn("directory", null, "standin.tds.DirectoryServer", home.home.getPath(), RDS_ADMIN, RDS_ADMIN_PASSWORD);
		await(directory, new File(dir, "directory.out"), "listening at");

		// the shipped logging into the file that the log view reads, and the session manager's
		// logging of each client's logoff
		File logging = new File(dir, "server.logging.properties");
		Files.write(logging.toPath(), (new String(Files.readAllBytes(new File(home.home, "etc/server.logging.properties").toPath()),
				StandardCharsets.ISO_8859_1) + "\ncom.torlavex.cm.sessionmgr.AbstractSessionManager.level=FINEST\n"
				+ "java.util.logging.FileHandler.level=ALL\n"
				+ "java.util.logging.FileHandler.pattern=" + serverLogFile().getPath() + "\n"
				+ String.join("\n", loggingLines) + "\n").getBytes(StandardCharsets.ISO_8859_1));
		File webXml = new File("src/main/webapp/WEB-INF/web.xml").getAbsoluteFile();
		jetty = spawn("jetty", Arrays.asList("-Djetty.port=" + port, "-Djava.util.logging.config.file=" + logging.getPath()),
				JspWebAppLauncher.class.getName(), webXml.getPath(), String.valueOf(port));
		await(jetty, serverLogFile(), "CM server started.");
		serverUrl = awaitRegistration();
		// CmServer registers while the application starts, before Jetty listens
		long end = System.currentTimeMillis() + START_TIMEOUT_MS;
		while (true) {
			try (java.net.Socket s = new java.net.Socket("127.0.0.1", port)) {
				break;
			} catch (IOException e) {
				if (!jetty.isAlive() || System.currentTimeMillis() > end) {
					throw new IOException("the server does not listen on " + port + ":\n" + serverLog());
				}
				Thread.sleep(200);
			}
		}
	}

	/** Stops the CLI session (if any), every CLI of this CCM_HOME, the web server, the directory and the stand-in. */
	public void stop() throws Exception {
		try {
			if (new File(home.userHome, ".ccm/ccmaddr").isFile()) {
				ccm(null, null, "stop");
			}
		} finally {
			// matched on the class path alone: ProcessHandle.Info.commandLine() is cut at 4096 characters
			String etc = new File(home.home, "etc").getAbsolutePath() + File.pathSeparator;
			ProcessHandle.allProcesses()
					.filter(p -> p.info().commandLine().map(c -> c.contains(etc)).orElse(false))
					.forEach(ProcessHandle::destroy);
			end(jetty);
			end(directory);
			home.stop();
		}
	}

	/** A database folder &lt;dir&gt;/&lt;name&gt; with its db/DBINFO. */
	public File database(String name) throws IOException {
		File db = new File(dir, name);
		new File(db, "db").mkdirs();
		Files.write(new File(db, "db/DBINFO").toPath(),
				("DBPATH=" + new File(db, "db").getPath() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		return db;
	}

	/** `DatabaseAndServerRemoteManager args...`, as README runs it. */
	public Result databaseManager(String... args) throws IOException, InterruptedException {
		return run(null, DatabaseAndServerRemoteManager.class.getName(), args);
	}

	/** Maps the database to this server (DatabaseAndServerRemoteManager -d db -t url). */
	public void map(File db) throws IOException, InterruptedException {
		Result r = databaseManager("-d", db.getPath(), "-t", serverUrl);
		if (r.exitCode != 0) {
			throw new IOException("mapping " + db + ": " + r);
		}
	}

	/**
	 * Runs `ccm args...` in the user's home folder as a user types it, in web mode: $CCM_HOME/bin
	 * first on PATH, HOME the user's folder, CCM_CLI_USE_DEFAULT_PRIVILEGES=true and no
	 * CCM_CLI_ALLOW_RFC_MODE; extra variables from env (a null value removes one).
	 */
	public Result ccm(Map<String, String> env, String input, String... args) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(home.home, "bin/ccm").getAbsolutePath());
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(home.userHome);
		Map<String, String> e = pb.environment();
		e.put("HOME", home.userHome.getAbsolutePath());
		e.put("PATH", new File(home.home, "bin").getAbsolutePath() + File.pathSeparator + e.getOrDefault("PATH", "/usr/bin:/bin"));
		e.put("JAVA_HOME", System.getProperty("java.home"));
		e.put("CCM_CLI_USE_DEFAULT_PRIVILEGES", "true");
		e.remove("CCM_CLI_ALLOW_RFC_MODE");
		e.remove("CCM_ADDR");
		if (env != null) {
			for (Map.Entry<String, String> v : env.entrySet()) {
				if (v.getValue() == null) {
					e.remove(v.getKey());
				} else {
					e.put(v.getKey(), v.getValue());
				}
			}
		}
		return finish(pb.start(), input, "ccm " + String.join(" ", args));
	}

	/**
	 * The server's log, $CCM_HOME/log/synergy_&lt;host&gt;_&lt;port&gt;.log: the file that the server's
	 * log view (CmServer.getLog) reads, as the server's start names it.
	 */
	public File serverLogFile() {
		return new File(home.home, "log/synergy_" + LogUtils.getHostname() + "_" + port + ".log");
	}

	/** The server's log (and Jetty's own output). */
	public String serverLog() {
		return read(serverLogFile()) + read(new File(dir, "jetty.out"));
	}

	/** A browser of the web server's pages: keeps the session's cookie. */
	public Browser browser() {
		return new Browser();
	}

	/** A browser: GET and POST (form parameters) to the server on loopback, with its session cookie. */
	public final class Browser {
		private String cookie;
		/** DWR's own session id (DWRSESSIONID cookie), once a page has one. */
		public String dwrSession;
		/** The status and text of the last answer. */
		public int status;
		public String text;

		public String get(String path) throws IOException {
			return send("GET", path, null);
		}

		/** Posts the parameters (name, value, name, value...) as a form. */
		public String post(String path, String... params) throws IOException {
			StringBuilder b = new StringBuilder();
			for (int i = 0; i + 1 < params.length; i += 2) {
				b.append(b.length() == 0 ? "" : "&").append(URLEncoder.encode(params[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(params[i + 1], "UTF-8"));
			}
			return send("POST", path, b.toString().getBytes(StandardCharsets.UTF_8));
		}

		/** Posts a body of the given type. */
		public String send(String method, String path, byte[] body, String type) throws IOException {
			HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + path).openConnection();
			c.setInstanceFollowRedirects(false);
			c.setRequestMethod(method);
			String cookies = cookie == null ? "" : cookie;
			if (dwrSession != null) {
				cookies += (cookies.isEmpty() ? "" : "; ") + "DWRSESSIONID=" + dwrSession;
			}
			if (!cookies.isEmpty()) {
				c.setRequestProperty("Cookie", cookies);
			}
			if (body != null) {
				c.setDoOutput(true);
				c.setRequestProperty("Content-Type", type);
				try (OutputStream out = c.getOutputStream()) {
					out.write(body);
				}
			}
			status = c.getResponseCode();
			String set = c.getHeaderField("Set-Cookie");
			if (set != null && set.startsWith("JSESSIONID=")) {
				cookie = set.split(";")[0];
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try (java.io.InputStream in = status < 400 ? c.getInputStream() : c.getErrorStream()) {
				if (in != null) {
					in.transferTo(out);
				}
			}
			text = new String(out.toByteArray(), StandardCharsets.UTF_8);
			return text;
		}

		private String send(String method, String path, byte[] body) throws IOException {
			return send(method, path, body, "application/x-www-form-urlencoded");
		}

		/** The session's id, as the pages send it back in cmtoken. */
		public String sessionId() {
			String id = cookie == null ? null : cookie.substring("JSESSIONID=".length());
			return id == null || id.indexOf('.') < 0 ? id : id.substring(0, id.indexOf('.'));
		}

		/** The session cookie's value. */
		public String cookieValue() {
			return cookie == null ? null : cookie.substring("JSESSIONID=".length());
		}

		/** Logs in as the server's administrator (the user the server runs as) with the password. */
		public String login(String password) throws IOException {
			return post("/admin_login", "action", "login", "user", home.user, "password", password);
		}
	}

	/** A free port on loopback. */
	public static int freePort() throws IOException {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	// --- helpers -------------------------------------------------------------------------------

	private String awaitRegistration() throws Exception {
		long end = System.currentTimeMillis() + START_TIMEOUT_MS;
		String last = "";
		while (System.currentTimeMillis() < end) {
			Result r = run(null, ServerProbe.class.getName(), "process", "server");
			last = r.toString();
			for (String line : r.out.split("\n")) {
				if (line.startsWith("url=") && line.contains(":" + port + ";")) {
					return line.substring("url=".length(), line.indexOf(';'));
				}
			}
			Thread.sleep(500);
		}
		throw new IOException("the server did not register with the router: " + last + "\n" + serverLog());
	}

	private Process spawn(String name, List<String> jvmArgs, String main, String... args) throws IOException {
		List<String> cmd = new ArrayList<String>(Arrays.asList(java(), "-cp", home.classPath(), "-Djava.awt.headless=true",
				"-Duser.home=" + home.userHome.getAbsolutePath()));
		if (jvmArgs != null) {
			cmd.addAll(jvmArgs);
		}
		cmd.add(main);
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(dir);
		pb.redirectErrorStream(true);
		pb.redirectOutput(new File(dir, name + ".out"));
		return pb.start();
	}

	private void await(Process p, File out, String text) throws Exception {
		long end = System.currentTimeMillis() + START_TIMEOUT_MS;
		while (!read(out).contains(text)) {
			if (!p.isAlive() || System.currentTimeMillis() > end) {
				throw new IOException("no '" + text + "' in " + out + ":\n" + read(out) + serverLog());
			}
			Thread.sleep(200);
		}
	}

	private Result run(Map<String, String> env, String main, String... args) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>(Arrays.asList(java(), "-cp", home.classPath(), "-Djava.awt.headless=true",
				"-Duser.home=" + home.userHome.getAbsolutePath(), main));
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(dir);
		if (env != null) {
			pb.environment().putAll(env);
		}
		return finish(pb.start(), null, main);
	}

	private static Result finish(Process p, String input, String what) throws IOException, InterruptedException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		Thread to = ToolRun.pump(p.getInputStream(), out);
		Thread te = ToolRun.pump(p.getErrorStream(), err);
		try (OutputStream in = p.getOutputStream()) {
			if (input != null) {
				in.write(input.getBytes(StandardCharsets.UTF_8));
			}
		}
		if (!p.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			p.waitFor(5, TimeUnit.SECONDS);
			to.join(2000);
			te.join(2000);
			throw new IOException(what + " did not end in " + TIMEOUT_SECONDS + " s\n" + out + err);
		}
		to.join(5000);
		te.join(5000);
		return new Result(p.exitValue(), new String(out.toByteArray(), StandardCharsets.UTF_8),
				new String(err.toByteArray(), StandardCharsets.UTF_8));
	}

	private static void end(Process p) throws InterruptedException {
		if (p != null) {
			p.destroy();
			if (!p.waitFor(20, TimeUnit.SECONDS)) {
				p.destroyForcibly();
				p.waitFor(10, TimeUnit.SECONDS);
			}
		}
	}

	private static String java() {
		return System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
	}

	private static String read(File f) {
		try {
			return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
		} catch (IOException e) {
			return "";
		}
	}
}
