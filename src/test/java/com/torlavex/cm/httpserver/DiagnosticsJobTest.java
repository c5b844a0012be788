package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Diagnostics in the web application as Jetty loads it, after the administrator's login
 * (jsp/server_diagnosis.jsp): the server's log (ServerDiagnosis, /server_diagnosis), a dump
 * (DumpServlet, /dump: CmServer.dump), a logger's level set (SetLoggerServlet, /set_logger) and
 * the monitored resources (ResourceManager, /resource_manager). A level that does not
 * exist, a class that does not exist and a post without the session's token are refused with the
 * code's own message.
 */
public class DiagnosticsJobTest {

	private static final int PORT = 8456;

	private static File dir;
	private static WebStandin web;

	@BeforeClass
	public static void startServer() throws Exception {
		dir = Files.createTempDirectory("diagnostics").toFile();
		web = new WebStandin(dir, PORT, "pw" + Long.toHexString(System.nanoTime()));
		web.start();
	}

	@AfterClass
	public static void stopServer() throws Exception {
		if (web != null) {
			web.stop();
		}
		EngineSessionJobTest.delete(dir);
	}

	@Test(timeout = 60000)
	public void logDumpLoggerAndResources() throws Exception {
		WebStandin.Browser b = web.browser();
		b.login(web.home.password);
		String page = b.get("/server_diagnosis?view=getLog");
		assertEquals(page, 200, b.status);
		assertTrue(page, page.contains("<pre id=\"server_log\">"));
		assertTrue(page, page.contains("Standard Out: CM server started."));

		page = b.post("/dump", "classname", CmServer.class.getName());
		assertTrue(page, page.contains("Available CPU:  " + Runtime.getRuntime().availableProcessors()));
		assertTrue(page, page.contains("Active threads: "));

		page = b.post("/set_logger", "logger", "com.torlavex.cm.httpserver.helper", "level", "FINEST");
		assertTrue(page, page.contains("The logger level of com.torlavex.cm.httpserver.helper has been set to FINEST"));

		// the monitored resources: the CM server itself monitors none (only the cache server
		// creates the system status monitor that an update changes), so it offers no update
		page = b.post("/resource_manager", "cmtoken", b.sessionId());
		assertEquals(page, 200, b.status);
		assertTrue(page, page.contains("<title>Server diagnosis</title>") && !page.contains("value=\"Update\""));
	}

	@Test(timeout = 60000)
	public void wrongLevelClassAndTokenAreRefused() throws Exception {
		WebStandin.Browser b = web.browser();
		b.login(web.home.password);
		String page = b.post("/set_logger", "logger", "com.torlavex.cm.httpserver", "level", "LOUD");
		assertTrue(page, page.contains("<p class=\"error\" id=\"error_msg\">Failed</p>"));
		assertTrue(page, page.contains("Bad level &quot;LOUD&quot;"));

		page = b.post("/dump", "classname", "com.torlavex.cm.NoSuchClass");
		assertTrue(page, page.contains("java.lang.ClassNotFoundException: com.torlavex.cm.NoSuchClass"));

		b.post("/resource_manager", "cmtoken", "not-" + b.sessionId(), "update", "true");
		assertEquals(400, b.status);
	}
}
