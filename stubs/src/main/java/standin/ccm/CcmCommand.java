/*
 * Stand-in for the native $CCM_HOME/bin/ccm, as sessionmgr/BackendSession runs it:
 *   ccm start -nogui -m -q -d <database> -h <engine host> [-rc -u <path>] -f <ini>
 *       -cli_ccm_home <dir> [-n <user>] [-acnp | -acnp2] ...
 * With -acnp it prints "password:", reads the password from stdin; with -acnp2 it reads the
 * single-sign-on MAC message instead. It asks the router stand-in (standin.router.EngineStarter,
 * found through $CCM_HOME/etc/.router.adr) to start the engine session and prints the engine's RFC
 * address as its last line; on failure it prints the native ccm's message to stderr.
 *
 * Usage: java standin.ccm.CcmCommand <CCM_HOME> start ...
 */
package standin.ccm;

import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.RFC_RemoteObject;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;

public final class CcmCommand {

	private CcmCommand() {
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 2 || !args[1].equals("start")) {
			System.err.println("ccm stand-in: only 'ccm start' (as sessionmgr runs it) is handled here.");
			System.exit(1);
		}
		File ccmHome = new File(args[0]);
		String database = null;
		String host = null;
		String user = System.getProperty("user.name");
		String kind = "none";
		for (int i = 2; i < args.length; i++) {
			String a = args[i];
			if (a.equals("-d") && i + 1 < args.length) {
				database = args[++i];
			} else if (a.equals("-h") && i + 1 < args.length) {
				host = args[++i];
			} else if (a.equals("-n") && i + 1 < args.length) {
				user = args[++i];
			} else if (a.equals("-acnp")) {
				kind = "password";
			} else if (a.equals("-acnp2")) {
				kind = "mac";
			}
		}
		if (database == null) {
			System.err.println("ccm start: no database given (-d).");
			System.exit(1);
		}
		if (host == null) {
			host = hostName(ccmHome);
		}

		String secret = "";
		if (!kind.equals("none")) {
			System.out.print("password:");
			System.out.flush();
			String line = new BufferedReader(new InputStreamReader(System.in)).readLine();
			secret = line == null ? "" : line;
		}

		String router;
		try {
			BufferedReader in = new BufferedReader(new FileReader(new File(new File(ccmHome, "etc"), ".router.adr")));
			try {
				router = in.readLine().trim();
			} finally {
				in.close();
			}
		} catch (Exception e) {
			System.err.println("Could not find the router: " + e.getMessage());
			System.exit(1);
			return;
		}

		Acc_StringArray answer;
		try {
			RFC_RemoteObject starter = new RFC_RemoteObject(router + "@callerId=standin");
			answer = starter.Call("start_session", new RFC_Argument[] { new Acc_String(database), new Acc_String(host), new Acc_String(user),
					new Acc_String(kind), new Acc_String(secret) }, true, Acc_StringArray.RFC_TYPE);
		} catch (Exception e) {
			System.err.println("Could not find the router at " + router + ": " + e.getMessage());
			System.exit(1);
			return;
		}
		String[] result = answer.getValue();
		if (!result[0].equals("0")) {
			System.err.println(result[1]);
			System.exit(1);
		}
		System.out.println();
		System.out.println("Starting engine session for database " + database + " on " + host + ".");
		System.out.println(result[1]);
		System.out.flush();
		System.exit(0);
	}

	/** The output of $CCM_HOME/bin/util/ccm_hostname, as the native ccm uses it for the default host. */
	private static String hostName(File ccmHome) throws Exception {
		Process p = new ProcessBuilder(new File(new File(new File(ccmHome, "bin"), "util"), "ccm_hostname").getPath()).start();
		BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream()));
		String line = in.readLine();
		p.waitFor();
		return line == null ? "localhost" : line.trim();
	}
}
