package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The administrator's login (WebSessionManager at /admin_login, jsp/admin_login.jsp) in the web
 * application as Jetty loads it: the form, a login as the user the server runs as with the
 * directory's password opens jsp/synergy_main.jsp and the administration pages; after
 * cm.webapps.user.session.timeout seconds without a request the session has expired
 * (jsp/logout.jsp). A wrong password and another user id are refused with the code's own message.
 */
public class AdminLoginJobTest {

	private static final int PORT = 8453;
	private static final int TIMEOUT_SECONDS = 3;

	private static File dir;
	private static WebStandin web;

	@BeforeClass
	public static void startServer() throws Exception {
		dir = Files.createTempDirectory("adminlogin").toFile();
		web = new WebStandin(dir, PORT, "pw" + Long.toHexString(System.nanoTime()));
		web.serverProperties.add("cm.webapps.user.session.timeout=" + TIMEOUT_SECONDS);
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
	public void adminLogsInAndTheSessionTimesOut() throws Exception {
		WebStandin.Browser b = web.browser();
		String page = b.get("/admin_login");
		assertEquals(page, 200, b.status);
		assertTrue(page, page.contains("name=\"action\" value=\"login\""));

		// before a login the administration pages send to the logout page
		page = b.get("/server_diagnosis");
		assertTrue(page, page.contains("Your session has expired. Please login again."));

		page = b.login(web.home.password);
		assertEquals(page, 200, b.status);
		assertTrue(page, page.contains("<title>CM server administration</title>"));
		assertTrue(page, page.contains("/database_mapping"));
		page = b.get("/server_diagnosis");
		assertTrue(page, page.contains("<title>Server diagnosis</title>"));

		Thread.sleep((TIMEOUT_SECONDS + 2) * 1000L);
		page = b.get("/server_diagnosis");
		assertTrue(page, page.contains("Your session has expired. Please login again."));

		// logging out ends the session
		b.login(web.home.password);
		page = b.get("/jsp/logout.jsp");
		assertTrue(page, page.contains("You have logged out."));
		page = b.get("/server_diagnosis");
		assertTrue(page, page.contains("Your session has expired. Please login again."));
	}

	@Test(timeout = 60000)
	public void wrongPasswordAndUserAreRefused() throws Exception {
		WebStandin.Browser b = web.browser();
		String page = b.login("not" + web.home.password);
		assertTrue(page, page.contains("Wrong password. Please try again."));
		page = b.get("/server_diagnosis");
		assertTrue(page, page.contains("Your session has expired. Please login again."));

		page = b.post("/admin_login", "action", "login", "user", "not-" + web.home.user, "password", web.home.password);
		assertTrue(page, page.contains("Invalid admin user id 'not-" + web.home.user + "'."));
	}
}
