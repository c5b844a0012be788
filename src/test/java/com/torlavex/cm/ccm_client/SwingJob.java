package com.torlavex.cm.ccm_client;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Runs the Swing client's jobs for the tests: lays out a CCM_HOME and starts or stops the
 * router/engine stand-in in it (stubs/bin/ccm-home), and runs a main of the client in a child JVM
 * on a display (surefire's JVM is headless), with its own user.home and the class path of the
 * tests, output to a file.
 */
final class SwingJob {

	/** What the client's start needs of the JDK (see the build's compiler arguments). */
	private static final List<String> RUN_OPTIONS = Arrays.asList("-Djava.awt.headless=false",
			"--add-exports", "java.desktop/sun.swing=ALL-UNNAMED",
			"--add-exports", "java.desktop/com.sun.java.swing.plaf.motif=ALL-UNNAMED");

	private SwingJob() {
	}

	/** True when there is a display to run the client on (.ci/run starts Xvfb). */
	static boolean hasDisplay() {
		String d = System.getenv("DISPLAY");
		return d != null && d.length() > 0;
	}

	/** The OS user: on Unix the client always logs on as that user. */
	static String osUser() {
		return System.getProperty("user.name");
	}

	/** stubs/bin/ccm-home -d ccmHome -cp (class path) [-u user:password] action. */
	static void ccmHome(File ccmHome, String user, String password, String action) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>(Arrays.asList("sh", new File("stubs/bin/ccm-home").getAbsolutePath(),
				"-d", ccmHome.getAbsolutePath(), "-cp", System.getProperty("java.class.path")));
		if (user != null) {
			cmd.add("-u");
			cmd.add(user + ":" + password);
		}
		cmd.add(action);
		ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true)
				.redirectOutput(new File(ccmHome.getParentFile(), "ccm-home-" + action + ".txt"));
		Process p = pb.start();
		if (!p.waitFor(60, TimeUnit.SECONDS)) {
			kill(p);
			throw new IOException("stubs/bin/ccm-home " + action + " did not end");
		}
		if (p.exitValue() != 0) {
			throw new IOException("stubs/bin/ccm-home " + action + " failed: "
					+ read(new File(ccmHome.getParentFile(), "ccm-home-" + action + ".txt")));
		}
	}

	/**
	 * Starts main in a child JVM on the display: class path $CCM_HOME/etc (the client reads
	 * ccm.server.properties there) then the tests' class path; user.home is home; output to out.
	 */
	static Process start(File ccmHome, File home, File out, Class<?> main, String... args) throws IOException {
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("-cp");
		cmd.add(new File(ccmHome, "etc").getAbsolutePath() + File.pathSeparator + System.getProperty("java.class.path"));
		cmd.add("-Duser.home=" + home.getAbsolutePath());
		cmd.addAll(RUN_OPTIONS);
		cmd.add(main.getName());
		cmd.addAll(Arrays.asList(args));
		return new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(out).start();
	}

	/** Waits until the condition holds, the process ends or the time is up; true if it holds. */
	static boolean waitFor(Process p, long seconds, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + seconds * 1000;
		while (System.currentTimeMillis() < end) {
			if (condition.call()) {
				return true;
			}
			if (p != null && !p.isAlive()) {
				return condition.call();
			}
			Thread.sleep(250);
		}
		return condition.call();
	}

	/** A condition: the file exists and holds the text. */
	static Callable<Boolean> contains(final File f, final String text) {
		return new Callable<Boolean>() {
			public Boolean call() throws IOException {
				return read(f).contains(text);
			}
		};
	}

	/** The file's text, or "" when it does not exist. */
	static String read(File f) throws IOException {
		return f.isFile() ? new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) : "";
	}

	/** Ends the process and the processes it started. */
	static void kill(Process p) throws InterruptedException {
		if (p == null) {
			return;
		}
		p.descendants().forEach(h -> h.destroyForcibly());
		p.destroyForcibly();
		p.waitFor(20, TimeUnit.SECONDS);
	}
}
