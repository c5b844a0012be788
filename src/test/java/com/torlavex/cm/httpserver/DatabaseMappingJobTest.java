package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Database-to-server mapping in the web application as Jetty loads it. After the
 * administrator's login, the DatabaseManager servlet (/database_mapping, jsp/database_mapping.jsp)
 * maps a database to this server, and `DatabaseAndServerRemoteManager -d <db>` reads it back; with
 * `-t <server>` it remaps the database through the running server's DatabaseManagerRemoteService,
 * and locally (in the router) when the database's server is not running. A server address without
 * a port, a folder that is no database, a post without the session's token and the tool without a
 * database are refused with the code's own message.
 */
public class DatabaseMappingJobTest {

	private static final int PORT = 8454;

	private static File dir;
	private static WebStandin web;

	@BeforeClass
	public static void startServer() throws Exception {
		dir = Files.createTempDirectory("databasemapping").toFile();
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
	public void mapsReadsAndRemapsADatabase() throws Exception {
		File db = web.database("db1");
		WebStandin.Browser b = web.browser();
		b.login(web.home.password);
		String page = b.post("/database_mapping", "cmtoken", b.sessionId(), "Save", "Save", "database", db.getPath(), "server",
				web.serverUrl);
		assertEquals(page, 200, b.status);
		assertTrue(page, page.contains("<td>" + db.getPath() + "</td><td>" + web.serverUrl + "</td><td>STATUS_RUNNING</td>"));

		WebStandin.Result r = web.databaseManager("-d", db.getPath());
		assertEquals(r.toString(), 0, r.exitCode);
		assertEquals(r.toString(), web.serverUrl, r.out.trim());

		// the running server remaps it (DatabaseManagerRemoteService)
		String other = "http://otherhost.invalid:8999";
		r = web.databaseManager("-d", db.getPath(), "-t", other);
		assertEquals(r.toString(), 0, r.exitCode);
		r = web.databaseManager("-d", db.getPath());
		assertEquals(r.toString(), other, r.out.trim());
		page = b.get("/database_mapping");
		assertTrue(page, page.contains("<td>" + db.getPath() + "</td><td>" + other + "</td><td>STATUS_NOT_RUNNING</td>"));

		// its server does not run: the mapping is changed locally
		r = web.databaseManager("-d", db.getPath(), "-t", web.serverUrl);
		assertEquals(r.toString(), 0, r.exitCode);
		r = web.databaseManager("-d", db.getPath());
		assertEquals(r.toString(), web.serverUrl, r.out.trim());
	}

	@Test(timeout = 60000)
	public void aNewDatabaseWithAnAddressWithoutPortIsRefusedForTheAddress() throws Exception {
		File db = web.database("db3");
		WebStandin.Browser b = web.browser();
		b.login(web.home.password);
		String page = b.post("/database_mapping", "cmtoken", b.sessionId(), "Save", "Save", "database", db.getPath(), "server",
				"http://otherhost.invalid");
		assertTrue(page, page.contains("Operation failed. Missing port number in the address: http://otherhost.invalid"));
	}

	@Test(timeout = 60000)
	public void wrongAddressFolderAndTokenAreRefused() throws Exception {
		File db = web.database("db2");
		WebStandin.Browser b = web.browser();
		b.login(web.home.password);
		b.post("/database_mapping", "cmtoken", b.sessionId(), "Save", "Save", "database", db.getPath(), "server", web.serverUrl);
		String page = b.post("/database_mapping", "cmtoken", b.sessionId(), "Save", "Save", "database", db.getPath(), "server",
				"http://otherhost.invalid");
		assertTrue(page, page.contains("Operation failed. Missing port number in the address: http://otherhost.invalid"));

		page = b.post("/database_mapping", "cmtoken", b.sessionId(), "Save", "Save", "database",
				new File(dir, "nodb").getPath(), "server", web.serverUrl);
		assertTrue(page, page.contains("Operation failed. Database path does not exist."));

		b.post("/database_mapping", "Delete", "Delete", "database", db.getPath());
		assertEquals(400, b.status);
		WebStandin.Result r = web.databaseManager("-d", db.getPath());
		assertEquals(r.toString(), web.serverUrl, r.out.trim());

		r = web.databaseManager("-d");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.toString(), r.err.contains("Usage:  java DatabaseAndServerRemoteManager -d <database> [-t <new_server>]"));
	}
}
