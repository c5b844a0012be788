package com.torlavex.cm.standin;

import com.torlavex.cm.objectapi.ClientSessionContext;
import com.torlavex.cm.objectapi.ObjectApiEntryPoint;
import com.torlavex.cm.servicesenv.ServerProperties;

/**
 * Child JVM of {@link HostJobsStandinTest} (the object API logon is one per JVM): a Unix client
 * logon as the CLI start and the Swing client do it (the OS user, with a password), then logoff.
 * Prints key=value lines.
 *
 * Arguments: database password userHome
 */
public final class ObjectApiLogOnJob {

	private ObjectApiLogOnJob() {
	}

	public static void main(String[] a) throws Exception {
		try {
			ObjectApiEntryPoint.Optionals o = new ObjectApiEntryPoint.Optionals();
			o.setUserHome(a[2]);
			ClientSessionContext ctx;
			try {
				ctx = ObjectApiEntryPoint.logOnForUnixClient(a[0], ServerProperties.getCcmHostName(), a[1], o);
			} catch (Exception e) {
				StringBuilder chain = new StringBuilder();
				for (Throwable t = e; t != null; t = t.getCause()) {
					chain.append(t.getClass().getName()).append(' ');
				}
				System.out.println("refused=" + chain.toString().trim());
				e.printStackTrace();
				return;
			}
			System.out.println("database=" + ctx.getCanonicalDatabase());
			System.out.println("user=" + ctx.getUsername());
			ObjectApiEntryPoint.logOff(ctx);
			System.out.println("loggedOff=true");
		} catch (Throwable t) {
			System.out.println("failed=" + t);
			t.printStackTrace();
		} finally {
			System.out.flush();
			System.exit(0);
		}
	}
}
