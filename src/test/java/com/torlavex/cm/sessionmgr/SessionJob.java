/*
 * Runs in a child JVM and drives one engine session end to end through the session manager. It
 * reads the CCM home and host from ServerProperties, acquires a session from
 * LocalSessionManagerFactory and makes one Api_validate_user call through callAccent. It then
 * lists the engines the router knows, frees the session and terminates all sessions. Finally it
 * polls the router until no engine is left or ten seconds pass. Every step prints a key=value
 * line. main reports any Throwable as failed= and still exits with 0, so the caller reads the
 * outcome from the output, not from the exit code.
 */
package com.torlavex.cm.sessionmgr;

import com.torlavex.cm.jrfc.RFC_Address;
import com.torlavex.cm.jrfc.RFC_Argument;
import com.torlavex.cm.jrfc.router.CcmRouter;
import com.torlavex.cm.jrfc.types.Acc_String;
import com.torlavex.cm.jrfc.types.Acc_StringArray;
import com.torlavex.cm.jrfc.utils.JApiBoolMsg;
import com.torlavex.cm.jrfc.utils.JGen_Array;
import com.torlavex.cm.servicesenv.ServerProperties;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Child JVM of {@link BackendSessionStandinTest} (one router registration per JVM): an engine
 * session through the project's session manager, as the server and clients start it, with one
 * engine call. Prints key=value lines.
 *
 * Arguments: database user password userHome
 */
public final class SessionJob {

	private SessionJob() {
	}

	public static void main(String[] a) throws Exception {
		try {
			// The arguments are database, user, password and user home, in that order; fewer than
			// four end in an ArrayIndexOutOfBoundsException, which is printed as failed=.
			job(a[0], a[1], a[2], a[3]);
		} catch (Throwable t) {
			System.out.println("failed=" + t);
			t.printStackTrace();
		}
		System.out.flush();
		// The exit ends the JVM even if threads started by the session manager are still running.
		System.exit(0);
	}

	private static void job(String db, String user, String password, String userHome) throws Exception {
		String home = ServerProperties.getInstance().getCcmHome();
		String host = ServerProperties.getCcmHostName();
		System.out.println("home=" + home);
		SessionManager manager = new LocalSessionManagerFactory().getManager(db, host, home);
		try {
			CcmSession session;
			try {
				// A refused acquisition prints refused= with the exception's class name and
				// returns; the finally block still terminates all sessions.
				session = manager.acquireSession(new SessionContext(new CcmUserCredentials(user, password, db), userHome,
						userHome + "/uidb", false));
			} catch (Exception e) {
				System.out.println("refused=" + e.getClass().getName());
				return;
			}
			// The test later looks for this address in the engines line.
			System.out.println("session=" + session.getBackendRfcAddress());
			// as internal/objectapi/accutil/ObjectApiSessionImpl wraps an object API call
			JApiBoolMsg r = session.callAccent("apigen", "ApiEntryPoint", new RFC_Argument[] {new Acc_String("apigen"),
					new Acc_String("Api_validate_user"), new JGen_Array(new RFC_Argument[0]),
					new Acc_StringArray(new String[] {"database.encoding"}), new Acc_StringArray(new String[] {"UTF-8"})}, true,
					JApiBoolMsg.RFC_TYPE);
			System.out.println("validate=" + r.getOperationSuccess() + "," + r.getReturnValue());
			System.out.println("engines=" + Arrays.toString(engines()));
			session.free();
		} finally {
			// Runs even when the engine call threw, so no engine is left running by this job.
			manager.terminateAllSessions();
		}
		// Engines may leave the router some time after termination, so the router is polled every
		// 100 ms for up to 10 s, and whatever remains is printed.
		long until = System.currentTimeMillis() + 10000;
		while (engines().length > 0 && System.currentTimeMillis() < until) {
			Thread.sleep(100);
		}
		System.out.println("enginesAfterStop=" + Arrays.toString(engines()));
	}

	/**
	 * Asks the router for the addresses of all registrations whose "process" attribute is
	 * "engine".
	 */
	private static RFC_Address[] engines() throws Exception {
		Map<Acc_String, Acc_String> q = new HashMap<Acc_String, Acc_String>();
		q.put(new Acc_String("process"), new Acc_String("engine"));
		return CcmRouter.getCcmRouter().locate(q);
	}
}
