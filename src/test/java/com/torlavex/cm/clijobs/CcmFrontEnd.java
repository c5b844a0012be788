package com.torlavex.cm.clijobs;

import com.torlavex.cm.standin.StandinHome;
import com.torlavex.cm.testutil.ToolRun;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * `ccm <command>` as a user types it: $CCM_HOME/bin/ccm (the front-end stand-in
 * standin.frontend.Ccm, which starts or finds com.torlavex.cm.cli.CliClient) in a CCM_HOME that
 * stubs/bin/ccm-home laid out with the router/engine stand-in started ({@link StandinHome}), with
 * HOME a folder of the test (the ccmaddr file), PATH starting with $CCM_HOME/bin, and the RFC mode
 * allowed (CCM_CLI_ALLOW_RFC_MODE=true). The start uses the default privileges
 * (CCM_CLI_USE_DEFAULT_PRIVILEGES=true): the stand-in's users have no roles.
 */
final class CcmFrontEnd {

	/** What a `ccm` command did. */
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
			return "exit " + exitCode + "\n--- out\n" + out + "--- err\n" + err;
		}
	}

	private static final long TIMEOUT_SECONDS = 90;

	final StandinHome home;

	CcmFrontEnd(File dir, String password) {
		home = new StandinHome(dir, password);
	}

	void start() throws IOException, InterruptedException {
		home.start();
	}

	/** Stops the CLI session (if any), then every CLI of this CCM_HOME still running, then the stand-in. */
	void stop() throws IOException, InterruptedException {
		try {
			if (new File(home.userHome, ".ccm/ccmaddr").isFile()) {
				ccm(null, "stop");
			}
		} finally {
			// matched on the class path alone: ProcessHandle.Info.commandLine() is cut at 4096 characters
			String etc = new File(home.home, "etc").getAbsolutePath() + File.pathSeparator;
			ProcessHandle.allProcesses()
					.filter(p -> p.info().commandLine().map(c -> c.contains(etc)).orElse(false))
					.forEach(ProcessHandle::destroy);
			home.stop();
		}
	}

	/** Runs `ccm args...` in the user's home folder, with the given standard input (or none). */
	Result ccm(String input, String... args) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(home.home, "bin/ccm").getAbsolutePath());
		cmd.addAll(Arrays.asList(args));
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.directory(home.userHome);
		Map<String, String> env = pb.environment();
		env.put("HOME", home.userHome.getAbsolutePath());
		env.put("PATH", new File(home.home, "bin").getAbsolutePath() + File.pathSeparator + env.getOrDefault("PATH", "/usr/bin:/bin"));
		env.put("JAVA_HOME", System.getProperty("java.home"));
		env.put("CCM_CLI_ALLOW_RFC_MODE", "true");
		env.put("CCM_CLI_USE_DEFAULT_PRIVILEGES", "true");
		env.remove("CCM_ADDR");
		// a UTF-8 user's locale, which the CLI (Java 17) reads its files in, whatever the test's own
		env.put("LC_ALL", "C.UTF-8");
		Process p = pb.start();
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
			throw new IOException("ccm " + String.join(" ", args) + " did not end in " + TIMEOUT_SECONDS + " s\n" + out + err);
		}
		to.join(5000);
		te.join(5000);
		return new Result(p.exitValue(), new String(out.toByteArray(), StandardCharsets.UTF_8),
				new String(err.toByteArray(), StandardCharsets.UTF_8));
	}

}
