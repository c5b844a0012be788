package com.torlavex.cm.standin;

import com.torlavex.cm.httpserver.HelpServer;

import java.io.PrintStream;
import java.util.logging.Logger;

/**
 * Child JVM of {@link HostJobsStandinTest}: registers with the router as the help server does when
 * Jetty starts it (HelpServer.init, port from -Djetty.port), prints "registered" and keeps the
 * registration until its standard input ends.
 */
public final class HelpServerJob {

	private HelpServerJob() {
	}

	public static void main(String[] a) throws Exception {
		PrintStream out = System.out; // HelpServer.init redirects System.out to its logger
		// The server sets up its log handlers before the help server starts (etc/server.logging.properties);
		// a console handler first made after the redirection would log into the redirected stream itself.
		Logger.getLogger("").getHandlers();
		new HelpServer().init(null);
		out.println("registered");
		out.flush();
		while (System.in.read() != -1) {
			// wait for the test to close standard input
		}
		System.exit(0);
	}
}
