package com.torlavex.cm.httpserver;

import java.io.File;
import java.net.InetSocketAddress;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs a web application descriptor in an embedded Jetty on a loopback port, as the web server
 * tests start it in a JVM of its own: {@code WebAppLauncher <web.xml> <port>}. The classes come
 * from the JVM's class path; the descriptor's folder's parent is the application's folder.
 */
public final class WebAppLauncher {

	private WebAppLauncher() {
	}

	public static void main(String[] args) throws Exception {
		File webXml = new File(args[0]).getAbsoluteFile();
		Server server = new Server(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])));
		WebAppContext context = new WebAppContext();
		context.setContextPath("/");
		context.setResourceBase(webXml.getParentFile().getParent());
		context.setDescriptor(webXml.getPath());
		context.setParentLoaderPriority(true);
		context.setThrowUnavailableOnStartupException(true);
		server.setHandler(context);
		server.setStopAtShutdown(true);
		server.start();
		server.join();
	}
}
