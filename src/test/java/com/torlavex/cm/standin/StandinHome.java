package com.torlavex.cm.standin;

import com.torlavex.cm.testutil.ToolRun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A CCM_HOME laid out by stubs/bin/ccm-home in a folder of the test, with the router/engine
 * stand-in started in it, and child JVMs that run on its class path: $CCM_HOME/etc first (so the
 * classpath ccm.server.properties names this CCM_HOME, as in etc/standin.classpath), then the
 * test's class path. JVM-wide registrations (the router registration, the object API logon) run
 * there, never in the test JVM.
 */
public final class StandinHome {

	/** What a child JVM did. */
	public static final class Run {
		public final int exitCode;
		public final String out;
		public final String err;

		Run(int exitCode, String out, String err) {
			this.exitCode = exitCode;
			this.out = out;
			this.err = err;
		}

		/** @return the value of the first "key=value" line of standard output, or null */
		public String value(String key) {
			for (String line : out.split("\n")) {
				if (line.startsWith(key + "=")) {
					return line.substring(key.length() + 1).trim();
				}
			}
			return null;
		}

		@Override
		public String toString() {
			return "exit " + exitCode + "\n--- out\n" + out + "--- err\n" + err;
		}
	}

	private static final long TIMEOUT_SECONDS = 60;

	public final File home;
	public final File userHome;
	public final String user = System.getProperty("user.name");
	public final String password;
	/** Lines "name=value" that start() adds to etc/standin.properties (ccm-home -p), e.g. role definitions. */
	public final List<String> properties = new ArrayList<String>();
	private final File script = new File(new File(new File(System.getProperty("user.dir"), "stubs"), "bin"), "ccm-home");

	public StandinHome(File dir, String password) {
		this.home = new File(dir, "ccm_home");
		this.userHome = new File(dir, "user");
		this.password = password;
	}

	/** Lays out the CCM_HOME with this user and password and starts the stand-in. */
	public void start() throws IOException, InterruptedException {
		userHome.mkdirs();
		List<String> cmd = new ArrayList<String>(Arrays.asList("sh", script.getPath(), "-d", home.getAbsolutePath(), "-cp",
				System.getProperty("java.class.path"), "-u", user + ":" + password));
		for (String p : properties) {
			cmd.add("-p");
			cmd.add(p);
		}
		cmd.add("start");
		Run r = exec(cmd);
		if (r.exitCode != 0 || !new File(home, "etc/.router.adr").isFile()) {
			throw new IOException("stand-in did not start: " + r + readLog());
		}
	}

	/** Stops the stand-in (no harm if it never started). */
	public void stop() throws IOException, InterruptedException {
		if (new File(home, "etc").isDirectory()) {
			exec(Arrays.asList("sh", script.getPath(), "-d", home.getAbsolutePath(), "stop"));
		}
	}

	public String classPath() {
		return new File(home, "etc").getAbsolutePath() + File.pathSeparator + System.getProperty("java.class.path");
	}

	/** The command that runs a main on this CCM_HOME's class path. */
	public List<String> javaCommand(Class<?> main, List<String> jvmArgs, String... args) {
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("-cp");
		cmd.add(classPath());
		cmd.add("-Djava.awt.headless=true");
		cmd.add("-Duser.home=" + userHome.getAbsolutePath());
		cmd.addAll(jvmArgs);
		cmd.add(main.getName());
		cmd.addAll(Arrays.asList(args));
		return cmd;
	}

	/** Runs a main to its end (killed after a minute). */
	public Run run(Class<?> main, List<String> jvmArgs, String... args) throws IOException, InterruptedException {
		return exec(javaCommand(main, jvmArgs, args));
	}

	/** Starts a main that keeps running; the caller destroys it. */
	public Process spawn(Class<?> main, List<String> jvmArgs, String... args) throws IOException {
		ProcessBuilder pb = new ProcessBuilder(javaCommand(main, jvmArgs, args));
		pb.redirectError(new File(home, "log/" + main.getSimpleName() + ".err"));
		return pb.start();
	}

	public String readLog() {
		try {
			return "\n--- router.log\n" + new String(Files.readAllBytes(new File(home, "log/router.log").toPath()), StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	private static Run exec(List<String> cmd) throws IOException, InterruptedException {
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectInput(new File("/dev/null"));
		Process p = pb.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		Thread to = ToolRun.pump(p.getInputStream(), out);
		Thread te = ToolRun.pump(p.getErrorStream(), err);
		if (!p.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			p.waitFor(5, TimeUnit.SECONDS);
			to.join(2000);
			te.join(2000);
			throw new IOException("did not end in " + TIMEOUT_SECONDS + " s: " + cmd + "\n" + out + err);
		}
		to.join(5000);
		te.join(5000);
		return new Run(p.exitValue(), new String(out.toByteArray(), StandardCharsets.UTF_8),
				new String(err.toByteArray(), StandardCharsets.UTF_8));
	}

}
