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
		ccmHome(ccmHome, user, password, action, new String[0]);
	}

	/**
	 * stubs/bin/ccm-home -d ccmHome -cp (class path) [-u user:password] [-p name=value]... action:
	 * each property is one more line of the stand-in's etc/standin.properties.
	 */
	static void ccmHome(File ccmHome, String user, String password, String action, String... properties) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>(Arrays.asList("sh", new File("stubs/bin/ccm-home").getAbsolutePath(),
				"-d", ccmHome.getAbsolutePath(), "-cp", System.getProperty("java.class.path")));
		if (user != null) {
			cmd.add("-u");
			cmd.add(user + ":" + password);
		}
		for (String p : properties) {
			cmd.add("-p");
			cmd.add(p);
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

	/**
	 * `ccm args...` as a user types it ($CCM_HOME/bin/ccm, the front-end stand-in), in home (also
	 * HOME: the CLI session's address file), RFC mode allowed, default privileges; its output.
	 */
	static String ccm(File ccmHome, File home, String... args) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(ccmHome, "bin/ccm").getAbsolutePath());
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd).directory(home).redirectErrorStream(true);
		pb.environment().put("HOME", home.getAbsolutePath());
		pb.environment().put("PATH", new File(ccmHome, "bin").getAbsolutePath() + File.pathSeparator + System.getenv("PATH"));
		pb.environment().put("CCM_CLI_ALLOW_RFC_MODE", "true");
		pb.environment().put("CCM_CLI_USE_DEFAULT_PRIVILEGES", "true");
		pb.environment().remove("CCM_ADDR");
		File out = File.createTempFile("ccm", ".out", home);
		Process p = pb.redirectOutput(out).start();
		if (!p.waitFor(90, TimeUnit.SECONDS)) {
			kill(p);
			throw new IOException("ccm " + args[0] + " did not end: " + read(out));
		}
		String text = read(out);
		out.delete();
		return text;
	}

	/**
	 * Ends the CLI session of home (`ccm stop`), then every command-line client of this CCM_HOME
	 * still running (the front end leaves CliClient running after the session ends).
	 */
	static void stopCli(File ccmHome, File home) throws IOException, InterruptedException {
		ccm(ccmHome, home, "stop");
		final String etc = new File(ccmHome, "etc").getAbsolutePath() + File.pathSeparator;
		ProcessHandle.allProcesses()
				.filter(p -> p.info().commandLine().map(c -> c.contains(etc) && c.contains("com.torlavex.cm.cli.CliClient")).orElse(false))
				.forEach(ProcessHandle::destroy);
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
