package com.torlavex.cm.httpserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.archiver.Utility;
import com.torlavex.cm.testutil.ToolRun;

import java.io.File;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;

/**
 * The administrator logs in, maps a database whose archive is still old-style to the server
 * (DatabaseAndServerRemoteManager) and starts its conversion on the archive conversion page
 * (ArchiveConversionServlet); the asynchronous archiver starts for the database, the converter
 * moves the old-style versions into the new-style archive (ccm_delta) through the engine, and the
 * page shows the conversion completed. The harmless mistake: the page asked for without logging in
 * is not shown.
 */
public class ArchiveConversionJobTest {

	private WebJobsRig rig;

	@After
	public void stop() throws Exception {
		CookieHandler.setDefault(null);
		if (rig != null) {
			rig.close();
		}
	}

	@Test(timeout = 120000)
	public void convertsTheArchiveOfAMappedDatabase() throws Exception {
		String admin = System.getProperty("user.name");
		rig = new WebJobsRig("archiveconversion", new String[] { admin + ":admin6pw" },
				"tds.address=ldap://127.0.0.1:" + WebJobsRig.freePort());
		rig.startDirectory("cn=admin", "adminpw");
		rig.startWebServer(8461);
		String page = rig.url("/archive_conversion");

		// an old-style archive: one folder of versions beside ccm_delta
		File db = new File(rig.dir, "db6");
		File old = new File(db, "st_root/archive/ascii/foo.c");
		old.mkdirs();
		new File(db, "st_root/archive/ccm_delta").mkdirs();
		new File(db, "db").mkdirs();
		Files.write(new File(db, "db/DBINFO").toPath(),
				("DBPATH=" + new File(db, "db").getAbsolutePath() + "\n").getBytes(StandardCharsets.ISO_8859_1));
		for (int i = 1; i <= 3; i++) {
			Files.write(new File(old, String.valueOf(i)).toPath(), ("version " + i + " of foo.c\n").getBytes(StandardCharsets.UTF_8));
		}

		// the harmless mistake: no login, no page, nothing started
		CookieHandler.setDefault(new CookieManager());
		String[] refused = WebJobsRig.http(page, "database", db.getPath(), "START_CONVERSION", "Start");
		assertFalse(refused[1], refused[1].contains("Archive Conversion"));
		assertEquals(3, old.list().length);

		String[] login = WebJobsRig.http(rig.url("/admin_login"), "action", "login", "user", admin, "password", "admin6pw");
		assertEquals(login[1], "200", login[0]);

		ToolRun map = ToolRun.run(DatabaseAndServerRemoteManager.class, Collections.<String>emptyList(), null, rig.home,
				null, "-d", db.getPath(), "-t", rig.serverUrl());
		assertEquals(map.outText() + map.err, 0, map.exitCode);
		String[] listed = WebJobsRig.http(page);
		assertTrue(listed[1], listed[1].contains("<td class=\"name\">" + db.getPath() + "</td>"));
		assertTrue(listed[1], listed[1].contains("name=\"START_CONVERSION\""));

		WebJobsRig.http(page, "database", db.getPath(), "START_CONVERSION", "Start");
		long end = System.currentTimeMillis() + 40000;
		String[] done = WebJobsRig.http(page);
		while (!done[1].contains("Completed") && System.currentTimeMillis() < end) {
			Thread.sleep(500);
			done = WebJobsRig.http(page);
		}
		assertTrue(done[1] + rig.output("jetty"), done[1].contains("<td class=\"progress\">3 of 3</td>"));
		assertTrue(done[1], done[1].contains("<td class=\"status\">Completed</td>"));
		assertTrue(done[1], done[1].contains("<li>" + db.getPath() + "</li>"));

		// the versions are in the new-style archive, as the archive utility lists them
		File archive = new File(db, "st_root/archive/ccm_delta/ascii.1.zip");
		assertTrue(archive.isFile());
		String entries = String.join("\n", Utility.performList(archive, false));
		for (int i = 1; i <= 3; i++) {
			assertTrue(entries, entries.contains("foo.c/" + i + ":"));
		}
		assertFalse(new File(db, "st_root/archive/ascii").exists());
	}
}
