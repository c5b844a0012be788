package com.torlavex.cm.clijobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.torlavex.cm.httpserver.CacheServerProbe;
import com.torlavex.cm.httpserver.WebStandin;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Database administration as `ccm <command>` through the front end and CliClient,
 * against the router/engine stand-in: the database's cache (st_root/cache, one file a cached
 * version named by its cvid) cleaned by type, by cut-off time and in full; the meta-data check of
 * the database's projects; the export of an object to a zip; the archive of a checked-in version
 * repaired; the cache server check in a web session (the CM server of {@link WebStandin} and the
 * cache server, each started as README starts it) of two cached objects, one stale, and of a version
 * the database does not hold; and an option without its value, refused with the code's own message
 * and exit code.
 */
public class DatabaseAdminJobTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private CcmFrontEnd ccm;
	private File cache;

	@Before
	public void setUp() throws Exception {
		ccm = new CcmFrontEnd(tmp.getRoot(), "pw" + Long.toHexString(System.nanoTime()));
		ccm.start();
		File db = tmp.newFolder("db1");
		cache = new File(db, "st_root/cache");
		CcmFrontEnd.Result r = ccm.ccm(null, "start", "-d", db.getAbsolutePath(), "-s", "localhost", "-pw", ccm.home.password);
		assertEquals(r + ccm.home.readLog(), 0, r.exitCode);
	}

	@After
	public void tearDown() throws Exception {
		ccm.stop();
	}

	private CcmFrontEnd.Result ok(String... args) throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, args);
		assertEquals(String.join(" ", args) + "\n" + r, 0, r.exitCode);
		return r;
	}

	@Test(timeout = 60000)
	public void cacheIsCleanedAndMetaDataChecked() throws Exception {
		// cvid 1 is the database's model object (base-1:model:1); 77 is a version the database
		// no longer holds.
		assertTrue(cache.mkdirs());
		Files.write(new File(cache, "1").toPath(), "model".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(cache, "77").toPath(), "gone".getBytes(StandardCharsets.UTF_8));

		CcmFrontEnd.Result r = ok("clean_cache", "-type", "model", "-verbose");
		assertTrue(r.toString(), r.out.contains("Removed base-1:model:1 from the cache"));
		assertTrue(r.toString(), r.out.contains("1 cached file(s) removed"));
		assertFalse(new File(cache, "1").exists());
		assertTrue(new File(cache, "77").exists());

		r = ok("clean_cache", "-cutoff_time", "2000-01-01");
		assertTrue(r.toString(), r.out.contains("0 cached file(s) removed"));
		assertTrue(new File(cache, "77").exists());

		r = ok("clean_cache");
		assertTrue(r.toString(), r.out.contains("1 cached file(s) removed"));
		assertEquals(0, cache.list().length);

		r = ok("metadata_check", "-multiple_use", "-multiple_directory_entries", "-all_projects");
		assertTrue(r.toString(), r.out.contains("project(s) checked, 0 problem(s) found."));
	}

	@Test(timeout = 60000)
	public void objectIsExportedToZip() throws Exception {
		// The database's model object exported to a zip that the client gets.
		File zip = new File(tmp.getRoot(), "model.zip");
		CcmFrontEnd.Result r = ok("export", zip.getAbsolutePath(), "base-1:model:1");
		assertTrue(r.toString(), r.out.contains("Exported base-1:model:1"));
		try (java.util.zip.ZipFile z = new java.util.zip.ZipFile(zip)) {
			String entry = new String(z.getInputStream(z.getEntry("1/attributes.properties")).readAllBytes(), StandardCharsets.ISO_8859_1);
			assertTrue(entry, entry.contains("objectname=base-1\\:model\\:1"));
		}
	}

	@Test(timeout = 60000)
	public void versionArchiveIsRepaired() throws Exception {
		// A version made as a user makes one: a project, a task, a new file checked in.
		File wa = new File(tmp.getRoot(), "wa/proj1-1");
		ok("create", "-project", "proj1-1", "-path", wa.getAbsolutePath());
		ok("task", "-create", "-synopsis", "add a", "-resolver", ccm.home.user, "-default");
		Files.write(new File(wa, "proj1/proj1/a.txt").toPath(), "first\n".getBytes(StandardCharsets.UTF_8));
		ok("create", "-type", "ascii", "proj1/a.txt::proj1-1");
		ok("ci", "-task", "default");

		CcmFrontEnd.Result r = ok("archive_fix", "proj1/a.txt::proj1-1");
		assertTrue(r.toString(), r.out.contains("Repaired the archive of a.txt-1:ascii:1."));
		File archive = new File(cache.getParentFile(), "archive/ccm_delta/ascii.1.zip");
		assertTrue(archive.getPath(), archive.isFile());
		r = ok("archive_fix", "proj1/a.txt::proj1-1");
		assertTrue(r.toString(), r.out.contains("The archive of a.txt-1:ascii:1 is intact."));
		assertTrue(archive.delete());
		r = ok("archive_fix", "proj1/a.txt::proj1-1");
		assertTrue(r.toString(), r.out.contains("1 object(s) checked, 1 repaired."));
		assertTrue(archive.getPath(), archive.isFile());
	}

	@Test(timeout = 180000)
	public void cacheServerCheckComparesWithTheMainServer() throws Exception {
		WebStandin web = new WebStandin(tmp.newFolder("web"), 8705, ccm.home.password);
		web.home.properties.add("user." + web.home.user + ".roles=developer ccm_admin");
		web.serverProperties.add("ccm.cache.server.east=http://127.0.0.1:8706");
		Process cacheServer = null;
		try {
			web.start();
			Files.write(new File(web.home.home, "etc/ccm.properties").toPath(), "ccm.client.location=east\n".getBytes(StandardCharsets.ISO_8859_1));
			// the cache server as README starts it (CacheServerJobTest), from the build
			File out = new File(web.dir, "cachesrv.out");
			ProcessBuilder pb = new ProcessBuilder("mvn", "-o", "-f", new File("pom.xml").getAbsolutePath(), "jetty:run",
					"-Dmaven.main.skip=true", "-Dmaven.test.skip=true", "-Djetty.port=8706",
					"-Dmaven.war.webxml=" + new File("src/main/webapp/WEB-INF/cachesrv-web.xml").getAbsolutePath(),
					"-Dccm.home=" + web.home.home, "-Djava.util.logging.config.file=" + new File(web.home.home, "etc/server.logging.properties"));
			pb.environment().put("MAVEN_OPTS", "-Duser.home=" + web.home.userHome + " -Dmaven.repo.local="
					+ new File(System.getProperty("user.home"), ".m2/repository") + " -Djava.library.path=" + new File("target/native").getAbsolutePath());
			cacheServer = pb.directory(web.dir).redirectErrorStream(true).redirectOutput(out).start();
			while (!new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8).contains("Started Jetty Server")) {
				assertTrue(new String(Files.readAllBytes(out.toPath()), StandardCharsets.UTF_8), cacheServer.isAlive());
				Thread.sleep(200);
			}
			File db = web.database("db1");
			web.map(db);
			Map<String, String> env = Collections.singletonMap("LD_LIBRARY_PATH", new File("target/native").getAbsolutePath());
			assertEquals(0, web.ccm(env, null, "start", "-s", "http://localhost:8705", "-d", db.getPath(), "-pw", web.home.password, "-r", "ccm_admin").exitCode);
			File wa = new File(web.dir, "wa");
			assertEquals(0, web.ccm(env, null, "create", "-project", "p1-1", "-path", wa.getPath()).exitCode);
			assertEquals(0, web.ccm(env, null, "task", "-create", "-synopsis", "files", "-default").exitCode);
			for (String n : new String[] { "a", "b", "c", "d", "e", "f" }) {
				Files.write(new File(wa, "p1/p1/" + n + ".txt").toPath(), (n + "\n").getBytes(StandardCharsets.UTF_8));
				assertEquals(0, web.ccm(env, null, "create", "-type", "ascii", "p1/" + n + ".txt::p1-1").exitCode);
			}
			assertEquals(0, web.ccm(env, null, "ci", "-task", "default").exitCode);
			// the cache server keeps objects by their cvid's last two digits: e.txt and f.txt (cvid 10 and
			// up); e.txt as the database holds it, f.txt stale, and a version the database never held
			String e = web.ccm(env, null, "query", "-unnumbered", "-format", "%cvid", "-name", "e.txt").out.trim();
			String f = web.ccm(env, null, "query", "-unnumbered", "-format", "%cvid", "-name", "f.txt").out.trim();
			String dbId = "db1@" + new java.net.URL(web.serverUrl).getHost() + "_8705";
			String[][] cached = { { e, "e\n" }, { f, "old f\n" }, { "9999", "gone" } };
			for (String[] c : cached) {
				assertEquals(0, web.home.run(CacheServerProbe.class, Collections.<String>emptyList(), "http://127.0.0.1:8706", dbId, c[0], c[1]).exitCode);
			}
			WebStandin.Result r = web.ccm(env, null, "cache_server_check", "-verbose", "-limit", "2");
			assertEquals(r.toString() + web.serverLog(), 0, r.exitCode);
			assertTrue(r.toString(), r.out.contains("Checked 3 objects.\nObjects that could not be checked: 1\n\t9999\nInconsistent objects: 1\n\t" + f + "\n"));
		} finally {
			if (cacheServer != null) {
				cacheServer.destroy();
				cacheServer.waitFor(20, TimeUnit.SECONDS);
			}
			web.stop();
		}
	}

	@Test(timeout = 60000)
	public void optionWithoutValueIsRefused() throws Exception {
		CcmFrontEnd.Result r = ccm.ccm(null, "clean_cache", "-type");
		assertEquals(r.toString(), 1, r.exitCode);
		assertTrue(r.toString(), (r.out + r.err).contains("The -type option requires a value."));
	}
}
