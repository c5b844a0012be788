package com.torlavex.cm.tools;

import com.torlavex.cm.testutil.ToolRun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * A tool's own main in a child JVM, as its user starts it: in a working folder of the test, with
 * an optional class-path entry before the test's class path (e.g. $CCM_HOME/etc), extra JVM
 * options and environment variables. run() waits for the end (killed after a minute); start()
 * leaves it running for the test to talk to and stop.
 */
final class ToolProcess {

	/** What a tool that ended did. */
	static final class Result {
		final int exitCode;
		final String out;
		final String err;

		Result(int exitCode, String out, String err) {
			this.exitCode = exitCode;
			this.out = out;
			this.err = err;
		}

		@Override
		public String toString() {
			return "exit " + exitCode + "\n--- out\n" + out + "\n--- err\n" + err;
		}
	}

	private static final long TIMEOUT_SECONDS = 60;

	private final Class<?> main;
	private File dir;
	private String classPathFirst;
	private final List<String> jvmArgs = new ArrayList<String>();
	private Map<String, String> env;

	ToolProcess(Class<?> main) {
		this.main = main;
	}

	ToolProcess in(File workingDir) {
		this.dir = workingDir;
		return this;
	}

	ToolProcess classPathFirst(File entry) {
		this.classPathFirst = entry.getAbsolutePath();
		return this;
	}

	ToolProcess jvm(String... options) {
		jvmArgs.addAll(Arrays.asList(options));
		return this;
	}

	ToolProcess env(Map<String, String> variables) {
		this.env = variables;
		return this;
	}

	private ProcessBuilder builder(String... args) {
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("-cp");
		String cp = System.getProperty("java.class.path");
		cmd.add(classPathFirst == null ? cp : classPathFirst + File.pathSeparator + cp);
		cmd.add("-Djava.awt.headless=true");
		cmd.addAll(jvmArgs);
		cmd.add(main.getName());
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd);
		if (dir != null) {
			pb.directory(dir);
		}
		if (env != null) {
			pb.environment().putAll(env);
		}
		return pb;
	}

	/** Runs the tool to its end with the given standard input (may be null). */
	Result run(byte[] stdin, String... args) throws IOException, InterruptedException {
		Process p = builder(args).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		Thread to = ToolRun.pump(p.getInputStream(), out);
		Thread te = ToolRun.pump(p.getErrorStream(), err);
		try {
			if (stdin != null) {
				p.getOutputStream().write(stdin);
			}
			p.getOutputStream().close();
		} catch (IOException e) {
			// the tool ended without reading its input
		}
		if (!p.waitFor(TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
			stop(p);
			throw new IOException("did not end in " + TIMEOUT_SECONDS + " s: " + main.getName() + "\n" + out + err);
		}
		to.join(5000);
		te.join(5000);
		return new Result(p.exitValue(), new String(out.toByteArray(), StandardCharsets.UTF_8),
				new String(err.toByteArray(), StandardCharsets.UTF_8));
	}

	/** Starts the tool; its standard error goes to the file given. */
	Process start(File errFile, String... args) throws IOException {
		ProcessBuilder pb = builder(args);
		pb.redirectError(errFile);
		return pb.start();
	}

	/** Ends a started tool (no harm if it already ended). */
	static void stop(Process p) throws InterruptedException {
		if (p != null && p.isAlive()) {
			p.destroy();
			if (!p.waitFor(10, TimeUnit.SECONDS)) {
				p.destroyForcibly().waitFor(10, TimeUnit.SECONDS);
			}
		}
	}

}
