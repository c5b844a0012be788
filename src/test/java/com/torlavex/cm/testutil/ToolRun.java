package com.torlavex.cm.testutil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Runs a tool's own main in a new JVM, as its user does, on the test's class path.
 */
public final class ToolRun {
	/** Exit code of the tool. */
	public final int exitCode;
	/** Bytes the tool wrote to standard output. */
	public final byte[] out;
	/** Text the tool wrote to standard error. */
	public final String err;

	private ToolRun(int exitCode, byte[] out, String err) {
		this.exitCode = exitCode;
		this.out = out;
		this.err = err;
	}

	/** @return standard output as text. */
	public String outText() {
		return new String(out, StandardCharsets.UTF_8);
	}

	/**
	 * @param mainClass the tool
	 * @param jvmArgs options for the JVM (-D...), may be empty
	 * @param env variables added to the environment, may be null
	 * @param home the user.home of the tool, may be null
	 * @param stdin bytes for standard input, may be null
	 * @param args the tool's arguments
	 */
	public static ToolRun run(Class<?> mainClass, List<String> jvmArgs, Map<String, String> env, File home,
			byte[] stdin, String... args) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<String>();
		cmd.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add("-Djava.awt.headless=true");
		if (home != null) {
			cmd.add("-Duser.home=" + home.getAbsolutePath());
		}
		cmd.addAll(jvmArgs);
		cmd.add(mainClass.getName());
		for (String a : args) {
			cmd.add(a);
		}
		ProcessBuilder pb = new ProcessBuilder(cmd);
		if (env != null) {
			pb.environment().putAll(env);
		}
		Process p = pb.start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		Thread to = pump(p.getInputStream(), out);
		Thread te = pump(p.getErrorStream(), err);
		OutputStream in = p.getOutputStream();
		if (stdin != null) {
			in.write(stdin);
		}
		in.close();
		if (!p.waitFor(120, TimeUnit.SECONDS)) {
			p.destroyForcibly();
			throw new IOException("tool did not end: " + mainClass.getName());
		}
		to.join();
		te.join();
		return new ToolRun(p.exitValue(), out.toByteArray(), new String(err.toByteArray(), StandardCharsets.UTF_8));
	}

	/** @return a field as the tools read it: five ASCII digits of length, then the bytes. */
	public static byte[] field(String s) {
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		byte[] r = new byte[5 + b.length];
		System.arraycopy(String.format("%05d", b.length).getBytes(StandardCharsets.US_ASCII), 0, r, 0, 5);
		System.arraycopy(b, 0, r, 5, b.length);
		return r;
	}

	/** @return the fields given, one after another. */
	public static byte[] fields(String... s) {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		for (String f : s) {
			byte[] x = field(f);
			b.write(x, 0, x.length);
		}
		return b.toByteArray();
	}

	/** Copies a child's output stream into a buffer on a daemon thread, until the child closes it. */
	public static Thread pump(final InputStream in, final ByteArrayOutputStream to) {
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					in.transferTo(to);
				} catch (IOException e) {
					// the process ended
				}
			}
		};
		t.setDaemon(true);
		t.start();
		return t;
	}
}
