/*
 * Stand-in for the native `ccm` command-line front end that users type commands into: it finds the
 * Java CLI session (CCM_ADDR, else the ccmaddr file ~/.ccm/ccmaddr), or starts a new
 * com.torlavex.cm.cli.CliClient (always for `ccm start`; with -sessionless when no session is
 * running) and reads the "JavaCLI RFC address: " line it prints. It then calls
 * JavaCLI:executeCmd(credential, args, envs, cwd) over the project's RFC classes, serves the `ccm`
 * callback module the CLI calls back on (see CcmCallbacks), and exits with the command's code.
 *
 * Usage: java -cp <CCM_HOME>/etc:<classes and libraries> standin.frontend.Ccm <CCM_HOME> <command> [args...]
 * The CliClient it starts runs with the same java and class path; its output goes to
 * <CCM_HOME>/log/cli-<time>.log.
 */
package standin.frontend;

import com.torlavex.cm.errorapi.CcmException;
import com.torlavex.cm.jrfc.AccentInterpreter;
import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.types.Acc_Binary;
import com.torlavex.cm.jrfc.types.Acc_BinaryArray;
import com.torlavex.cm.jrfc.types.Acc_Boolean;
import com.torlavex.cm.jrfc.types.Acc_Integer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Ccm {

	private static final String ADDRESS_LINE = "JavaCLI RFC address: ";
	private static final long START_WAIT_MILLIS = 120 * 1000;

	private Ccm() {
	}

	public static void main(String[] argv) throws Exception {
		if (argv.length < 1) {
			System.err.println("usage: standin.frontend.Ccm <CCM_HOME> <command> [args...]");
			System.exit(1);
		}
		File ccmHome = new File(argv[0]);
		List<String> args = new ArrayList<String>();
		for (int i = 1; i < argv.length; i++) {
			args.add(argv[i]);
		}
		File addrFile = ccmAddrFile();
		String command = args.isEmpty() ? "" : args.get(0);

		String cliAddress = null;
		if (!command.equals("start")) {
			cliAddress = System.getenv("CCM_ADDR");
			if ((cliAddress == null || cliAddress.isEmpty()) && addrFile.isFile()) {
				cliAddress = readFirstLine(addrFile);
			}
			if (cliAddress != null && cliAddress.isEmpty()) {
				cliAddress = null;
			}
		}
		CcmCallbacks callbacks = new CcmCallbacks(addrFile);
		callbacks.ready();
		AccentInterpreter javaCli = null;
		if (cliAddress != null) {
			// A session that no longer answers (a stale ccmaddr file) counts as no session.
			try {
				javaCli = new AccentInterpreter(new RFC_Address(cliAddress));
				javaCli.Call("JavaCLI", "isJavaCli", RFC_Argument.NO_ARGUMENTS, true, Acc_Boolean.getRfcType());
			} catch (CcmException e) {
				javaCli = null;
			}
		}
		if (javaCli == null) {
			// `ccm start` always gets a CLI of its own; any other command without a session gets
			// the CLI with only the sessionless commands.
			cliAddress = startCliClient(ccmHome, !command.equals("start"));
			javaCli = new AccentInterpreter(new RFC_Address(cliAddress));
		}
		final AccentInterpreter cli = javaCli;
		// Ctrl-C while the command runs tells the CLI, as the native front end does.
		Thread interrupter = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					cli.Call("JavaCLI", "interrupted", RFC_Argument.NO_ARGUMENTS, true, Acc_Integer.getRfcType());
				} catch (CcmException e) {
					// the CLI is gone
				}
			}
		});
		Runtime.getRuntime().addShutdownHook(interrupter);

		Charset cs = Charset.defaultCharset();
		List<String> envs = new ArrayList<String>();
		for (Map.Entry<String, String> e : System.getenv().entrySet()) {
			envs.add(e.getKey() + "=" + e.getValue());
		}
		String user = System.getProperty("user.name");
		Acc_Integer rc = cli.Call("JavaCLI", "executeCmd", new RFC_Argument[] {
				new Acc_Binary(user.getBytes(cs)),
				new Acc_BinaryArray(buffers(args, cs)),
				new Acc_BinaryArray(buffers(envs, cs)),
				new Acc_Binary(System.getProperty("user.dir").getBytes(cs)) },
				true, Acc_Integer.getRfcType());
		Runtime.getRuntime().removeShutdownHook(interrupter);
		System.out.flush();
		System.err.flush();
		System.exit(rc.getValue());
	}

	/** ccmaddr file of this user: $HOME/.ccm/ccmaddr. */
	static File ccmAddrFile() {
		String home = System.getenv("HOME");
		if (home == null || home.isEmpty()) {
			home = System.getProperty("user.home");
		}
		return new File(new File(home, ".ccm"), "ccmaddr");
	}

	private static ByteBuffer[] buffers(List<String> strings, Charset cs) {
		ByteBuffer[] result = new ByteBuffer[strings.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ByteBuffer.wrap(strings.get(i).getBytes(cs));
		}
		return result;
	}

	private static String readFirstLine(File file) throws IOException {
		BufferedReader r = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
		try {
			String line = r.readLine();
			return line == null ? null : line.trim();
		} finally {
			r.close();
		}
	}

	/**
	 * Starts CliClient with this JVM's java and class path, its output in a log file, and returns
	 * the address from its "JavaCLI RFC address: " line.
	 */
	private static String startCliClient(File ccmHome, boolean sessionless) throws IOException, InterruptedException {
		File logDir = new File(ccmHome, "log");
		if (!logDir.isDirectory() && !logDir.mkdirs()) {
			logDir = new File(System.getProperty("java.io.tmpdir"));
		}
		File log = File.createTempFile("cli-" + System.currentTimeMillis() + "-", ".log", logDir);
		List<String> cmd = new ArrayList<String>();
		cmd.add(new File(new File(System.getProperty("java.home"), "bin"), "java").getPath());
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		cmd.add("com.torlavex.cm.cli.CliClient");
		if (sessionless) {
			cmd.add("-sessionless");
		}
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.environment().put("CCM_HOME", ccmHome.getAbsolutePath());
		pb.redirectErrorStream(true);
		pb.redirectOutput(ProcessBuilder.Redirect.appendTo(log));
		pb.redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")));
		Process p = pb.start();
		long end = System.currentTimeMillis() + START_WAIT_MILLIS;
		while (System.currentTimeMillis() < end) {
			String out = new String(Files.readAllBytes(log.toPath()), Charset.defaultCharset());
			// only whole lines: the address line may still be being written
			for (String line : out.substring(0, out.lastIndexOf('\n') + 1).split("\n")) {
				if (line.startsWith(ADDRESS_LINE)) {
					return line.substring(ADDRESS_LINE.length()).trim();
				}
			}
			if (!p.isAlive()) {
				break;
			}
			Thread.sleep(100);
		}
		System.err.print(new String(Files.readAllBytes(log.toPath()), Charset.defaultCharset()));
		System.err.println("ccm: the Java CLI did not start (log: " + log + ")");
		p.destroy();
		System.exit(1);
		return null;
	}
}
