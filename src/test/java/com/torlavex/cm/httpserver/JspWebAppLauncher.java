package com.torlavex.cm.httpserver;

import java.io.File;
import java.net.InetSocketAddress;

import javax.servlet.ServletContainerInitializer;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Runs a web application descriptor in an embedded Jetty on a loopback port, like
 * {@link WebAppLauncher}, with the pages that the servlets forward to (jsp/*.jsp) compiled and served
 * as {@code mvn jetty:run} serves them: {@code JspWebAppLauncher <web.xml> <port>}. The JSP engine
 * (Jetty's apache-jsp) is taken from the class path when it is there; without it the pages answer
 * "JSP support not configured", as in WebAppLauncher.
 */
public final class JspWebAppLauncher {

	private static final String JASPER_INITIALIZER = "org.eclipse.jetty.apache.jsp.JettyJasperInitializer";

	private JspWebAppLauncher() {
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
		context.setTempDirectory(new File(System.getProperty("java.io.tmpdir"), "jsp-" + args[1]));
		try {
			final ServletContainerInitializer jasper = (ServletContainerInitializer) Class.forName(JASPER_INITIALIZER)
					.getDeclaredConstructor().newInstance();
			// what jetty:run's annotation scanning would start: Jasper's context attributes
			context.addEventListener(new ServletContextListener() {
				@Override
				public void contextInitialized(ServletContextEvent event) {
					try {
						jasper.onStartup(null, event.getServletContext());
					} catch (Exception e) {
						throw new IllegalStateException(e);
					}
				}

				@Override
				public void contextDestroyed(ServletContextEvent event) {
				}
			});
		} catch (ClassNotFoundException e) {
			System.err.println("no JSP engine on the class path: " + e.getMessage());
		}
		server.setHandler(context);
		server.setStopAtShutdown(true);
		server.start();
		server.join();
	}
}
